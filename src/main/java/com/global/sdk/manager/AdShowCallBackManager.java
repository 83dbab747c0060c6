package com.global.sdk.manager;

import com.global.sdk.ad.GmAdError;

/** Holds the game's callback for the outcome of a rewarded video it asked for. */
public class AdShowCallBackManager {
    /**
     * Holds one callback at a time: a new one replaces the old, and it is null until the game sets
     * one.
     */
    private static AdCallback adCallback;

    public interface AdCallback {
        void onAdSuccess(String adId);

        void onAdFailed(String adId, GmAdError error);

        void onAdBaned(String adId);
    }

    public static void setAdCallback(AdCallback callback) {
        adCallback = callback;
    }

    public static AdCallback getAdCallback() {
        return adCallback;
    }
}
