package com.facebook.ads;

/** Stand-in for Facebook Audience Network's ad (see RewardedVideoAd). */
public interface Ad {
}
