package com.facebook.ads;

/** Stand-in for Facebook Audience Network's interstitial; the project only holds a field of this type. */
public class InterstitialAd {
}
