/*
 * Checks whether an app package is installed through the package manager, and keeps the answer for
 * the WeChat package in a static field, so later checks skip the lookup until clearCache() resets
 * it. Each WeChat check is also reported through Tracker.
 */
package com.baijiahulian.pay.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtils {
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    private static Boolean sWechatInstalled;

    public static void clearCache() {
        sWechatInstalled = null;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only NameNotFoundException means not installed; any other exception is swallowed and
            // the method still returns true.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e) {
            //ignore
        }
        return true;
    }

    public static boolean isWechatInstalled(Context context) {
        if (sWechatInstalled == null) {
            sWechatInstalled = PackageUtils.isAppInstalled(context, WECHAT_PACKAGE_NAME);
        }
        Tracker.trackD("收银台页面-检测微信是否安装：" + sWechatInstalled);
        return sWechatInstalled;
    }
}
