package com.twitter.sdk.android.core;

import android.content.Context;

/** Stand-in for Twitter Kit's configuration (see Twitter). */
public class TwitterConfig {
    final TwitterAuthConfig auth;
    final boolean debug;

    private TwitterConfig(TwitterAuthConfig auth, boolean debug) {
        this.auth = auth;
        this.debug = debug;
    }

    public static class Builder {
        private TwitterAuthConfig auth;
        private boolean debug;

        /**
         * Ignores the context, which Twitter Kit's builder checks for null and keeps.
         */
        public Builder(Context context) {
        }

        public Builder twitterAuthConfig(TwitterAuthConfig a) {
            auth = a;
            return this;
        }

        public Builder debug(boolean d) {
            debug = d;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(auth, debug);
        }
    }
}
