/*
 * Logs at debug level; a null message is written as "null".
 */
package com.belsario.core.util;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtil {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
