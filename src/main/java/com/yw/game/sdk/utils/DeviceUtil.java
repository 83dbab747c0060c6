/*
 * Reports a device id, model and OS version.
 */
package com.yw.game.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {

    private static final String PREFS = "yw_device";
    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * The device's ANDROID_ID; where it has none, an id made once and kept in the app's
     * preferences.
     */
    public static String getDeviceId(Context context) {
        // Null or empty means no ANDROID_ID, and only then is the preference fallback used.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            // 32 hex characters. Stored with apply, which writes in the background, and kept until
            // the app's data is cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
