package com.ixlefen.commonsdk.callback;

/**
 * 实名的结果回调接口
 */

public interface OnCommonRealNameCallback {

    // 成功
    public void onSuccess( );

    // 失败
    public void onError( );
}
