/*
 * Reads the navigation bar height from the platform's own dimension resource, looked up by name at
 * run time.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 导航栏
 */
public class NavigationBarUtil {

    private NavigationBarUtil() {
    }

    /**
     * 系统导航栏高度(px); 系统没有给出时为 0
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
