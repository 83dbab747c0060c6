/*
 * Limit-time request result: JSON on success, code and message on failure.
 */
package com.ixlefen.commonsdk.callback;

import org.json.JSONObject;

public interface OnCommonLimitTimeCallback {

    // 成功
    public void onSuccess(JSONObject object);

    // 失败
    public void onError( int code, String message);
}
