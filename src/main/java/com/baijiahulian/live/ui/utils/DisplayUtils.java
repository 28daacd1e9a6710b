/*
 * Forwards each call unchanged to the base module's DisplayUtils method of the same name, so this
 * kit and the base module convert sizes alike.
 */
package com.baijiahulian.live.ui.utils;

import android.content.Context;

/** The live kit's display sizes: the base module's. */
public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        return com.valravia.android.zenberix_basesdk.util.DisplayUtils.dip2px(context, dpValue);
    }

    public static float getScreenDensity(Context context) {
        return com.valravia.android.zenberix_basesdk.util.DisplayUtils.getScreenDensity(context);
    }
}
