/*
 * Lets the game handle gift clicks, answering through OnGiftCallBack, and share clicks.
 */
package com.yw.game.sdk.callback;

/**
 * wegame点击回调
 */
public interface OnWeGameClickCallback {
    void onGiftClick(String param, OnGiftCallBack callback);
    void onShareClick();
}
