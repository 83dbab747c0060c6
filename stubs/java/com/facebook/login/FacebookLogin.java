package com.facebook.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Facebook Login (a sign-in service that cannot run here): every login hands back
 * the one Facebook user of this install, with a fresh access token, so the SDK's own connect
 * request runs.
 */
public class FacebookLogin {

    public static Result logIn(Context context) {
        SharedPreferences sp = context.getSharedPreferences("signin_standin", Context.MODE_PRIVATE);
        if (!sp.contains("facebook")) {
            sp.edit().putString("facebook", UUID.randomUUID().toString()).commit();
        }
        return new Result(sp.getString("facebook", ""), context.getPackageName());
    }

    public static class Result {
        private final String userId;
        private final String appId;
        private final String token = UUID.randomUUID().toString();

        Result(String userId, String appId) {
            this.userId = userId;
            this.appId = appId;
        }

        public String getUserId() {
            return userId;
        }

        public String getAppId() {
            return appId;
        }

        public String getToken() {
            return token;
        }
    }
}
