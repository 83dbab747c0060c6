package com.ixlefen.union.sdk.ad;

import android.app.Activity;

import com.yw.game.sdk.utils.L;

/**
 * Receives the ad settings that the union server sends with the game info ("ad"). No ad platform
 * is built into this app, so the settings are only kept.
 */
public class YWAdvertisementProvider {

    private static final String TAG = "YWAdvertisementProvider";
    private static YWAdvertisementProvider instance;

    private String adParams;

    public static YWAdvertisementProvider getInstance() {
        if (instance == null) {
            instance = new YWAdvertisementProvider();
        }
        return instance;
    }

    /**
     * Only stores the settings, and a later call replaces them. Nothing is shown or loaded here.
     */
    public void init(Activity activity, String adParamStr) {
        adParams = adParamStr;
        L.d(TAG, "init(), ad params:" + adParams);
    }
}
