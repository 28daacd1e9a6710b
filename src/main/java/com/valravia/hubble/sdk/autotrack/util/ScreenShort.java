package com.valravia.hubble.sdk.autotrack.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

public class ScreenShort {

    /** The window's content drawn into a bitmap; null when it has no size yet. */
    public static Bitmap getScreenshotView(Window window) {
        if (window == null) {
            return null;
        }
        View view = window.getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
