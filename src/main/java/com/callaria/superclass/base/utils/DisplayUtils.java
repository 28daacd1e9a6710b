package com.callaria.superclass.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes and dp/px conversion. Without a context (or with a null one) the system display
 * metrics are used.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }

    /** dp to px, rounded: 20 at density 3 gives 60. */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * metrics(context).density + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        return dp2px(context, (float) dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dpToPx(Context context, int dpValue) {
        return dp2px(context, (float) dpValue);
    }

    public static int dip2px(float dpValue) {
        return dp2px(null, dpValue);
    }

    public static int dip2px(int dpValue) {
        return dp2px(null, (float) dpValue);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** With inDp the width is given in dp: 1080 px at density 3 gives 360. */
    public static int getScreenWidth(Context context, boolean inDp) {
        DisplayMetrics metrics = metrics(context);
        return inDp ? (int) (metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDisplayPixelHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    public static boolean isLandscape(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A large or extra-large screen layout counts as a tablet. */
    public static boolean isTablet(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        int size = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Size of the window's display area in px, x the width and y the height. */
    public static Point getWindowDisplaySize(Context context) {
        Point point = new Point();
        WindowManager wm = context == null ? null
                : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm == null ? null : wm.getDefaultDisplay();
        if (display != null) {
            display.getSize(point);
        } else {
            DisplayMetrics metrics = metrics(context);
            point.set(metrics.widthPixels, metrics.heightPixels);
        }
        return point;
    }

    /**
     * The window display size laid out for the current orientation: in landscape x is the longer
     * side, in portrait the shorter one.
     */
    public static Point getWindowDisplaySizeForOrientation(Context context) {
        Point size = getWindowDisplaySize(context);
        int longer = Math.max(size.x, size.y);
        int shorter = Math.min(size.x, size.y);
        if (isLandscape(context)) {
            size.set(longer, shorter);
        } else {
            size.set(shorter, longer);
        }
        return size;
    }

    /** On tablets the activity follows the user's rotation setting. */
    public static void setTableEnableScreenOrientationUser(Activity activity) {
        if (activity != null && isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    public static void setFullscreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void quitFullScreen(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
