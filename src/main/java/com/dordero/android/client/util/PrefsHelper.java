/*
 * Each write goes through one editor and commit, so it is on disk when put or remove returns.
 */
package com.dordero.android.client.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: a value is kept under its key with its own type, and read back
 * with a default of that type.
 */
public class PrefsHelper {

    public static final String PREFS_NAME = "dordero_prefs";

    private final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null deletes the key. Integer, Boolean, Long and Float keep their type, and anything else, a
     * Double for example, is saved as its toString text.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    /**
     * The default's type only steers conversion: a stored "7" read with an Integer default gives
     * 7, a stored "x" gives the default, and any value read with a String default comes back as
     * its text. Otherwise the stored value is returned as it is, whatever type the default has.
     */
    public Object get(String key, Object defaultValue) {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        Object value = preferences.getAll().get(key);
        if (defaultValue instanceof Integer && !(value instanceof Integer)) {
            try {
                return Integer.valueOf(String.valueOf(value));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        if (defaultValue instanceof String && !(value instanceof String)) {
            return String.valueOf(value);
        }
        return value;
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
