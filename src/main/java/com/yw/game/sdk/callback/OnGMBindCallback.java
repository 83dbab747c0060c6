/*
 * Returns the social binding result: data on success, a message on failure.
 */
package com.yw.game.sdk.callback;

/**
 * 用户中心社交关系绑定回调接口
 */
public interface OnGMBindCallback {
    void onSuccess(String data);
    void onFailed(String msg);
}
