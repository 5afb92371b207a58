package com.belsario.core.util;

import android.content.Context;
import android.os.Build;

/**
 * A short description of the device, sent with submitted answers.
 */
public class DeviceInfo {

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }
}
