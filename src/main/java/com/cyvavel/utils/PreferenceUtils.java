/*
 * Reads and writes typed values in the default SharedPreferences, falling back to the App instance
 * when no context is given; every write is committed at once. The status bar height is kept under
 * its own key, with 0 as the not-yet-saved value.
 */
package com.cyvavel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyvavel.base.App;

/** The app's one SharedPreferences store (the default preferences file). */
public class PreferenceUtils {

    private static final String KEY_STATUS_BAR_HEIGHT = "status_bar_height";

    private static SharedPreferences prefs(Context context) {
        // Any context gives the same file, since the default preferences are per package.
        return PreferenceManager.getDefaultSharedPreferences(context != null ? context : App.getInstance());
    }

    public static boolean getBoolPreference(String key, Context context) {
        return getBoolPreference(key, false, context);
    }

    public static boolean getBoolPreference(String key, boolean def, Context context) {
        return prefs(context).getBoolean(key, def);
    }

    public static void saveBoolPreference(String key, boolean value, Context context) {
        // commit() writes synchronously on the calling thread; its success result is ignored.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static int getIntPreference(String key, int def, Context context) {
        return prefs(context).getInt(key, def);
    }

    public static void saveIntPreference(String key, int value) {
        // Takes no context parameter and always goes through App.
        prefs(App.getInstance()).edit().putInt(key, value).commit();
    }

    public static long getLongPreference(String key, long def, Context context) {
        return prefs(context).getLong(key, def);
    }

    public static void saveLongPreference(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static String getStringPreference(String key, String def, Context context) {
        return prefs(context).getString(key, def);
    }

    public static void saveStringPreference(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void removePreference(String key) {
        prefs(App.getInstance()).edit().remove(key).commit();
    }

    public static int getStatusBarHeight(Context context) {
        // Returns 0 until saveStatusBarHeight has stored a value.
        return getIntPreference(KEY_STATUS_BAR_HEIGHT, 0, context);
    }

    public static void saveStatusBarHeight(int height, Context context) {
        prefs(context).edit().putInt(KEY_STATUS_BAR_HEIGHT, height).commit();
    }
}
