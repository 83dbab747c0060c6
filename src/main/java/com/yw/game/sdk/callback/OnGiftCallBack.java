package com.yw.game.sdk.callback;

/**
 * wegame礼包回调
 * @Title: OnGiftCallBack.java
 * @Package com.yw.game.sdk.callback
 */
public interface OnGiftCallBack {
    /**
     * Gives the gift result back to the caller of onGiftClick.
     */
    void setGiftResult(String result);
}
