package com.callaria.superclass.common.share.manager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads the bitmaps that share messages point at.
 */
public final class BitmapHelper {

    private BitmapHelper() {
    }

    /** The picture in the local file at path, or null when it cannot be decoded. */
    public static Bitmap getBitmap(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
