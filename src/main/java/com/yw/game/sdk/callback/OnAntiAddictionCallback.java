/*
 * Reports through one call whether anti-addiction checks are supported or enabled.
 */
package com.yw.game.sdk.callback;

/**
 * 防沉迷是否支持回调
 */
public interface OnAntiAddictionCallback {
    void isSupport(boolean isEnabled);
}
