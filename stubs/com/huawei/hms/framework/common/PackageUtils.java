// Stand-in for Huawei HMS's package helper (com.huawei.hms.framework.common.PackageUtils), from the
// app's calls: the app's version name from PackageManager.
package com.huawei.hms.framework.common;

import android.content.Context;

public class PackageUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
