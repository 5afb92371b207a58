/*
 * Reads and writes strings in named preference files, and reads the token from the session
 * instead.
 */
package com.belsario.core.util;

import android.content.Context;

import com.belsario.core.data.SoapParamHelper;

/**
 * Values kept in the app's preferences, by file and key.
 */
public class PrefUtil {

    public static String getString(Context context, String file, String key) {
        // A missing key gives an empty string, not null.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getAppToken(Context context) {
        return SoapParamHelper.getInstance(context).getToken();
    }
}
