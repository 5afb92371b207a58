/*
 * Reads the token from the stored session through SoapParamHelper, which keeps the application
 * context.
 */
package com.belsario.core.util;

import android.content.Context;

import com.belsario.core.data.SoapParamHelper;

/**
 * The signed-in user's app token.
 */
public class UserUtil {

    public static String getAppToken(Context context) {
        return SoapParamHelper.getInstance(context).getToken();
    }
}
