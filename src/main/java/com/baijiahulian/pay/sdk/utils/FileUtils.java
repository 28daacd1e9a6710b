package com.baijiahulian.pay.sdk.utils;

import java.io.File;

public class FileUtils {

    /** The folder, made if needed; null when it can't be. */
    public static File createDirIfNotExists(String path) {
        File dir = new File(path);
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }
}
