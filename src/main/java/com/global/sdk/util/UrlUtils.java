package com.global.sdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.global.sdk.GMSDK;

/** Opens the game's page in the app store (the browser when no store app is there). */
public class UrlUtils {
    /**
     * The market: link opens the device's store app. Without one, the system throws
     * ActivityNotFoundException, and the same package's web page opens instead.
     */
    public static void launchAppDetail() {
        Activity activity = GMSDK.getActivity();
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
