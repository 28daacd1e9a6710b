package com.valravia.android.zenberix_download.utils;

import java.util.Locale;

/**
 * Storage helpers of the download module.
 */
public class StorageUtil {
    /**
     * A byte count in the largest unit that keeps it at 1 or more, with two decimals above bytes:
     * 512 gives "512B", 1536 gives "1.50KB", 3145728 gives "3.00MB".
     */
    public static String formatFileSizeUnit(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
