package com.callaria.superclass.base.storage;

import android.content.Context;

import com.callaria.superclass.base.IAppContext;

import java.io.File;

/**
 * The app's own folder on external storage (no permission needed), falling back to its internal
 * files folder when external storage is not available.
 */
public class FileHelper {

    public static String getExternalFilePath() {
        Context context = IAppContext.Companion.getApplication();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
