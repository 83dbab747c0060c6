package com.global.sdk;

/** Outcome of a rewarded video for the SDK's own callback codes (511 watched, 512 failed). */
public interface ADCallBack {
    void onAdClosed(int adType, String aid, String pid);

    void onAdFailed(int adType, int resultCode);
}
