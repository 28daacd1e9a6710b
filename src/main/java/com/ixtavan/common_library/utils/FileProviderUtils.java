/*
 * Sets an intent's data and type to a content URI and grants read permission, adding write
 * permission when asked. The File overload turns the file into a URI through a FileProvider whose
 * authority is the package name plus ".fileprovider". The Uri overload uses a URI the caller
 * already has. The authority has to match the provider the app declares.
 */
package com.ixtavan.common_library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtils {

    public static void setIntentDataAndType(Activity context,
                                            Intent intent,
                                            String type,
                                            File file,
                                            boolean writeAble) {
        intent.setDataAndType(uriFromFile(context, file), type);
        // The grant flags let the receiving app open this content URI without holding storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writeAble) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    public static Uri uriFromFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this provider.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider",
                file);
    }

    public static void setIntentDataAndType(Context context,
                                            Intent intent,
                                            String type,
                                            Uri uri,
                                            boolean writeAble) {
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writeAble) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
