package com.ixlefen.commonsdk.callback;

import org.json.JSONObject;

/**
 * 初始化的结果回调接口
 */

public interface OnCommonSDKInitCallback {

    // 成功
    public void onSuccess(JSONObject object );

    // 失败
    public void onError( int code, String message);
}
