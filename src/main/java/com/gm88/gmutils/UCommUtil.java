/*
 * Static helpers that log a parameter map entry by entry and turn it into a URL query.
 */
package com.gm88.gmutils;

import android.net.Uri;

import java.util.Map;

/** Request helpers: the debug log of a request's parameters and its URL form. */
public class UCommUtil {
    public static void testMapInfo(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            SDKLog.d("UCommUtil", e.getKey() + "=" + e.getValue());
        }
    }

    public static String buildUrl(String host, Map<String, String> params) {
        Uri.Builder b = Uri.parse(String.valueOf(host)).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value becomes an empty parameter, so {a=null} adds "a=". Keys and values are
            // encoded and appended in the map's iteration order.
            b.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return b.build().toString();
    }
}
