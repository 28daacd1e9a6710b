/*
 * Converts between dp and pixel units using the display density from the context's resources, and
 * reads the screen's pixel width and height from the default display of the WindowManager.
 */
package com.callaria.superclass.alishanyan;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // If the density can't be read, for example because the context is null, the input is
        // returned truncated and unscaled.
        try {
            final float scale = context.getResources()
                .getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive results to nearest: 10.3 dp at
            // density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21 px.
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception ex) {
            return (int) dpValue;
        }
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        try {
            final float scale = context.getResources()
                .getDisplayMetrics().density;
            // 45 px at density 3.0 gives 15.0 + 0.5 = 15.5, which truncates to 15 dp.
            return (int) (pxValue / scale + 0.5f);
        } catch (Exception ex) {
            return (int) pxValue;
        }
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getPhoneWidthPixels(Context context) {
        WindowManager wm = (WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a WindowManager the metrics stay unfilled, so the default width is returned
        // instead of a real measurement.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高度
     */
    public static int getPhoneHeightPixels(Context context) {
        WindowManager wm = (WindowManager) context
            .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }
}
