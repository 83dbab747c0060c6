package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google Sign-In (a sign-in service that cannot run here): every sign-in hands back
 * the one Google account of this install, with a fresh id token, so the SDK's own connect request
 * runs.
 */
public class GoogleSignIn {

    public static Account signIn(Context context) {
        SharedPreferences sp = context.getSharedPreferences("signin_standin", Context.MODE_PRIVATE);
        if (!sp.contains("google")) {
            sp.edit().putString("google", UUID.randomUUID().toString()).commit();
        }
        return new Account(sp.getString("google", ""), context.getPackageName());
    }

    public static class Account {
        private final String id;
        private final String clientId;
        private final String idToken = UUID.randomUUID().toString();

        Account(String id, String clientId) {
            this.id = id;
            this.clientId = clientId;
        }

        public String getId() {
            return id;
        }

        public String getClientId() {
            return clientId;
        }

        public String getIdToken() {
            return idToken;
        }
    }
}
