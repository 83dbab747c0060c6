package com.ixlefen.commonsdk.util;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Sign of a parameter map: the entries other than "sign" and empty values, sorted by key, as
 * "k1=v1&k2=v2&key=<key>", then MD5 as lower-case hex.
 */
public class SignUtil {

    public static String getSign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by String order. For example, {b=2, a=1, sign=s, c=""} gives
        // "a=1&b=2&key=K".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        // The key is appended even when no entry was kept.
        sb.append("key=").append(key);
        return Md5.getMd5(sb.toString());
    }
}
