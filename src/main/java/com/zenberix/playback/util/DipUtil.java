/*
 * Converts dp to pixels, rounding by adding 0.5 before truncation: 10dp at density 2.625 gives 26.
 */
package com.zenberix.playback.util;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DipUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
