package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' full-screen callback (see rewarded.RewardedAd). */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
