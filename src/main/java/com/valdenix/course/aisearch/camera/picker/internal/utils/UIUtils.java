package com.valdenix.course.aisearch.camera.picker.internal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Image helpers of the AI-search picker's screens.
 */
public final class UIUtils {

    private UIUtils() {
    }

    /**
     * The image file decoded no larger than needed for a maxWidth x maxHeight area (sampled down by powers of
     * two while both sides stay at least that big); null when the file is no image.
     */
    public static Bitmap zoomImage(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
