package com.callaria.pkgmanager.utils;

import java.io.File;

public class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * Deletes a directory tree, children first. Returns false when the path is not a directory or
     * something in it could not be deleted.
     */
    public static boolean deleteDirectory(String filePath) {
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            Logger.d(TAG, "delete: " + filePath + " not exist");
            return false;
        }
        File[] files = dirFile.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            boolean deleted = file.isDirectory() ? deleteDirectory(file.getAbsolutePath()) : file.delete();
            if (!deleted) {
                Logger.d(TAG, "delete fail: " + file.getAbsolutePath());
                return false;
            }
        }
        return dirFile.delete();
    }
}
