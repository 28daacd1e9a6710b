/*
 * Reads screen metrics from the context's resources: the status bar height from a framework dimen,
 * and the display width and height in pixels.
 */
package com.dralania.photopicker.util;

import android.content.Context;

public class GalleryScreenUtil {

    /**
     * The status bar's height in pixels, from the framework's status_bar_height dimen; 0 if absent.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, hence the check for a positive id.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
