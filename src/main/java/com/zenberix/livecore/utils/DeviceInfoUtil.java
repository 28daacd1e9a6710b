/*
 * Returns the device's model, manufacturer, brand and product strings exactly as the
 * android.os.Build constants hold them.
 */
package com.zenberix.livecore.utils;

import android.os.Build;

/**
 * The device's identity as the system reports it.
 */
public class DeviceInfoUtil {
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }
}
