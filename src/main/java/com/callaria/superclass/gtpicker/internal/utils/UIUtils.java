package com.callaria.superclass.gtpicker.internal.utils;

import android.content.Context;

/**
 * Sizes of the picker's screens.
 */
public final class UIUtils {

    private UIUtils() {
    }

    /** How many cells of about gridExpectedSize px fit across the screen (at least 1). */
    public static int spanCount(Context context, int gridExpectedSize) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float expected = (float) screenWidth / (float) gridExpectedSize;
        int spanCount = Math.round(expected);
        return spanCount == 0 ? 1 : spanCount;
    }
}
