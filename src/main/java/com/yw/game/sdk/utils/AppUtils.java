/*
 * Reads identity values of the running app from the package manager.
 */
package com.yw.game.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class AppUtils {

    public static String getAppPackageName(Activity activity) {
        return activity.getPackageName();
    }

    /**
     * MD5 (upper-case hex) of the app's first signing certificate; "" when there is none.
     */
    public static String getAppSignatureMd5(Activity activity) {
        try {
            // Looks up the app's own package, so NameNotFoundException is not expected. If it is
            // thrown, the method returns "".
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signature is hashed. The digest is 32 upper-case hex characters
                // from EncryptUtils.
                return EncryptUtils.encryptMD5ToString(signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
