package com.global.sdk.base;

import android.content.pm.ActivityInfo;

/** Orientation asked of the in-game web page; the code is an ActivityInfo screen orientation. */
public enum ScreenOrientation {
    UNSPECIFIED(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED),
    /**
     * The sensor variants let the page turn between the two landscape sides, or the two portrait
     * sides.
     */
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE),
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

    private final int code;

    ScreenOrientation(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
