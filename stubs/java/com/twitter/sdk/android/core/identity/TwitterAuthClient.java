package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Twitter Kit's sign-in (a sign-in service that cannot run here): every authorize
 * hands back the one Twitter session of this install, with a fresh token and secret, so the SDK's
 * own connect request runs.
 */
public class TwitterAuthClient {

    /**
     * Answers at once; Twitter Kit's takes an Activity and a callback.
     */
    public Session authorize(Context context) {
        SharedPreferences sp = context.getSharedPreferences("signin_standin", Context.MODE_PRIVATE);
        if (!sp.contains("twitter")) {
            sp.edit().putString("twitter", UUID.randomUUID().toString()).commit();
        }
        return new Session(sp.getString("twitter", ""));
    }

    public static class Session {
        private final String userId;
        private final String token = UUID.randomUUID().toString();
        private final String secret = UUID.randomUUID().toString();

        Session(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return "tw_" + userId.substring(0, 8);
        }

        public String getToken() {
            return token;
        }

        public String getSecret() {
            return secret;
        }
    }
}
