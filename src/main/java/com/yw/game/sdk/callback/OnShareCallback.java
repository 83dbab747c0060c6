/*
 * Reports a channel share ending in success, failure or cancel, each with a message.
 */
package com.yw.game.sdk.callback;

/**
 * 渠道分享回调
 */
public interface OnShareCallback {
    void onSuccess(String msg);
    void onFailed(String msg);
    void onCanceled(String msg);
}
