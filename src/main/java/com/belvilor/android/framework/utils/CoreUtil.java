package com.belvilor.android.framework.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CoreUtil {

    /**
     * The request signature: the lower-case hex MD5 of ts, platform, key, appName and typeId
     * joined in that order.
     */
    public static String ps(long ts, String platform, String key, String appName, String typeId) {
        try {
            // The parts are joined with no separator, so their order is part of the signature; ts
            // 1 and platform "android" start the input as "1android".
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((ts + platform + key + appName + typeId).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns a signed byte into 0..255 and %02x pads to two digits, so the
                // result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
