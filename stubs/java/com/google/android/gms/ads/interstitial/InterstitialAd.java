package com.google.android.gms.ads.interstitial;

/** Stand-in for Google Mobile Ads' interstitial; the project only holds a field of this type. */
public abstract class InterstitialAd {
}
