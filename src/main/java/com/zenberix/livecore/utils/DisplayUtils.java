/*
 * Converts dp to pixels and reads the screen size in pixels, all from the Context's current
 * display metrics.
 */
package com.zenberix.livecore.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸和 dp/px 转换
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3 dp
        // at density 1.5 is 4.5 + 0.5 = 5.0, which gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
