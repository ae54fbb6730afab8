package com.veltanex.control.all.tv;

import android.content.Context;
import android.preference.PreferenceManager;

/** Reads the app's default shared preferences. */
public class AppPrefs {
    /** The string stored under key, or "" when it is unset. */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
