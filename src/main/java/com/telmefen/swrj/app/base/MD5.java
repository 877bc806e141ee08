package com.telmefen.swrj.app.base;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string as 32 lower-case hex digits (used to name cached share images).
 */
public class MD5 {

    public static String Md5(String str) {
        try {
            // String.valueOf turns null into "null", so null hashes like the text "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(str).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff keeps negative bytes from printing as ffffff..; each byte gives exactly
                // two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Callers get "" only if the platform lacks MD5.
            return "";
        }
    }
}
