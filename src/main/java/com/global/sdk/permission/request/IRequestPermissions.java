package com.global.sdk.permission.request;

import android.app.Activity;

/** Asks for the permissions not yet granted; true when all already are. */
public interface IRequestPermissions {
    boolean requestPermissions(Activity activity, String[] permissions, int requestCode);
}
