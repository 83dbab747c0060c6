package com.google.zxing.client.android;

import android.app.Activity;

/**
 * Stand-in for a camera QR-code scanner (the camera is a device that cannot run here). What the
 * camera would see is given with show(code); scan hands it over once, or cancels when nothing is
 * in view.
 */
public class CaptureScanner {
    private static String inView;

    public interface Callback {
        void onScanned(String code);

        void onCancel();
    }

    public static void show(String code) {
        inView = code;
    }

    public static void scan(Activity activity, Callback callback) {
        String code = inView;
        inView = null;
        if (code == null) {
            callback.onCancel();
        } else {
            callback.onScanned(code);
        }
    }
}
