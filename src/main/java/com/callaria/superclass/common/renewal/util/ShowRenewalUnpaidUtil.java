/*
 * Returns true when no show time is stored (-1) or when more than seven days, counted in seconds,
 * have passed. For a stored 1000, that means once now exceeds 605800.
 */
package com.callaria.superclass.common.renewal.util;

import android.content.Context;

import com.callaria.superclass.base.storage.CommonPrefHelper;

public class ShowRenewalUnpaidUtil {
    private static final long WEEK_DURATION = 7 * 24 * 60 * 60;

    public static boolean isShow(final Context context, String order) {
        long lastShowTime = CommonPrefHelper.getInstance(context).getLastShowRenewalUnpaidTime();
        long now = System.currentTimeMillis() / 1000;
        return lastShowTime == -1 || now > lastShowTime + WEEK_DURATION;
    }
}
