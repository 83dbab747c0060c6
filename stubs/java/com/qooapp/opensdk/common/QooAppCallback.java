package com.qooapp.opensdk.common;

/** Stand-in for the QooApp SDK's callback (see QooAppOpenSDK). */
public interface QooAppCallback {
    void onSuccess(String result);

    void onError(String error);
}
