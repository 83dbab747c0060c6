package com.miui.referrer.api;

/**
 * Stand-in for the one type of Xiaomi's install-referrer library (not served) that AppsFlyer links
 * to. Its client class is left out, so AppsFlyer's own check finds no Xiaomi referrer.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int code);

    void onGetAppsServiceDisconnected();
}
