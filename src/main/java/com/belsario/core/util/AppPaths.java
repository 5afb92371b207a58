package com.belsario.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.belsario.R;

/**
 * The portal's base URL, read from the "base_url" setting (preferences "settings"), with the
 * default in res/values; and the app's names.
 */
public class AppPaths {

    public static String getBaseUrl(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("base_url", context.getString(R.string.base_url));
    }

    public static String getServerUrl(Context context) {
        return getBaseUrl(context);
    }

    public static String getServerHost(Context context) {
        return getBaseUrl(context);
    }

    public static boolean hasToken(Context context) {
        return !TextUtils.isEmpty(TokenUtil.getToken(context));
    }

    public static String getSchoolName(Context context) {
        return context.getString(R.string.school_name);
    }

    public static String getDefaultTitle(Context context) {
        return context.getString(R.string.app_name);
    }
}
