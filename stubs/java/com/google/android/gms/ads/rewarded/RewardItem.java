package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' reward (see RewardedAd). */
public interface RewardItem {
    int getAmount();
}
