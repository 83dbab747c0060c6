/*
 * Shows a toast with the given text and duration, and does nothing when the context is null;
 * showLong passes Toast.LENGTH_LONG.
 */
package com.yw.game.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts; call on the UI thread.
 */
public class ToastUtil {

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void show(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }
}
