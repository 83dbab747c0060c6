/*
 * Declares a real-name query answered through a callback and a synchronous anti-addiction support
 * check.
 */
package com.yw.game.sdk;

import android.app.Activity;

import com.yw.game.sdk.callback.OnRealNameCallback;

public interface IYWRealName {
    public void getRealNameInfo(Activity mActivity, OnRealNameCallback callback);
    public boolean isSupportAntiAddiction(Activity mActivity);
}
