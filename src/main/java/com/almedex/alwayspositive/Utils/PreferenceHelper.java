/*
 * Static shortcuts over the app's default SharedPreferences, looked up on each call through
 * SpinnerRoll.getAppContext(), so callers need no Context. Writes use apply(), which updates the
 * in-memory values at once and saves to disk in the background.
 */
package com.almedex.alwayspositive.Utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.almedex.alwayspositive.Application.SpinnerRoll;

public class PreferenceHelper {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(SpinnerRoll.getAppContext());
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }
}
