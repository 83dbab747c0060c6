package com.twitter.sdk.android.core;

import android.util.Log;

/** Stand-in for Twitter Kit (a sign-in service that cannot be had here): it keeps the configuration it is given. */
public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig c) {
        config = c;
        Log.i("Twitter", "initialize debug=" + c.debug);
    }
}
