package com.callaria.superclass.homework.camera.util;

import android.graphics.Bitmap;

import com.callaria.superclass.base.storage.FilePathManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files the camera screens write.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Stores bitmap as a JPEG in the folder dir of the app's external files; the file's path, or "" when it
     * can't be written (or bitmap is null).
     */
    public static String saveBitmap(String dir, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File folder = FilePathManager.getExternalDirectory(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return "";
        }
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
