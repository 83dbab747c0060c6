package com.global.sdk.util;

import android.os.Handler;
import android.os.Looper;

import com.global.sdk.listenner.HttpRequestCallback;
import com.global.sdk.manager.GmHttpManager;

/** The online heartbeat: one system.heartbeat now and one every INTERVAL seconds until cancelled. */
public class HeartLinkCount {
    public static final int INTERVAL = 60;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable beat = new Runnable() {
        @Override
        public void run() {
            // Beats after the first always report INTERVAL seconds.
            GmHttpManager.doHeartBeat(INTERVAL, new HttpRequestCallback());
            // Rescheduled after each beat, so it repeats until onCancelHeartbeat.
            handler.postDelayed(this, INTERVAL * 1000L);
        }
    };

    /** interval: the seconds since the last beat that the first beat reports. */
    public static void onCreateHeartbeat(int interval) {
        // Cancelling first keeps a second call from running two beat loops.
        onCancelHeartbeat();
        GmHttpManager.doHeartBeat(interval, new HttpRequestCallback());
        handler.postDelayed(beat, INTERVAL * 1000L);
    }

    public static void onCancelHeartbeat() {
        handler.removeCallbacks(beat);
    }
}
