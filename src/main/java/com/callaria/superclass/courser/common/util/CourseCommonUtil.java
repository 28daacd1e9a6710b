package com.callaria.superclass.courser.common.util;

import java.util.Locale;

/**
 * Shared helpers of the course screens.
 */
public class CourseCommonUtil {

    /**
     * A price in fen as yuan with two decimals, e.g. 1999 gives "19.99" (the same form as the
     * cart's PriceUtil.getFormatPrice).
     */
    public static String getFormatPrice(int price) {
        return String.format(Locale.getDefault(), "%.2f", price / 100.0f);
    }
}
