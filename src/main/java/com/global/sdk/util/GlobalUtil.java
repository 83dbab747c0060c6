package com.global.sdk.util;

import android.app.Activity;

import com.global.sdk.manager.GmHttpManager;

import java.util.Locale;
import java.util.TimeZone;

/** Device facts: the time zone and whether the game is in the background. */
public class GlobalUtil {
    /** The current offset from GMT, e.g. "GMT+08:00" or "GMT-03:30". */
    public static String getCurrentTimeZone() {
        // Includes daylight saving in force now. For example, 19800000 ms is 330 minutes,
        // formatted as "GMT+05:30".
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    public static boolean isBackground(Activity activity) {
        return "0".equals(GmHttpManager.isForeground(activity));
    }
}
