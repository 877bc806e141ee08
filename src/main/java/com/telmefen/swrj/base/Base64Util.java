package com.telmefen.swrj.base;

import android.util.Base64;

import java.util.regex.Pattern;

/**
 * Base64 text of bytes (no line breaks), and back.
 */
public class Base64Util {

    /**
     * Groups of four Base64 characters, optionally ending in one padded group of two or three. The
     * empty string also matches, so isBase64 rejects it separately.
     */
    private static final Pattern BASE64 = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    /** Whether str is well-formed Base64 text (length a multiple of 4, only Base64 characters). */
    public static boolean isBase64(String str) {
        return str != null && str.length() > 0 && BASE64.matcher(str).matches();
    }
}
