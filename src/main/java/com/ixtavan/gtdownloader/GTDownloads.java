package com.ixtavan.gtdownloader;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The contract of the download module's content provider (DownloadProvider): its URIs, the
 * columns of a download row, and the status and control values a row takes.
 */
public final class GTDownloads implements BaseColumns {

    private GTDownloads() {
    }

    public static final String AUTHORITY = "com.ixtavan.gtdownloader";

    /**
     * The downloads the calling app made.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");

    /**
     * All downloads, for the module's own service side.
     */
    public static final Uri ALL_DOWNLOADS_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/all_downloads");

    // region columns
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_MIME_TYPE = "mimetype";
    /** The folder asked for (a sub folder of the app's files dir) and the file name in it. */
    public static final String COLUMN_DESTINATION_DIR = "destination_dir";
    public static final String COLUMN_FILE_NAME_HINT = "hint";
    /** The path of the file the download writes. */
    public static final String COLUMN_DATA = "_data";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_CONTROL = "control";
    public static final String COLUMN_TOTAL_BYTES = "total_bytes";
    public static final String COLUMN_CURRENT_BYTES = "current_bytes";
    public static final String COLUMN_ALLOWED_NETWORK_TYPES = "allowed_network_types";
    public static final String COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI = "is_visible_in_downloads_ui";
    public static final String COLUMN_NOTIFICATION_PACKAGE = "notificationpackage";
    public static final String COLUMN_SOURCE_FLAG = "source_flag";
    public static final String COLUMN_REQUEST_HEADERS = "request_headers";
    public static final String COLUMN_ERROR_MSG = "error_msg";
    public static final String COLUMN_LAST_MODIFICATION = "lastmod";
    public static final String COLUMN_DELETED = "deleted";
    // endregion

    // region control
    public static final int CONTROL_RUN = 0;
    public static final int CONTROL_PAUSED = 1;
    // endregion

    // region status
    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED_BY_APP = 193;
    public static final int STATUS_WAITING_FOR_NETWORK = 195;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_CANCELED = 490;
    public static final int STATUS_UNKNOWN_ERROR = 491;
    public static final int STATUS_FILE_ERROR = 492;
    public static final int STATUS_HTTP_DATA_ERROR = 495;
    // endregion

    public static boolean isStatusSuccess(int status) {
        return status >= 200 && status < 300;
    }

    public static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }

    /**
     * Success and errors are final: the download will not run again by itself.
     */
    public static boolean isStatusCompleted(int status) {
        return isStatusSuccess(status) || isStatusError(status);
    }

    /**
     * Checks at start-up that the app's manifest declares the download provider under AUTHORITY
     * (the URIs above are built from it); a mismatch is logged, since downloads then can't be
     * stored.
     */
    public static void correctAuthority(android.content.Context context) {
        try {
            android.content.pm.ProviderInfo info = context.getPackageManager()
                    .resolveContentProvider(AUTHORITY, 0);
            if (info == null || !context.getPackageName().equals(info.packageName)) {
                android.util.Log.w("GTDownloads", "no download provider for authority " + AUTHORITY);
            }
        } catch (Exception e) {
            android.util.Log.w("GTDownloads", "correctAuthority: " + e);
        }
    }
}
