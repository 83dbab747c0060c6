/*
 * Asks the package manager, one package name at a time, which apps from a fixed list of sharing
 * apps are installed.
 */
package com.global.sdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Which of the apps the SDK shares to are installed. */
public class CheckApkExist {
    private static final String FACEBOOK = "com.facebook.katana";
    private static final String[] SHARE_APPS = {FACEBOOK, "com.twitter.android", "jp.naver.line.android",
            "com.instagram.android", "com.whatsapp", "com.kakao.talk", "com.facebook.orca"};

    public static List<String> checkExist(Activity activity) {
        // The result keeps the order of SHARE_APPS and is empty when none is installed.
        List<String> installed = new ArrayList<>();
        for (String pkg : SHARE_APPS) {
            if (isInstalled(activity, pkg)) installed.add(pkg);
        }
        return installed;
    }

    public static boolean checkFacebookExist(Activity activity) {
        // A null activity gives false without reaching the package manager.
        return activity != null && isInstalled(activity, FACEBOOK);
    }

    private static boolean isInstalled(Activity activity, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
