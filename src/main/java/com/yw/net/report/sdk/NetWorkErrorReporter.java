package com.yw.net.report.sdk;

import android.content.Context;

import com.yw.game.sdk.utils.L;

/**
 * Network error reporting, set up once at application start with the channel, app id and
 * product. No report server is part of this app, so it only logs its settings in debug mode.
 */
public class NetWorkErrorReporter {

    private static final String TAG = "NetWorkErrorReporter";

    private NetWorkErrorReporter() {
    }

    public static void initialize(Context context, String channel, String appId, String product, boolean debug) {
        // With debug off this call has no effect: the settings are neither kept nor sent anywhere.
        if (debug) {
            L.e(TAG, "initialize(), channel:" + channel + ", appId:" + appId + ", product:" + product);
        }
    }
}
