package com.belsario.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in session as the login screen stored it (its reply, in the "session" preferences),
 * read once and kept in memory.
 */
public class AppSession {
    static final String PREFS = "session", KEY = "login";
    private static final AppSession instance = new AppSession();

    private SharedPreferences source;
    private JSONObject session;

    public static AppSession getInstance() {
        return instance;
    }

    /** Drops the session in memory, so the next read loads the stored one again. */
    public synchronized void reset() {
        session = null;
    }

    synchronized String get(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (session == null || source != prefs) {
            source = prefs;
            try {
                session = new JSONObject(prefs.getString(KEY, "{}"));
            } catch (JSONException e) {
                session = new JSONObject();
            }
        }
        return session.optString(key);
    }
}
