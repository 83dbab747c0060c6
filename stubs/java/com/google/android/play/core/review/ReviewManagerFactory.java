package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in of Play Core's ReviewManagerFactory. There is no store here: a request always gets a
 * review flow, and launching it logs the request and completes, as the store does whether or not
 * it shows its dialog.
 */
public class ReviewManagerFactory {
    private static final String TAG = "ReviewManager";

    public static ReviewManager create(final Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                // Always succeeds here; Play Core's request can fail.
                return new Task<>(true, new ReviewInfo(SystemClock.elapsedRealtime()));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Log.i(TAG, "review flow for " + context.getPackageName() + " from " + activity.getLocalClassName());
                return new Task<>(true, null);
            }
        };
    }
}
