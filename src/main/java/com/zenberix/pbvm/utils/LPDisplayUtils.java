/*
 * Resolves the status bar height in pixels. It asks DisplayUtils first and, only when that returns
 * 0, reads the platform's status_bar_height dimension, which starts from a 25dp default converted
 * to pixels.
 */
package com.zenberix.pbvm.utils;

import android.app.Activity;
import android.content.Context;

public class LPDisplayUtils {

    /**
     * 获取状态栏高度
     *
     * @param activity 当前Activity
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        int statusHeight = DisplayUtils.getStatusBarHeight(activity);
        // A result of 0 counts as unknown rather than as a real height, and it sends the call to
        // the resource lookup.
        if (statusHeight != 0) {
            return statusHeight;
        }
        return getStatusBarHeightByReflect(activity);
    }

    /**
     * 通过系统资源获取状态栏高度，取不到时默认 25dp
     *
     * @param activity 当前Context
     * @return 状态栏高度
     */
    public static int getStatusBarHeightByReflect(Context activity) {
        // The default is set before the lookup, so a missing resource id (0) or a thrown exception
        // still returns 25dp in pixels.
        int statusHeight = DisplayUtils.dip2px(activity, 25.0F);
        try {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = activity.getResources().getDimensionPixelSize(
                        resourceId);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

}
