/*
 * Maps a filter level to an ARGB overlay color. The level is clamped to 10 to 80 and scaled to a
 * progress of 0.125 to 1. A higher level raises alpha and lowers red, green and blue.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class BlueFilterUtil {
    @ColorInt
    public static int getColor(int level) {
        if (level < 10) {
            level = 10;
        }

        if (level > 80) {
            level = 80;
        }

        // For example, level 40 gives a progress of 0.5 and argb(90, 105, 95, 30). Level 80 gives
        // argb(180, 10, 10, 0).
        float progress = level / 80.0f;

        return Color.argb((int) (180.0f * progress),
                (int) (200.0f - (190.0f * progress)),
                (int) (180.0f - (170.0f * progress)),
                (int) (60.0f - (60.0f * progress)));
    }
}
