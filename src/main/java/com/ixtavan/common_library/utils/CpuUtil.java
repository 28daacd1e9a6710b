/*
 * Reports whether the device lists any 64-bit ABI and caches the answer in a static after the
 * first call.
 */
package com.ixtavan.common_library.utils;

import android.os.Build;

public class CpuUtil {
    private static Boolean is64 = null;

    public static boolean is64bit() {
        if (is64 != null) {
            return is64;
        }
        if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
            is64 = true;
        } else {
            is64 = false;
        }
        return is64;
    }
}
