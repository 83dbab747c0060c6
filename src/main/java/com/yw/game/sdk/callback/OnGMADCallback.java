package com.yw.game.sdk.callback;

/**
 * 用户中心中激励广告播放回调接口
 * @Title: OnGMADCallback.java
 * @Package com.yw.game.sdk.callback
 */
public interface OnGMADCallback {
    /**
     * onBaned is a third outcome, kept separate from an ordinary failure.
     */
    void onSuccess(String msg);
    void onFailed(String msg);
    void onBaned(String msg);
}
