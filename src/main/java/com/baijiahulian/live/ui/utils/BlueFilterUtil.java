/*
 * Maps a strength value, clamped to 10..80, to an overlay color whose alpha rises and whose red,
 * green and blue fall as the strength grows.
 */
package com.baijiahulian.live.ui.utils;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class BlueFilterUtil {

    @ColorInt
    public static int getColor(int value) {
        if (value < 10) {
            value = 10;
        } else if (value > 80) {
            value = 80;
        }
        // For example, 40 gives k = 0.5 and argb(90, 105, 95, 30).
        float k = (float) value / 80;
        int alpha = (int) (180 * k);
        int red = (int) (200 - 190 * k);
        int green = (int) (180 - 170 * k);
        int blue = (int) (60 - 60 * k);

        return Color.argb(alpha, red, green, blue);
    }

}
