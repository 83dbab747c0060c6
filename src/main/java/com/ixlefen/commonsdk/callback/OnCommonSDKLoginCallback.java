package com.ixlefen.commonsdk.callback;

import org.json.JSONObject;

/**
 * 登录的结果回调接口
 */

public interface OnCommonSDKLoginCallback {

    // 成功
    public void onSuccess(JSONObject jObj );

    // 失败
    public void onError( int code, String message);
}
