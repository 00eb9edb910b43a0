/*
 * Reads and writes string values under one private preferences file that the whole app shares.
 */
package com.lansarex.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string preferences, all in one preferences file.
 */
public class Utility {
    private static final String PREFERENCES = "lansarex";

    public static String getStringSharedPreferences(Context context, String key) {
        // A missing key yields an empty string, never null, which is why ProfileActivity compares
        // against "".
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setStringSharedPreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so a read straight after sees the value.
        editor.commit();
    }
}
