/*
 * Converts between dp and pixels with the display density, rounding to the nearest whole number
 * for positive values.
 */
package com.dralania.photopicker.util;

import android.content.Context;

public class DipPxUtils {

    public static int dip2px(Context context, float dip) {
        // For example, 30 dp at density 2.75 gives 82.5 + 0.5, truncated to 83 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
