package com.belsario.core.util;

import android.content.Context;

import com.belsario.core.data.SoapParamHelper;

/**
 * The app token the portal gave at login.
 */
public class TokenUtil {

    public static String getToken(Context context) {
        return SoapParamHelper.getInstance(context).getToken();
    }
}
