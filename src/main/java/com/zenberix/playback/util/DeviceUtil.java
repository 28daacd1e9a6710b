package com.zenberix.playback.util;

import android.os.Build;

/**
 * The device's brand, model and system version as the system reports them (for feedback reports).
 */
public class DeviceUtil {
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
