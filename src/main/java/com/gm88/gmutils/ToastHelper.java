package com.gm88.gmutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows a short toast from any thread (JavaScript bridges call it off the main thread). */
public class ToastHelper {
    /**
     * A null context is dropped silently. The toast is made and shown on the main looper, after
     * this returns.
     */
    public static void toast(Context context, String msg) {
        if (context == null) return;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }
}
