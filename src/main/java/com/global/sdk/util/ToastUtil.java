package com.global.sdk.util;

import android.app.Activity;

import com.gm88.gmutils.ToastHelper;

/** Toasts on the SDK's activity. */
public class ToastUtil {
    /**
     * A null activity shows nothing, because ToastHelper drops a null context.
     */
    public static void toast(Activity activity, String msg) {
        ToastHelper.toast(activity, msg);
    }
}
