package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's consumer key and secret (see Twitter). */
public class TwitterAuthConfig {
    final String consumerKey, consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
