/*
 * Reads and writes single values in a private SharedPreferences file named by prefName, choosing
 * the typed getter or putter from the type code; every write goes through apply, which updates
 * memory at once and writes to disk asynchronously.
 */
package com.galsavik.jioads.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared preferences. getValue/saveValue take the value's type:
 * 0 String, 1 int, 2 boolean, 3 long, 4 float.
 */
public final class PrefsStore {

    private PrefsStore() {
    }

    public static SharedPreferences getPreferences(Context context, String prefName) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static Object getValue(Context context, int type, String prefName, String key, Object defaultValue) {
        SharedPreferences prefs = getPreferences(context, prefName);
        switch (type) {
            case 1:
                // A null default becomes 0, false, 0L or 0f; a default of another boxed type
                // throws ClassCastException, as does a stored value of a different type.
                return prefs.getInt(key, defaultValue == null ? 0 : (Integer) defaultValue);
            case 2:
                return prefs.getBoolean(key, defaultValue != null && (Boolean) defaultValue);
            case 3:
                return prefs.getLong(key, defaultValue == null ? 0L : (Long) defaultValue);
            case 4:
                return prefs.getFloat(key, defaultValue == null ? 0f : (Float) defaultValue);
            default:
                // Code 0 and every unknown code read a String; the default must then be a String
                // or null.
                return prefs.getString(key, (String) defaultValue);
        }
    }

    public static void saveValue(Context context, int type, String prefName, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context, prefName).edit();
        switch (type) {
            case 1:
                // For codes 1 to 4 a null value fails on unboxing; only the String branch accepts
                // null.
                editor.putInt(key, (Integer) value);
                break;
            case 2:
                editor.putBoolean(key, (Boolean) value);
                break;
            case 3:
                editor.putLong(key, (Long) value);
                break;
            case 4:
                editor.putFloat(key, (Float) value);
                break;
            default:
                // Non-strings are stored as their String.valueOf text; a null value removes the
                // key, as putString(null) does in SharedPreferences.
                editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static void removePref(Context context, String prefName, String key) {
        getPreferences(context, prefName).edit().remove(key).apply();
    }
}
