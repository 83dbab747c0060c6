package com.yw.game.sdk.utils;

import android.app.Activity;
import android.util.Log;

import com.yw.game.sdk.consts.Consts;

/**
 * Log helper of the channel layer. Errors are always written; debug lines only once init has
 * read the manifest meta-data yw_debug_mode as true.
 */
public class L {

    /**
     * False until init runs, so debug lines from before init are dropped.
     */
    private static boolean debug = false;

    public static void init(Activity activity) {
        debug = Utils.getMetaBoolean(activity, Consts.META_DATA_DEBUG_MODE);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
