/*
 * Forwards the status bar height lookup unchanged to GalleryScreenUtil.getStatusBarHeight.
 */
package com.dralania.photopicker.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * 测量状态栏高度
     *
     * @param context
     */
    public static int getStatusBarHeight(Context context) {
        return GalleryScreenUtil.getStatusBarHeight(context);
    }
}
