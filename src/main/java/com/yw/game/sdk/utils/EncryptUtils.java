/*
 * Hashes bytes to MD5 hex and encodes Base64.
 */
package com.yw.game.sdk.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * MD5 of the bytes as upper-case hex.
     */
    public static String encryptMD5ToString(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Java bytes are signed, so the shift can bring in sign bits and the mask keeps
                // only four. Example: byte -1 gives HEX[15] twice, "FF". Sixteen bytes make 32
                // characters.
                sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // "" when MD5 is unavailable.
            return "";
        }
    }

    /**
     * Base64 on one line, without line breaks.
     */
    public static byte[] base64Encode(byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP);
    }
}
