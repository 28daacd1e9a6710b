package com.callaria.superclass.homework.camera.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels, for the camera screens and the question list dialogs. */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
