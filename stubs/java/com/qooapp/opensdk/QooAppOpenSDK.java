package com.qooapp.opensdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qooapp.opensdk.common.QooAppCallback;

/** Stand-in for the QooApp open SDK (a store sign-in service that cannot be had here): logging out always succeeds. */
public class QooAppOpenSDK {
    private static final QooAppOpenSDK instance = new QooAppOpenSDK();

    public static QooAppOpenSDK getInstance() {
        return instance;
    }

    public void logout(QooAppCallback callback, Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess("{\"code\":0}"));
    }
}
