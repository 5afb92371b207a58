package com.belsario.core.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the app keeps between runs, in the "preference_store" preferences.
 */
public class PreferenceStore {
    private static PreferenceStore instance = null;
    private SharedPreferences prefs;

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        instance.prefs = context.getApplicationContext()
                .getSharedPreferences("preference_store", Context.MODE_PRIVATE);
        return instance;
    }

    /** The value under key, or null when none is stored. */
    public String getString(String key) {
        return prefs.getString(key, null);
    }
}
