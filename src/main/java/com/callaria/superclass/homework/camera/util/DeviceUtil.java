package com.callaria.superclass.homework.camera.util;

import android.os.Build;

/**
 * The device facts the camera screens log.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** e.g. "Xiaomi MI 8". */
    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
