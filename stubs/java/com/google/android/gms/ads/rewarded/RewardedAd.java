package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for a Google Mobile Ads rewarded video (an ad service that cannot be had here). A load
 * with an ad unit id fills; an empty id answers "no fill". A shown video plays for VIDEO_MS and then
 * earns its reward and closes; {@link #closeShowing()} is the player closing it before the end.
 * An ad loaded more than EXPIRY_MS ago fails to show (onAdFailedToShowFullScreenContent).
 */
public class RewardedAd {
    public static final long VIDEO_MS = 30000, EXPIRY_MS = 3600000;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static RewardedAd showing;
    private FullScreenContentCallback callback;
    private final Runnable end = () -> finish(true);
    private OnUserEarnedRewardListener rewardListener;
    private final long loadedAt = SystemClock.uptimeMillis();

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        if (TextUtils.isEmpty(adUnitId)) {
            main.post(() -> callback.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
        } else {
            main.post(() -> callback.onAdLoaded(new RewardedAd()));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback c) {
        callback = c;
    }

    /**
     * A second call shows again here; Google Mobile Ads fails it as already shown.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (SystemClock.uptimeMillis() - loadedAt > EXPIRY_MS) {
            main.post(() -> {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(2, "The ad has expired."));
            });
            return;
        }
        rewardListener = listener;
        showing = this;
        main.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            main.postDelayed(end, VIDEO_MS);
        });
    }

    /** The player closes the video now (before its end: no reward). */
    public static void closeShowing() {
        if (showing != null) showing.finish(false);
    }

    private void finish(boolean watched) {
        main.removeCallbacks(end);
        showing = null;
        // Amount is fixed at 1; Google Mobile Ads gives the ad unit's amount.
        if (watched) rewardListener.onUserEarnedReward(() -> 1);
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
