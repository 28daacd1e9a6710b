package com.valdenix.course.aisearch.camera.picker.utils;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Image file helpers of the AI-search picker.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** Degrees (0, 90, 180, 270) the photo's Exif data says it must be turned to stand upright; 0 when unknown. */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
