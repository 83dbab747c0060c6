/*
 * Null-tolerant string helpers for emptiness, equality and lenient parsing to long.
 */
package com.global.sdk.util;

/** Null-safe string checks. */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNoEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEquals(String a, String b) {
        // Two nulls count as equal, and a null never equals a non-null.
        return a == null ? b == null : a.equals(b);
    }

    public static long toLong(String s) {
        try {
            // A null, non-numeric or out-of-range string is caught below and gives 0. For example,
            // " 42 " gives 42 and "4x" gives 0.
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
