package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for LINE Login (a sign-in service that cannot run here): every login hands back the one
 * LINE profile of this install, with a fresh access token, so the SDK's own connect request runs.
 */
public class LineLogin {

    public static Result logIn(Context context) {
        SharedPreferences sp = context.getSharedPreferences("signin_standin", Context.MODE_PRIVATE);
        if (!sp.contains("line")) {
            sp.edit().putString("line", UUID.randomUUID().toString()).commit();
        }
        return new Result(sp.getString("line", ""));
    }

    public static class Result {
        private final String userId;
        private final String accessToken = UUID.randomUUID().toString();

        Result(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getDisplayName() {
            return "LINE " + userId.substring(0, 8);
        }

        public String getPictureUrl() {
            return "";
        }
    }
}
