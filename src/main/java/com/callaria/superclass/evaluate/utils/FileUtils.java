package com.callaria.superclass.evaluate.utils;

import java.io.File;

/**
 * File helpers of the voice evaluation.
 */
public class FileUtils {
    /**
     * Deletes the file when it exists; true when it is gone afterwards.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        return file.delete();
    }
}
