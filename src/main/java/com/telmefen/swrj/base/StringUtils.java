package com.telmefen.swrj.base;

/**
 * String checks for values that come from String.valueOf of server maps.
 */
public class StringUtils {

    /** True for null, blank text and the text "null" (what String.valueOf gives for a missing key). */
    public static boolean isEmpty(String str) {
        // The text is trimmed, so " null " counts as empty. "NULL" does not, because the
        // comparison is case-sensitive.
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }
}
