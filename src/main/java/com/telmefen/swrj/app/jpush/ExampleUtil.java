package com.telmefen.swrj.app.jpush;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks push tags and aliases before they are sent: JPush accepts letters, digits, Chinese
 * characters, "_" and the symbols !@#$&*+=.| only.
 */
public class ExampleUtil {

    /**
     * Null and empty strings fail on isEmpty before the pattern runs. A single character outside
     * the class rejects the whole string.
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }
}
