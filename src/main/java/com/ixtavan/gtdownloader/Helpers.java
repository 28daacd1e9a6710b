package com.ixtavan.gtdownloader;

import android.content.ContentResolver;
import android.content.ContentUris;

import java.io.File;

/**
 * Helpers of the download service.
 */
class Helpers {

    private Helpers() {
    }

    /**
     * Removes a download marked deleted: its file (when it has one) and then its row.
     */
    static void deleteFile(ContentResolver resolver, long id, String path, String mimeType) {
        if (path != null) {
            File file = new File(path);
            if (file.exists() && !file.delete() && GTConstants.LOGV) {
                android.util.Log.v("GTDownloadManager", "could not delete " + path + " (" + mimeType + ")");
            }
        }
        resolver.delete(ContentUris.withAppendedId(GTDownloads.ALL_DOWNLOADS_CONTENT_URI, id), null, null);
    }
}
