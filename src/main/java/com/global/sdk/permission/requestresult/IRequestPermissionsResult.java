package com.global.sdk.permission.requestresult;

import android.app.Activity;

/** Reads a permission request's result; true when every permission was granted. */
public interface IRequestPermissionsResult {
    boolean doRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults);
}
