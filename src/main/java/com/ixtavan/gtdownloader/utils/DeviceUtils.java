package com.ixtavan.gtdownloader.utils;

import android.content.Context;
import android.os.Environment;

/**
 * The download module's storage roots (FilePathManager appends its folders to them).
 */
public class DeviceUtils {

    /**
     * The app's data folder, /data/data/<package>: phones without an SD card keep their files there.
     */
    public static String getRootFilePath(Context context) {
        return Environment.getDataDirectory().getAbsolutePath() + "/data/" + context.getPackageName();
    }

    /**
     * The external storage's root, where the files other apps may read go.
     */
    public static String getReadOrtherPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
