package com.zenberix.playback.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own package facts (for feedback reports).
 */
public class PackageUtils {
    /**
     * The installed version name; null when the context is null or the package can't be read.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
