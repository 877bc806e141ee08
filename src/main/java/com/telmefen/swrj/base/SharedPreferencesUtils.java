package com.telmefen.swrj.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file. put stores a value by its type; get reads it
 * with the type of the default it is given.
 */
public class SharedPreferencesUtils {

    /** The one preferences file of the app. */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** String, Integer, Boolean, Float and Long keep their type; anything else is kept as its text. */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as text. A null value becomes the text "null", which
            // StringUtils.isEmpty treats as empty. A Double must be read back with a String
            // default.
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background. Reads made afterwards already see the new value.
        editor.apply();
    }

    /** Reads key with the type of defaultObject, or gives defaultObject when it isn't stored. */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        // The type of the default chooses the getter. If the key holds a value of another type,
        // the SharedPreferences getter throws ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        }
        // A null default, or one of any other type, reads the key as a String and gives null when
        // the key is absent.
        return sp.getString(key, null);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
