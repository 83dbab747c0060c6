/*
 * Static helpers for reading assets and raw resources into bytes, strings or JSON, and for
 * reflective field and method access that searches up the class hierarchy. Others give typed
 * lookups in the app's manifest meta-data, a server-corrected clock and an emulator check. The
 * clock is the only shared state: setServerTime stores an offset that getCurrentTimestamp then
 * uses instead of the device wall clock.
 */
package com.yw.game.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的帮助类。
 */

public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Returns the whole asset as bytes, or null if it cannot be opened or read.
     */
    public static byte[] getAssertsFile(Context context, String fileName) {
        AssetManager asset = context.getAssets();
        try {
            InputStream in = asset.open(fileName);
            if (in != null) {
                BufferedInputStream bis = null;
                try {
                    bis = new BufferedInputStream(in);
                    // The buffer length comes from available(), and a single read call fills it.
                    int length = bis.available();
                    byte[] buffer = new byte[length];
                    bis.read(buffer);
                    return buffer;
                } catch (IOException e) {
                } finally {
                    // Closing the buffered stream also closes the asset stream it wraps; close
                    // errors are ignored.
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Yields null when the asset is missing or its text is not a JSON object; the bytes are
     * decoded with the platform default charset.
     */
    public static JSONObject getAssetsJson(Context context, String fileName) {
        byte[] bytes = getAssertsFile(context, fileName);
        if (bytes != null) {
            String json = new String(bytes);
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Accepts null, and prints any close failure instead of throwing it, so it can be called from
     * finally blocks.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Searches the runtime class first and then each superclass, so a field in a subclass wins
     * over a same-named field higher up. A null target or empty name does nothing, and a name
     * found nowhere is printed to standard error without a line break.
     */
    public static void setField(Object target, String name, Object value) {
        if (target == null || TextUtils.isEmpty(name))
            return;
        Field field = null;
        Class<?> cl = target.getClass();
        while (field == null && cl != null) {
            try {
                field = cl.getDeclaredField(name);
                if (field != null) field.setAccessible(true);
            } catch (Throwable e) {
            }
            if (field == null) {
                cl = cl.getSuperclass();
            }
        }
        if (field != null) {
            try {
                field.set(target, value);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            System.err.print(name + " is not found in " + target.getClass().getName());
        }
    }

    /**
     * Uses the same upward search as setField, but for a method whose parameter types match
     * exactly; returns null if no class in the chain declares it.
     */
    public static Method getMethod(Class clazz, String name, @SuppressWarnings("rawtypes") Class... parameterTypes) {
        Method method = null;
        while (method == null && clazz != null) {
            try {
                method = clazz.getDeclaredMethod(name, parameterTypes);
                if (method != null) method.setAccessible(true);
            } catch (Exception e) {
            }
            if (method == null) {
                clazz = clazz.getSuperclass();
            }
        }
        return method;
    }

    /**
     * Reads a field found by the same upward search and returns null for a null target, an unknown
     * name or a failed read, so a null value looks the same as an absent field.
     */
    public static Object getField(Object target, String name) {
        if (target == null)
            return null;
        Class<?> cl = target.getClass();
        Field field = null;
        while (field == null && cl != null) {
            try {
                field = cl.getDeclaredField(name);
                if (field != null) field.setAccessible(true);
            } catch (Exception e) {
            }
            if (field == null) {
                cl = cl.getSuperclass();
            }
        }
        try {
            return field != null ? field.get(target) : null;
        } catch (IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取metadata中指定key的值，转为字符串。出错时返回空字符串。
     */
    public static String getMetaString(Context ctx, String key) {
        // Any failure, including an app with no meta-data bundle, ends in the catch and returns
        // the empty string.
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Object value = applicationInfo.metaData.get(key);
            // For a missing key, String.valueOf turns the null into the text "null", not the empty
            // string.
            return String.valueOf(value);
        } catch (Exception e) {
            //ignore
        }
        return "";
    }

    /**
     * 获取metadata中指定key的值。key不存在则返回false。
     */
    public static boolean getMetaBoolean(Context ctx, String key) {
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getBoolean gives false for a missing key or for a value of another type.
            return applicationInfo.metaData.getBoolean(key);
        } catch (Exception e) {
            //ignore
        }
        return false;
    }

    /**
     * 获取metadata中指定key的值。
     *
     * @return 默认0
     */
    public static int getMetaInt(Context ctx, String key) {
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key, or one that holds a non-int value, returns the default 0.
            return applicationInfo.metaData.getInt(key, 0);
        } catch (Exception e) {
            //ignore
        }
        return 0;
    }

    /**
     * Reads a raw resource by name into a string with the platform charset, and returns the empty
     * string on IOException.
     */
    public static String getRawString(Context context, String filename) {
        Resources r = context.getResources();
        InputStream input = null;
        try {
            // For an unknown name this is 0, and openRawResource then throws
            // Resources.NotFoundException, which is not caught here and reaches the caller.
            int rid = r.getIdentifier(filename, "raw", context.getPackageName());
            input = r.openRawResource(rid);
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            return new String(buffer);
        } catch (IOException e) {
            L.e(TAG, "write file error.\n" + e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    L.e(TAG, "close file error.\n" + e);
                }
            }
        }
        return "";
    }

    /**
     * mDelTime holds server time minus elapsedRealtime at the moment it was set; mServerTime stays
     * -1 until a server time arrives.
     */
    private static long mDelTime = -1;
    private static long mServerTime = -1;

    /**
     * 获取当前时间戳。通过服务器试图定时校正时间。
     */
    public static long getCurrentTimestamp() {
        long ts;
        // With no server time yet, the device wall clock is used, in whole seconds.
        if (mServerTime == -1) {
            ts = (long) Math.floor(System.currentTimeMillis() / 1000);
        } else {
            // elapsedRealtime keeps counting whatever the device clock is set to, so adding the
            // stored offset follows server time; both are in milliseconds, and dividing gives
            // seconds.
            ts = (long) Math.floor((SystemClock.elapsedRealtime() + mDelTime) / 1000);
        }
        return ts;
    }

    /**
     * 设置当前时间戳。
     *
     * @param timestamp 服务器返回时间戳
     */
    public static void setServerTime(long timestamp) {
        // Expects milliseconds. Setting 100000 at elapsedRealtime 40000 stores an offset of 60000,
        // and at 43500 the next timestamp is 103500 / 1000 = 103.
        mServerTime = timestamp;
        mDelTime = mServerTime - SystemClock.elapsedRealtime();
    }
    /**
     * 判断是否为模拟器
     */
    public static boolean isEmulator(Context context) {
        // hasCalling tells whether any installed activity handles a dial intent; having none also
        // counts as an emulator below.
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction(Intent.ACTION_DIAL);
        boolean hasCalling = intent.resolveActivity(context.getPackageManager()) != null;
        // Returns true as soon as any one check matches: a build property, the network operator
        // name, or the missing dialer.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                // From Android 8 on, apps read the serial as "unknown" on every device.
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.SERIAL.equalsIgnoreCase("unknown"))
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkOperatorName().toLowerCase().equals("android"))
                || !hasCalling;
    }
}
