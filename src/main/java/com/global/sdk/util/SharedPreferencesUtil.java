package com.global.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.global.sdk.GMSDK;

/** The SDK's preferences ("gm_sdk"), reachable from the Application before any activity exists. */
public class SharedPreferencesUtil {
    private static SharedPreferences sp() {
        // The Application comes first, so reads work before any activity exists.
        Context context = GMSDK.getApplication() != null ? GMSDK.getApplication() : GMSDK.getActivity();
        return context.getSharedPreferences("gm_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void saveString(String key, String value) {
        // apply writes to disk in the background, and the new value is visible in memory at once.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /** Written at once (commit), for counters that timer threads read back right away. */
    public static void save2Int(String key, int value) {
        // commit blocks until the value is on disk.
        sp().edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
