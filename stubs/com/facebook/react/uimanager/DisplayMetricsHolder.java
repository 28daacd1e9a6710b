// Stand-in for React Native's com.facebook.react.uimanager.DisplayMetricsHolder (React Native isn't
// served): keeps the window's and the screen's display metrics for layout.
package com.facebook.react.uimanager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayMetricsHolder {
    private static DisplayMetrics windowDisplayMetrics;
    private static DisplayMetrics screenDisplayMetrics;

    private DisplayMetricsHolder() {
    }

    public static void initDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        windowDisplayMetrics = new DisplayMetrics();
        windowDisplayMetrics.setTo(displayMetrics);
        DisplayMetrics screen = new DisplayMetrics();
        screen.setTo(displayMetrics);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(screen);
        }
        screenDisplayMetrics = screen;
    }

    public static DisplayMetrics getWindowDisplayMetrics() {
        return windowDisplayMetrics;
    }

    public static DisplayMetrics getScreenDisplayMetrics() {
        return screenDisplayMetrics;
    }
}
