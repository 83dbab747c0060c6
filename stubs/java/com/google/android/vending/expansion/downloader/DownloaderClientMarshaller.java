/*
 * Stand-in for the APK Expansion downloader library (not served): starts the download service when
 * the main expansion file <external storage>/Android/obb/<package>/main.<versionCode>.<package>.obb
 * is missing, and links a download screen to that service.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int LVL_CHECK_REQUIRED = 1;

    /**
     * notificationClient is the screen a download notification would open; this stand-in shows no
     * notification.
     */
    public static int startDownloadServiceIfRequired(Context context, Intent notificationClient, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        File main = new File(Environment.getExternalStorageDirectory() + "/Android/obb/" + packageName,
                "main." + versionCode + "." + packageName + ".obb");
        // Only the main file's existence counts here; the library also consults its download
        // database.
        if (main.exists()) {
            return NO_DOWNLOAD_REQUIRED;
        }
        context.startService(new Intent(context, serviceClass));
        return LVL_CHECK_REQUIRED;
    }

    public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass) {
        return new IStub() {
            @Override
            public void connect(Context c) {
                DownloaderService.connect(serviceClass.getName(), client);
            }

            @Override
            public void disconnect(Context c) {
                DownloaderService.disconnect(serviceClass.getName(), client);
            }
        };
    }
}
