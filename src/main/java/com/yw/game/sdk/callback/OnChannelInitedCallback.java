/*
 * Receives the channel SDK's initialization outcome as a success or error message.
 */
package com.yw.game.sdk.callback;

/**
 * 渠道SDK初始化回调
 */
public interface OnChannelInitedCallback {
    void onSuccess(String msg);
    void onError(String msg);
}
