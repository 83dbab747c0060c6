package com.ixlefen.commonsdk.callback;

/**
 * 游客绑定的回调接口
 */
public interface OnWeGameSDKBindTouristCallback {

    // 成功
    public void onSuccess( );

    // 失败
    public void onError(String message);
}
