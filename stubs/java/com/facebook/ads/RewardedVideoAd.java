package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for a Facebook Audience Network rewarded video (an ad service that cannot be had here).
 * A placement id fills (error 1001 "No fill" when empty). A shown video plays for VIDEO_MS, then
 * completes and closes; {@link #closeShowing()} is the player closing it before the end.
 */
public class RewardedVideoAd implements Ad {
    public static final long VIDEO_MS = 30000;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static RewardedVideoAd showing;
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded, shown;
    private final Runnable end = () -> finish(true);

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AdError(1001, "No fill"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    /**
     * An expired ad stays valid here; the Audience Network reports it as invalidated.
     */
    public boolean isAdInvalidated() {
        return !loaded || shown;
    }

    public boolean show() {
        if (isAdInvalidated()) return false;
        shown = true;
        showing = this;
        main.post(() -> {
            listener.onLoggingImpression(this);
            main.postDelayed(end, VIDEO_MS);
        });
        return true;
    }

    /** The player closes the video now (before its end: not completed). */
    public static void closeShowing() {
        if (showing != null) showing.finish(false);
    }

    private void finish(boolean watched) {
        main.removeCallbacks(end);
        showing = null;
        if (watched) listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }

    public class LoadConfigBuilder {
        private RewardedVideoAdListener l;

        public LoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            l = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(l);
        }
    }

    public static class LoadAdConfig {
        final RewardedVideoAdListener listener;

        LoadAdConfig(RewardedVideoAdListener l) {
            listener = l;
        }
    }
}
