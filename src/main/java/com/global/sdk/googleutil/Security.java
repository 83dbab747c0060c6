/*
 * verifyPurchase turns the base64 X.509 public key into an RSA key. It then checks the base64
 * signature over the UTF-8 bytes of the signed data, and answers true only when they match.
 */
package com.global.sdk.googleutil;

import android.text.TextUtils;
import android.util.Base64;

import com.gm88.gmutils.SDKLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Checks Google Play purchase data against its signature (SHA1withRSA) and the app's licence key. */
public class Security {
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Any empty input fails at once, before any decoding.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            SDKLog.e("Security", "Purchase verification failed: missing data.");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            SDKLog.e("Security", "Purchase verification failed", e);
            return false;
        }
    }
}
