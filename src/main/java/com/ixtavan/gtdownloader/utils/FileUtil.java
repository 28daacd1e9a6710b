package com.ixtavan.gtdownloader.utils;

import android.content.Context;

import java.io.File;

/**
 * File helpers of the download module.
 */
public class FileUtil {

    /**
     * The external cache folder, else the internal one, always ending with a separator.
     */
    public static String getCacheAbsolutePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
