package com.callaria.superclass.common.image.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bitmaps to files: into the app's own storage (to hand to a share target through the
 * FileProvider) or into a given folder.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Saves bitmap as PNG named fileName under the app's cache ("share" folder, on external storage
     * when mounted). Returns the file's absolute path, or null when bitmap is null or the write fails.
     */
    public static String saveImageToSandboxWithFilePath(Context context, Bitmap bitmap, String fileName) {
        if (context == null || bitmap == null) {
            return null;
        }
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return write(bitmap, new File(new File(base, "share"), fileName + ".png"));
    }

    /**
     * Saves bitmap as PNG in dirPath under a time-stamped name. Returns the absolute path, or null
     * when bitmap is null or the write fails.
     */
    public static String saveImage(Bitmap bitmap, String dirPath) {
        if (bitmap == null || dirPath == null) {
            return null;
        }
        return write(bitmap, new File(dirPath, System.currentTimeMillis() + ".png"));
    }

    private static String write(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns a copy of bitmap turned clockwise by degrees (the bitmap itself when it is null or
     * the angle is a whole turn).
     */
    public static Bitmap rotateImageView(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
