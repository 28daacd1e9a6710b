package com.zenberix.livecore.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's package information.
 */
public class PackageUtils {

    /**
     * The app's version name; null when it can't be read.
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
