package com.ixtavan.gtdownloader;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.ixtavan.gtdownloader.model.DownloadProgressInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app side of the download module, in the manner of Android's DownloadManager: a download is
 * a row of DownloadProvider (GTDownloads.CONTENT_URI), which runs it. Statuses are answered with
 * android.app.DownloadManager's STATUS_* values.
 */
public class GTDownloadManager {

    private final ContentResolver resolver;
    private final String packageName;
    private Uri baseUri = GTDownloads.CONTENT_URI;

    public GTDownloadManager(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
        this.packageName = packageName;
    }

    /**
     * Whether this manager sees every download (true) or only its own app's (false, the default).
     */
    public void setAccessAllDownloads(boolean accessAllDownloads) {
        baseUri = accessAllDownloads ? GTDownloads.ALL_DOWNLOADS_CONTENT_URI : GTDownloads.CONTENT_URI;
    }

    /**
     * Adds the download; it starts as soon as the provider can run it.
     *
     * @return its id
     */
    public long enqueue(Request request) {
        ContentValues values = request.toContentValues(packageName);
        Uri downloadUri = resolver.insert(GTDownloads.CONTENT_URI, values);
        if (downloadUri == null) {
            throw new IllegalStateException("the download provider refused the download");
        }
        return ContentUris.parseId(downloadUri);
    }

    /**
     * Cancels the downloads and deletes their rows and files.
     *
     * @return how many were removed
     */
    public int remove(long... ids) {
        if (ids == null || ids.length == 0) {
            return 0;
        }
        int count = 0;
        for (long id : ids) {
            count += resolver.delete(getDownloadUri(id), null, null);
        }
        return count;
    }

    /**
     * @return how many downloads were paused (0 when there is no such download)
     */
    public int pauseDownload(long id) {
        ContentValues values = new ContentValues();
        values.put(GTDownloads.COLUMN_CONTROL, GTDownloads.CONTROL_PAUSED);
        return resolver.update(getDownloadUri(id), values, null, null);
    }

    /**
     * Lets a paused (or failed) download run again from where it stopped.
     */
    public int resumeDownload(long id) {
        ContentValues values = new ContentValues();
        values.put(GTDownloads.COLUMN_CONTROL, GTDownloads.CONTROL_RUN);
        return resolver.update(getDownloadUri(id), values, null, null);
    }

    /**
     * Runs the downloads again from their first byte (a failed one, or one whose file went).
     *
     * @return how many were restarted
     */
    public int restartDownload(long... ids) {
        int count = 0;
        for (long id : ids) {
            ContentValues values = new ContentValues();
            values.put(GTDownloads.COLUMN_CURRENT_BYTES, 0);
            values.put(GTDownloads.COLUMN_TOTAL_BYTES, -1);
            values.put(GTDownloads.COLUMN_STATUS, GTDownloads.STATUS_PENDING);
            values.put(GTDownloads.COLUMN_CONTROL, GTDownloads.CONTROL_RUN);
            count += resolver.update(getDownloadUri(id), values, null, null);
        }
        return count;
    }

    /**
     * The downloads the query selects, newest change first, in the columns of
     * android.app.DownloadManager's cursor: _id, uri, title, description, media_type, total_size,
     * bytes_so_far, local_uri, last_modified_timestamp, status (DownloadManager.STATUS_*) and reason
     * (DownloadManager.PAUSED_* / ERROR_*).
     */
    public Cursor query(Query query) {
        return resolver.query(baseUri, Query.PROJECTION, query.selection(), query.selectionArgs(),
                GTDownloads.COLUMN_LAST_MODIFICATION + " DESC");
    }

    /**
     * The uri of this manager's downloads (a download's own uri is this with its id appended).
     */
    public Uri getBaseUri() {
        return baseUri;
    }

    /**
     * The download's status as android.app.DownloadManager.STATUS_*; -1 when there is no such
     * download.
     */
    public int queryDownloadStatus(long id) {
        int status = queryInt(id, GTDownloads.COLUMN_STATUS, -1);
        if (status == -1) {
            return -1;
        }
        return translateStatus(status);
    }

    /**
     * Bytes done and in all of the download; null when there is no such download.
     */
    public DownloadProgressInfo getDownloadProgress(long id) {
        Cursor cursor = resolver.query(getDownloadUri(id),
                new String[]{GTDownloads.COLUMN_CURRENT_BYTES, GTDownloads.COLUMN_TOTAL_BYTES, GTDownloads.COLUMN_STATUS},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new DownloadProgressInfo(id, cursor.getLong(0), cursor.getLong(1), cursor.getInt(2));
        } finally {
            cursor.close();
        }
    }

    /**
     * The path of the file the download writes; null when there is no such download.
     */
    public String getDownloadedFilePath(long id) {
        Cursor cursor = resolver.query(getDownloadUri(id), new String[]{GTDownloads.COLUMN_DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public Uri getDownloadUri(long id) {
        return ContentUris.withAppendedId(baseUri, id);
    }

    private final Map<Long, ContentObserver> listeners = new HashMap<>();

    /**
     * Tells the listener, on the main thread, how the download goes from now on (its row's changes,
     * as the provider announces them), starting with where it stands now. One listener a download:
     * a second one replaces the first.
     */
    public void registerDownloadListener(final long id, final DownloadListener listener) {
        unregisterDownloadListener(id);
        if (listener == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        ContentObserver observer = new ContentObserver(main) {
            private int lastStatus = -1;
            private long lastBytes = -1;

            @Override
            public void onChange(boolean selfChange) {
                Cursor cursor = query(new Query().setFilterById(id));
                if (cursor == null) {
                    return;
                }
                int status;
                long reason;
                long current;
                long total;
                String localUri;
                try {
                    if (!cursor.moveToFirst()) {
                        return;
                    }
                    status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                    reason = cursor.getLong(cursor.getColumnIndexOrThrow("reason"));
                    current = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far"));
                    total = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
                    localUri = cursor.getString(cursor.getColumnIndexOrThrow("local_uri"));
                } finally {
                    cursor.close();
                }
                int previous = lastStatus;
                lastStatus = status;
                switch (status) {
                    case DownloadManager.STATUS_PENDING:
                        if (previous != status) {
                            listener.onDownloadPending(id);
                        }
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        if (previous == DownloadManager.STATUS_PAUSED) {
                            listener.onDownloadResume(id, current, total);
                        } else if (previous != status) {
                            listener.onDownloadStart(id);
                        }
                        if (current != lastBytes) {
                            lastBytes = current;
                            listener.onDownloadProgressUpdate(id, current, total);
                        }
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        if (previous != status) {
                            listener.onDownloadPause(id, reason);
                        }
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        if (previous != status) {
                            // the last bytes come before the success (a short file may finish
                            // before the listener has heard any of it)
                            if (current != lastBytes) {
                                lastBytes = current;
                                listener.onDownloadProgressUpdate(id, current, total);
                            }
                            listener.onDownloadSuccess(id, localUri);
                        }
                        break;
                    default:
                        if (previous != status) {
                            listener.onDownloadFailed(id, reason);
                        }
                        break;
                }
            }
        };
        synchronized (listeners) {
            listeners.put(id, observer);
        }
        resolver.registerContentObserver(ContentUris.withAppendedId(GTDownloads.CONTENT_URI, id), false, observer);
        main.post(() -> {
            boolean registered;
            synchronized (listeners) {
                registered = listeners.get(id) == observer;
            }
            if (registered) {
                observer.onChange(false);
            }
        });
    }

    /** The download's listener hears nothing more. */
    public void unregisterDownloadListener(long id) {
        ContentObserver observer;
        synchronized (listeners) {
            observer = listeners.remove(id);
        }
        if (observer != null) {
            resolver.unregisterContentObserver(observer);
        }
    }

    private int queryInt(long id, String column, int defaultValue) {
        Cursor cursor = resolver.query(getDownloadUri(id), new String[]{column}, null, null, null);
        if (cursor == null) {
            return defaultValue;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : defaultValue;
        } finally {
            cursor.close();
        }
    }

    static int translateStatus(int status) {
        switch (status) {
            case GTDownloads.STATUS_PENDING:
                return DownloadManager.STATUS_PENDING;
            case GTDownloads.STATUS_RUNNING:
                return DownloadManager.STATUS_RUNNING;
            case GTDownloads.STATUS_PAUSED_BY_APP:
            case GTDownloads.STATUS_WAITING_FOR_NETWORK:
                return DownloadManager.STATUS_PAUSED;
            case GTDownloads.STATUS_SUCCESS:
                return DownloadManager.STATUS_SUCCESSFUL;
            default:
                return DownloadManager.STATUS_FAILED;
        }
    }

    /**
     * What to download and where: the file goes to the folder dir inside the app's files dir on
     * external storage (the internal files dir when there is none), under the name given.
     */
    public static class Request {
        /** Bit of setAllowedNetworkTypes: mobile networks. */
        public static final int NETWORK_MOBILE = DownloadManager.Request.NETWORK_MOBILE;
        /** Bit of setAllowedNetworkTypes: Wi-Fi. */
        public static final int NETWORK_WIFI = DownloadManager.Request.NETWORK_WIFI;

        private final Uri uri;
        private CharSequence title;
        private CharSequence description;
        private String mimeType;
        private String destinationDir;
        private String fileName;
        private int allowedNetworkTypes = ~0;
        private boolean visibleInDownloadsUi = true;
        private String sourceFlag;
        private boolean showRunningNotification = true;
        private boolean mimeTypeByUri;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Request(Uri uri) {
            if (uri == null) {
                throw new NullPointerException("uri can not be null");
            }
            String scheme = uri.getScheme();
            if (scheme == null || !(scheme.equals("http") || scheme.equals("https"))) {
                throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
            }
            this.uri = uri;
        }

        public Request(String uriString) {
            this(Uri.parse(uriString));
        }

        public Request setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Request setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Request setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Request setAllowedNetworkTypes(int flags) {
            this.allowedNetworkTypes = flags;
            return this;
        }

        /**
         * Whether a notification shows while it runs. The download provider posts none, so this is
         * only kept with the request.
         */
        public Request setShowRunningNotification(boolean show) {
            this.showRunningNotification = show;
            return this;
        }

        /**
         * With true, a request without a mime type takes the one its uri's file extension names.
         */
        public Request setMimeTypeByUri(boolean byUri) {
            this.mimeTypeByUri = byUri;
            return this;
        }

        public Request setVisibleInDownloadsUi(boolean isVisible) {
            this.visibleInDownloadsUi = isVisible;
            return this;
        }

        public Request setDestinationInAppDir(String dir, String fileName) {
            this.destinationDir = dir;
            this.fileName = fileName;
            return this;
        }

        /**
         * Which part of the app made the download (kept with the row, for reports).
         */
        public Request setSourceFlag(String sourceFlag) {
            this.sourceFlag = sourceFlag;
            return this;
        }

        public Request addRequestHeader(String header, String value) {
            if (header == null || header.isEmpty()) {
                throw new IllegalArgumentException("header cannot be empty");
            }
            headers.put(header, value == null ? "" : value);
            return this;
        }

        ContentValues toContentValues(String packageName) {
            ContentValues values = new ContentValues();
            values.put(GTDownloads.COLUMN_URI, uri.toString());
            values.put(GTDownloads.COLUMN_NOTIFICATION_PACKAGE, packageName);
            if (title != null) {
                values.put(GTDownloads.COLUMN_TITLE, title.toString());
            }
            if (description != null) {
                values.put(GTDownloads.COLUMN_DESCRIPTION, description.toString());
            }
            String type = mimeType;
            if (type == null && mimeTypeByUri) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }
            values.put(GTDownloads.COLUMN_MIME_TYPE, type);
            values.put(GTDownloads.COLUMN_DESTINATION_DIR, destinationDir);
            values.put(GTDownloads.COLUMN_FILE_NAME_HINT, fileName);
            values.put(GTDownloads.COLUMN_ALLOWED_NETWORK_TYPES, allowedNetworkTypes);
            values.put(GTDownloads.COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI, visibleInDownloadsUi ? 1 : 0);
            values.put(GTDownloads.COLUMN_SOURCE_FLAG, sourceFlag);
            if (!headers.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.append(entry.getKey()).append(':').append(entry.getValue()).append('\n');
                }
                values.put(GTDownloads.COLUMN_REQUEST_HEADERS, builder.toString());
            }
            return values;
        }
    }

    /**
     * Which downloads query(Query) answers: all of them, or those of the ids given, or only those
     * shown in the downloads UI.
     */
    public static class Query {
        static final String[] PROJECTION = {
                GTDownloads._ID,
                GTDownloads.COLUMN_URI,
                GTDownloads.COLUMN_TITLE,
                GTDownloads.COLUMN_DESCRIPTION,
                GTDownloads.COLUMN_MIME_TYPE + " AS media_type",
                GTDownloads.COLUMN_TOTAL_BYTES + " AS total_size",
                GTDownloads.COLUMN_CURRENT_BYTES + " AS bytes_so_far",
                "'file://' || " + GTDownloads.COLUMN_DATA + " AS local_uri",
                GTDownloads.COLUMN_LAST_MODIFICATION + " AS last_modified_timestamp",
                // as translateStatus
                "CASE " + GTDownloads.COLUMN_STATUS
                        + " WHEN " + GTDownloads.STATUS_PENDING + " THEN " + DownloadManager.STATUS_PENDING
                        + " WHEN " + GTDownloads.STATUS_RUNNING + " THEN " + DownloadManager.STATUS_RUNNING
                        + " WHEN " + GTDownloads.STATUS_PAUSED_BY_APP + " THEN " + DownloadManager.STATUS_PAUSED
                        + " WHEN " + GTDownloads.STATUS_WAITING_FOR_NETWORK + " THEN " + DownloadManager.STATUS_PAUSED
                        + " WHEN " + GTDownloads.STATUS_SUCCESS + " THEN " + DownloadManager.STATUS_SUCCESSFUL
                        + " ELSE " + DownloadManager.STATUS_FAILED + " END AS status",
                "CASE " + GTDownloads.COLUMN_STATUS
                        + " WHEN " + GTDownloads.STATUS_WAITING_FOR_NETWORK + " THEN " + DownloadManager.PAUSED_WAITING_FOR_NETWORK
                        + " WHEN " + GTDownloads.STATUS_PAUSED_BY_APP + " THEN " + DownloadManager.PAUSED_UNKNOWN
                        + " WHEN " + GTDownloads.STATUS_FILE_ERROR + " THEN " + DownloadManager.ERROR_FILE_ERROR
                        + " WHEN " + GTDownloads.STATUS_HTTP_DATA_ERROR + " THEN " + DownloadManager.ERROR_HTTP_DATA_ERROR
                        + " WHEN " + GTDownloads.STATUS_CANCELED + " THEN " + DownloadManager.ERROR_UNKNOWN
                        + " WHEN " + GTDownloads.STATUS_UNKNOWN_ERROR + " THEN " + DownloadManager.ERROR_UNKNOWN
                        + " ELSE 0 END AS reason",
        };

        private long[] ids;
        private boolean onlyIncludeVisibleInDownloadsUi;

        public Query setFilterById(long... ids) {
            this.ids = ids;
            return this;
        }

        public Query setOnlyIncludeVisibleInDownloadsUi(boolean value) {
            this.onlyIncludeVisibleInDownloadsUi = value;
            return this;
        }

        String selection() {
            StringBuilder where = new StringBuilder(GTDownloads.COLUMN_DELETED + "=0");
            if (ids != null) {
                where.append(" AND ").append(GTDownloads._ID).append(" IN (");
                for (int i = 0; i < ids.length; i++) {
                    where.append(i == 0 ? "?" : ",?");
                }
                where.append(")");
            }
            if (onlyIncludeVisibleInDownloadsUi) {
                where.append(" AND ").append(GTDownloads.COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI).append("!=0");
            }
            return where.toString();
        }

        String[] selectionArgs() {
            if (ids == null) {
                return null;
            }
            String[] args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                args[i] = String.valueOf(ids[i]);
            }
            return args;
        }
    }
}
