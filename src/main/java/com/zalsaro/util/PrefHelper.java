/*
 * Gives static shortcuts to the application-wide SharedPreferences that HSApplication exposes.
 * Reads fall back to the given default, or to null for strings and 0 for ints when no default is
 * passed. Each write or remove takes an editor, makes one change and commits it synchronously
 * before returning.
 */
package com.zalsaro.util;

import android.content.SharedPreferences;

import com.zalsaro.HSApplication;

public class PrefHelper {

    /**
     * A value of another type stored under the same key makes SharedPreferences throw
     * ClassCastException.
     */
    public static int getInt(String key, int defInt) {
        return HSApplication.getPreferences().getInt(key, defInt);
    }

    public static long getLong(String key, long defLong) {
        return HSApplication.getPreferences().getLong(key, defLong);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defStr) {
        return HSApplication.getPreferences().getString(key, defStr);
    }

    public static boolean getBoolean(String key, boolean defBoolean) {
        return HSApplication.getPreferences().getBoolean(key, defBoolean);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * commit writes on the calling thread, and its success flag is not passed back to the caller.
     */
    public static void putInt(String key, int v) {
        SharedPreferences.Editor editor = HSApplication.getPreferencesEditor();
        editor.putInt(key, v);
        editor.commit();
    }

    public static void putLong(String key, long v) {
        SharedPreferences.Editor editor = HSApplication.getPreferencesEditor();
        editor.putLong(key, v);
        editor.commit();
    }

    public static void putString(String key, String v) {
        SharedPreferences.Editor editor = HSApplication.getPreferencesEditor();
        editor.putString(key, v);
        editor.commit();
    }

    public static void putBoolean(String key, boolean v) {
        SharedPreferences.Editor editor = HSApplication.getPreferencesEditor();
        editor.putBoolean(key, v);
        editor.commit();
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = HSApplication.getPreferencesEditor();
        editor.remove(key);
        editor.commit();
    }

}
