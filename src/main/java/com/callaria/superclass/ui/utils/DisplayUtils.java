/*
 * Converts between dp, sp and px and reads screen sizes. pxToDp, spToPx and the pixel width and
 * height are computed here from a DisplayMetrics picked by metrics(). dp2px, screen width, status
 * bar height, window size and the tablet check are passed on unchanged to the base package's
 * DisplayUtils. Every int and dpToPx overload ends in the float dp2px, so a change there changes
 * every dp conversion in this class.
 */
package com.callaria.superclass.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * dp/sp/px conversion and screen sizes for the ui package. The shared measurements are those of
 * com.callaria.superclass.base.utils.DisplayUtils; a null context means the system metrics.
 */
public final class DisplayUtils {

    /**
     * Private, so the class is used only through its static methods.
     */
    private DisplayUtils() {
    }

    /**
     * Uses the context's resources, or the system resources when context is null.
     */
    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dpValue) {
        return com.callaria.superclass.base.utils.DisplayUtils.dp2px(context, dpValue);
    }

    public static int dp2px(Context context, int dpValue) {
        return dp2px(context, (float) dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dpToPx(Context context, int dpValue) {
        return dp2px(context, (float) dpValue);
    }

    /** px to dp, rounded: 60 px at density 3 gives 20. */
    public static int pxToDp(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds half up for non-negative input. A negative value
        // is truncated toward zero instead: -1.6 px at density 1 gives -1.1, which becomes -1.
        return (int) (pxValue / metrics(context).density + 0.5f);
    }

    /** sp to px, rounded, with the user's font scale. */
    public static int spToPx(Context context, float spValue) {
        // scaledDensity is the density times the user's font scale. For example, 14 sp at density
        // 2 with font scale 1.15 gives 14 × 2.3 + 0.5 = 32.7, which becomes 32.
        return (int) (spValue * metrics(context).scaledDensity + 0.5f);
    }

    public static int getDisplayPixelWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDisplayPixelHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * inDp is forwarded as given and chooses the unit of the result.
     */
    public static int getScreenWidth(Context context, boolean inDp) {
        return com.callaria.superclass.base.utils.DisplayUtils.getScreenWidth(context, inDp);
    }

    public static int getStatusBarHeight(Context context) {
        return com.callaria.superclass.base.utils.DisplayUtils.getStatusBarHeight(context);
    }

    public static Point getWindowDisplaySize(Context context) {
        return com.callaria.superclass.base.utils.DisplayUtils.getWindowDisplaySize(context);
    }

    public static boolean isTablet(Context context) {
        return com.callaria.superclass.base.utils.DisplayUtils.isTablet(context);
    }
}
