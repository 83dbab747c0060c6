/*
 * Delivers real-name results as the isOldUser flag and an age, or failure with no details.
 */
package com.yw.game.sdk.callback;

/**
 * 实名认证回调
 */
public interface OnRealNameCallback {

    void onSuccess(boolean isOldUser, int age);

    void onfail();
}
