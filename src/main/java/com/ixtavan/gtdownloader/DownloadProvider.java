/*
 * Stores downloads as rows of one SQLite table and runs them on a two-thread pool. insert, and
 * update with control RUN, pass row ids to schedule. schedule keeps at most one unfinished job per
 * id and remembers a second request, replaying it when the job ends if the row is pending again.
 * runDownload reads the row, issues a ranged request through the dispatcher's connection, streams
 * the body into the file and writes status and byte counts back. Each write is followed by a
 * change notification on both content URIs. Success and failure alike end with an
 * ACTION_DOWNLOAD_COMPLETE broadcast.
 */
package com.ixtavan.gtdownloader;

import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavan.gtdownloader.connection.DownloadConnection;
import com.ixtavan.gtdownloader.utils.GTDownloadLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The download module's store and runner. Each download is a row (GTDownloads' columns) in its
 * own database; a row that may run (control RUN, status not final) is downloaded on the module's
 * threads with the dispatcher's connection factory and headers, resuming where its file stops.
 * Progress is written back to the row and observers of GTDownloads.CONTENT_URI are told; a
 * finished download is announced with android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE to the
 * app that made it. The provider also hands the application context to the module.
 */
public class DownloadProvider extends ContentProvider {
    private static final String TAG = "GTDownloadProvider";
    private static final String DB_NAME = "gt_downloads.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "downloads";

    /**
     * The my_downloads and all_downloads forms are handled identically here. Only the list and
     * item distinction matters, for selections and for insert.
     */
    private static final int MY_DOWNLOADS = 1;
    private static final int MY_DOWNLOADS_ID = 2;
    private static final int ALL_DOWNLOADS = 3;
    private static final int ALL_DOWNLOADS_ID = 4;

    /**
     * A progress write happens once 64 KiB more have arrived or 500 ms have passed since the last
     * one, whichever comes first. Without this, every 8 KiB read would cause a database update and
     * a notification.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    private static final long PROGRESS_STEP_BYTES = 64 * 1024;
    private static final long PROGRESS_STEP_MILLIS = 500;

    /**
     * Set in onCreate for the rest of the module, and null until this provider has been created.
     */
    public static volatile Context applicationContext;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(GTDownloads.AUTHORITY, "my_downloads", MY_DOWNLOADS);
        MATCHER.addURI(GTDownloads.AUTHORITY, "my_downloads/#", MY_DOWNLOADS_ID);
        MATCHER.addURI(GTDownloads.AUTHORITY, "all_downloads", ALL_DOWNLOADS);
        MATCHER.addURI(GTDownloads.AUTHORITY, "all_downloads/#", ALL_DOWNLOADS_ID);
    }

    private SQLiteOpenHelper openHelper;
    /**
     * With two threads, at most two downloads transfer at once, and further jobs wait in the
     * executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Maps a row id to its job. Entries are added and removed under this provider's monitor, and
     * delete removes one when it cancels the job.
     */
    private final Map<Long, Future<?>> running = new ConcurrentHashMap<>();
    /**
     * Holds the ids asked to run while their job was still unfinished. The job's finally consumes
     * the entry.
     */
    private final Set<Long> resumeRequested = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
        // The helper creates the table lazily, on the first getReadableDatabase or
        // getWritableDatabase call, not here.
        openHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " ("
                        + GTDownloads._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + GTDownloads.COLUMN_URI + " TEXT, "
                        + GTDownloads.COLUMN_TITLE + " TEXT, "
                        + GTDownloads.COLUMN_DESCRIPTION + " TEXT, "
                        + GTDownloads.COLUMN_MIME_TYPE + " TEXT, "
                        + GTDownloads.COLUMN_DESTINATION_DIR + " TEXT, "
                        + GTDownloads.COLUMN_FILE_NAME_HINT + " TEXT, "
                        + GTDownloads.COLUMN_DATA + " TEXT, "
                        + GTDownloads.COLUMN_STATUS + " INTEGER, "
                        + GTDownloads.COLUMN_CONTROL + " INTEGER, "
                        + GTDownloads.COLUMN_TOTAL_BYTES + " INTEGER DEFAULT -1, "
                        + GTDownloads.COLUMN_CURRENT_BYTES + " INTEGER DEFAULT 0, "
                        + GTDownloads.COLUMN_ALLOWED_NETWORK_TYPES + " INTEGER, "
                        + GTDownloads.COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI + " INTEGER, "
                        + GTDownloads.COLUMN_NOTIFICATION_PACKAGE + " TEXT, "
                        + GTDownloads.COLUMN_SOURCE_FLAG + " TEXT, "
                        + GTDownloads.COLUMN_REQUEST_HEADERS + " TEXT, "
                        + GTDownloads.COLUMN_ERROR_MSG + " TEXT, "
                        + GTDownloads.COLUMN_LAST_MODIFICATION + " INTEGER, "
                        + GTDownloads.COLUMN_DELETED + " INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case MY_DOWNLOADS:
            case ALL_DOWNLOADS:
                return "vnd.android.cursor.dir/gtdownload";
            case MY_DOWNLOADS_ID:
            case ALL_DOWNLOADS_ID:
                return "vnd.android.cursor.item/gtdownload";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        if (match != MY_DOWNLOADS && match != ALL_DOWNLOADS) {
            throw new IllegalArgumentException("Unknown/invalid URI " + uri);
        }
        // The caller's values are copied and then overridden, so every new row starts pending and
        // runnable with no bytes and an unknown total, whatever was passed.
        ContentValues row = new ContentValues(values);
        row.put(GTDownloads.COLUMN_STATUS, GTDownloads.STATUS_PENDING);
        row.put(GTDownloads.COLUMN_CONTROL, GTDownloads.CONTROL_RUN);
        row.put(GTDownloads.COLUMN_CURRENT_BYTES, 0);
        row.put(GTDownloads.COLUMN_TOTAL_BYTES, -1);
        row.put(GTDownloads.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        // The file path is fixed at insert time from the destination dir, the name hint and the
        // URI, and runDownload later uses only this stored path.
        row.put(GTDownloads.COLUMN_DATA, destinationPath(row.getAsString(GTDownloads.COLUMN_DESTINATION_DIR),
                row.getAsString(GTDownloads.COLUMN_FILE_NAME_HINT), row.getAsString(GTDownloads.COLUMN_URI)));
        long id = openHelper.getWritableDatabase().insert(TABLE, null, row);
        // SQLiteDatabase.insert returns -1 on failure, so nothing is tracked, notified or
        // scheduled for a row that was never stored.
        if (id == -1) {
            return null;
        }
        GTDownloadDispatcher.getInstance().upload().onTrack(id, "enqueue " + row.getAsString(GTDownloads.COLUMN_URI));
        notifyChange(id);
        schedule(id);
        return ContentUris.withAppendedId(GTDownloads.CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Selection where = selectionOf(uri, selection, selectionArgs);
        Cursor cursor = openHelper.getReadableDatabase().query(TABLE, projection, where.clause, where.args, null, null, sortOrder);
        Context context = getContext();
        if (cursor != null && context != null) {
            // The cursor observes its query URI, so it learns of changes posted under that URI.
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Selection where = selectionOf(uri, selection, selectionArgs);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        row.put(GTDownloads.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        Integer control = values.getAsInteger(GTDownloads.COLUMN_CONTROL);
        // The ids are collected before the update, so rows that the update moves out of the
        // selection are still scheduled and notified.
        long[] ids = idsOf(db, where);
        // A row paused by the app or in an error status is set back to pending before the caller's
        // values are written. Other statuses, such as running, are left as they are.
        if (control != null && control == GTDownloads.CONTROL_RUN) {
            // a paused or failed download runs again
            for (long id : ids) {
                int status = statusOf(db, id);
                if (status == GTDownloads.STATUS_PAUSED_BY_APP || GTDownloads.isStatusError(status)) {
                    ContentValues pending = new ContentValues();
                    pending.put(GTDownloads.COLUMN_STATUS, GTDownloads.STATUS_PENDING);
                    db.update(TABLE, pending, GTDownloads._ID + "=?", new String[]{String.valueOf(id)});
                }
            }
        }
        int count = db.update(TABLE, row, where.clause, where.args);
        for (long id : ids) {
            // Only a RUN control schedules. A PAUSED control is noticed by the running job at its
            // next progress write, and that job then records the paused status.
            if (control != null && control == GTDownloads.CONTROL_RUN) {
                schedule(id);
            }
            notifyChange(id);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Selection where = selectionOf(uri, selection, selectionArgs);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        long[] ids = idsOf(db, where);
        for (long id : ids) {
            // cancel(true) interrupts the worker, and runDownload then returns without recording a
            // failure. The file is removed even if the job had not yet stopped writing to it.
            Future<?> job = running.remove(id);
            if (job != null) {
                job.cancel(true);
            }
            String path = stringOf(db, id, GTDownloads.COLUMN_DATA);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && !file.delete()) {
                    GTDownloadLog.w(TAG, "could not delete " + path);
                }
            }
        }
        // Rows go after their files. A cancelled job's finally then reads status -1 for the
        // missing row, so a deleted download is never rescheduled.
        int count = db.delete(TABLE, where.clause, where.args);
        for (long id : ids) {
            notifyChange(id);
        }
        return count;
    }

    // region the runner
    private synchronized void schedule(final long id) {
        // A second request for an id whose job has not finished is only remembered. Submitting
        // another job would have two threads writing one file.
        Future<?> job = running.get(id);
        if (job != null && !job.isDone()) {
            resumeRequested.add(id);
            return;
        }
        running.put(id, executor.submit(new Runnable() {
            @Override
            public void run() {
                DownloadServiceLifecycle lifecycle = GTDownloadDispatcher.getInstance().serviceLifecycle();
                long threadId = Thread.currentThread().getId();
                // The worker's thread id is registered with the service lifecycle for the length
                // of the download, and removed in finally even when runDownload throws.
                lifecycle.addThreadId(threadId);
                try {
                    runDownload(id);
                } finally {
                    lifecycle.removeThreadId(threadId);
                    // The removal and the resume check hold the same monitor as schedule, so a
                    // request cannot arrive between them and be lost.
                    synchronized (DownloadProvider.this) {
                        running.remove(id);
                        if (resumeRequested.remove(id)
                                && statusOf(openHelper.getReadableDatabase(), id) == GTDownloads.STATUS_PENDING) {
                            // schedule is re-entered on the monitor already held, which Java
                            // allows. It finds no job for the id and submits a fresh one.
                            schedule(id);
                        }
                    }
                }
            }
        }));
    }

    private void runDownload(long id) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        String url = stringOf(db, id, GTDownloads.COLUMN_URI);
        String path = stringOf(db, id, GTDownloads.COLUMN_DATA);
        // A row that is missing, or has no URI or path, is left untouched and nothing is written
        // for it.
        if (url == null || path == null) {
            return;
        }
        if (controlOf(db, id) != GTDownloads.CONTROL_RUN || GTDownloads.isStatusCompleted(statusOf(db, id))) {
            return;
        }
        GTDownloadDispatcher dispatcher = GTDownloadDispatcher.getInstance();
        DownloadTracker tracker = dispatcher.upload();
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            fail(id, GTDownloads.STATUS_FILE_ERROR, FailType.TYPE_FILE, "can not create " + parent);
            return;
        }
        // The download resumes from the existing file's length. For example, 1,048,576 bytes on
        // disk sends "Range: bytes=1048576-".
        long done = file.exists() ? file.length() : 0;
        setStatus(id, GTDownloads.STATUS_RUNNING, null);
        DownloadConnection connection = null;
        try {
            connection = dispatcher.connectionFactory().create(url);
            // The dispatcher's global headers are added first, then the row's own headers.
            if (!dispatcher.headInterceptor().isHeadEmpty()) {
                for (Map.Entry<String, String> head : dispatcher.headInterceptor().getHeadMap().entrySet()) {
                    connection.addHeader(head.getKey(), head.getValue());
                }
            }
            String headers = stringOf(db, id, GTDownloads.COLUMN_REQUEST_HEADERS);
            if (!TextUtils.isEmpty(headers)) {
                // The row's headers are stored one "Name:value" per line. Text after the first
                // colon is passed as the value as-is, including any leading space, and a line with
                // no name before its colon is skipped.
                for (String line : headers.split("\n")) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        connection.addHeader(line.substring(0, colon), line.substring(colon + 1));
                    }
                }
            }
            if (done > 0) {
                connection.addHeader("Range", "bytes=" + done + "-");
            }
            int code = connection.execute();
            boolean append;
            // 206 appends to the partial file. 200 means the server ignored the range, so the
            // count restarts at zero and the file is truncated. 416 with bytes already on disk
            // counts as complete. Any other code fails the download.
            if (code == 206) {
                append = true;
            } else if (code == 200) {
                append = false;
                done = 0;
            } else if (code == 416 && done > 0) {
                // the file is already whole
                finish(id, done);
                return;
            } else {
                fail(id, GTDownloads.STATUS_HTTP_DATA_ERROR, FailType.TYPE_NETWORK, "http " + code);
                return;
            }
            ResponseHeaderMonitor.getInstance().onResponseHeader(id, connection.getResponseHeaderField("Content-Disposition"));
            long length = connection.getContentLength();
            // On a 206, Content-Length counts only the remaining bytes, so the total adds what is
            // on disk: 1 MB done plus a 3 MB length gives 4 MB. An unknown length of -1 leaves the
            // total at -1.
            long total = length >= 0 ? done + length : -1;
            setBytes(id, done, total);
            tracker.onTrack(id, "start at " + done + " of " + total);
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                long lastBytes = done;
                long lastTime = System.currentTimeMillis();
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    long now = System.currentTimeMillis();
                    if (done - lastBytes >= PROGRESS_STEP_BYTES || now - lastTime >= PROGRESS_STEP_MILLIS) {
                        lastBytes = done;
                        lastTime = now;
                        setBytes(id, done, total);
                        // An interrupt comes from delete's cancel(true). Returning here writes no
                        // further status for a row that is being removed.
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        // A pause is found by polling the control column at each progress step, so
                        // it takes effect only after the next 64 KiB or 500 ms of reading.
                        if (controlOf(db, id) == GTDownloads.CONTROL_PAUSED) {
                            setStatus(id, GTDownloads.STATUS_PAUSED_BY_APP, null);
                            tracker.onTrack(id, "paused at " + done);
                            return;
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // finish writes done as both the current and the total bytes, so the final total is
            // the number of bytes actually written.
            finish(id, done);
        } catch (IOException e) {
            // An IOException on an interrupted thread comes from the cancellation, not from the
            // network, so no failure is recorded.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            fail(id, GTDownloads.STATUS_HTTP_DATA_ERROR, FailType.TYPE_NETWORK, e.toString());
        } catch (RuntimeException e) {
            fail(id, GTDownloads.STATUS_UNKNOWN_ERROR, FailType.TYPE_OTHER, e.toString());
        } finally {
            if (connection != null) {
                connection.release();
            }
        }
    }

    private void finish(long id, long bytes) {
        ContentValues values = new ContentValues();
        values.put(GTDownloads.COLUMN_CURRENT_BYTES, bytes);
        values.put(GTDownloads.COLUMN_TOTAL_BYTES, bytes);
        values.put(GTDownloads.COLUMN_STATUS, GTDownloads.STATUS_SUCCESS);
        values.put(GTDownloads.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        // The status, the final byte counts and the time are written in one update, before
        // observers are told and the completion is tracked and broadcast.
        openHelper.getWritableDatabase().update(TABLE, values, GTDownloads._ID + "=?", new String[]{String.valueOf(id)});
        notifyChange(id);
        GTDownloadDispatcher.getInstance().upload().onTrack(id, "finished, " + bytes + " bytes");
        announceComplete(id);
    }

    private void fail(long id, int status, FailType failType, String cause) {
        setStatus(id, status, cause);
        // The failure is reported to the dispatcher's tracker with the row's source flag and the
        // fail type's value, then announced like a success.
        GTDownloadDispatcher.getInstance().upload().onResultReport(id,
                stringOf(openHelper.getReadableDatabase(), id, GTDownloads.COLUMN_SOURCE_FLAG), "", false, failType.value(), cause);
        announceComplete(id);
    }

    private void announceComplete(long id) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        String packageName = stringOf(openHelper.getReadableDatabase(), id, GTDownloads.COLUMN_NOTIFICATION_PACKAGE);
        // The intent is sent only to the package stored in the row, or to this app when none is
        // stored.
        intent.setPackage(TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName);
        intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        context.sendBroadcast(intent);
    }

    private void setStatus(long id, int status, String errorMsg) {
        ContentValues values = new ContentValues();
        values.put(GTDownloads.COLUMN_STATUS, status);
        // Passing a null errorMsg clears any message left from an earlier failure.
        values.put(GTDownloads.COLUMN_ERROR_MSG, errorMsg);
        values.put(GTDownloads.COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        openHelper.getWritableDatabase().update(TABLE, values, GTDownloads._ID + "=?", new String[]{String.valueOf(id)});
        notifyChange(id);
    }

    /**
     * Unlike setStatus, this leaves the last-modification time unchanged.
     */
    private void setBytes(long id, long current, long total) {
        ContentValues values = new ContentValues();
        values.put(GTDownloads.COLUMN_CURRENT_BYTES, current);
        values.put(GTDownloads.COLUMN_TOTAL_BYTES, total);
        openHelper.getWritableDatabase().update(TABLE, values, GTDownloads._ID + "=?", new String[]{String.valueOf(id)});
        notifyChange(id);
    }
    // endregion

    // region helpers
    /**
     * The file of a download: the folder dir inside the app's external files dir (the internal
     * files dir when there is no external storage), under the given name or the URL's last path
     * segment.
     */
    private String destinationPath(String dir, String fileName, String url) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files dir is then used with the same subfolder.
        File folder = context.getExternalFilesDir(dir);
        if (folder == null) {
            folder = TextUtils.isEmpty(dir) ? context.getFilesDir() : new File(context.getFilesDir(), dir);
        }
        String name = fileName;
        if (TextUtils.isEmpty(name)) {
            name = url == null ? null : Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            // When neither a hint nor a path segment gives a name, a time-based name is used.
            name = "download_" + System.currentTimeMillis();
        }
        return new File(folder, name).getAbsolutePath();
    }

    private void notifyChange(long id) {
        Context context = getContext();
        if (context != null) {
            // Both the my_downloads and all_downloads item URIs are notified, so observers of
            // either form see every change.
            context.getContentResolver().notifyChange(ContentUris.withAppendedId(GTDownloads.CONTENT_URI, id), null);
            context.getContentResolver().notifyChange(ContentUris.withAppendedId(GTDownloads.ALL_DOWNLOADS_CONTENT_URI, id), null);
        }
    }

    private static final class Selection {
        final String clause;
        final String[] args;

        Selection(String clause, String[] args) {
            this.clause = clause;
            this.args = args;
        }
    }

    private Selection selectionOf(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // For an item URI, the id clause is ANDed onto any caller selection and the id is added as
        // the last argument. For example, all_downloads/7 with "status=?" and ["200"] becomes
        // "(status=?) AND" the id clause, with the arguments ["200","7"].
        if (match == MY_DOWNLOADS_ID || match == ALL_DOWNLOADS_ID) {
            String idClause = GTDownloads._ID + "=?";
            String clause = TextUtils.isEmpty(selection) ? idClause : "(" + selection + ") AND " + idClause;
            int extra = selectionArgs == null ? 0 : selectionArgs.length;
            String[] args = new String[extra + 1];
            if (extra > 0) {
                System.arraycopy(selectionArgs, 0, args, 0, extra);
            }
            args[extra] = String.valueOf(ContentUris.parseId(uri));
            return new Selection(clause, args);
        }
        // A list URI passes the caller's selection through, so a null selection matches every row.
        return new Selection(selection, selectionArgs);
    }

    private long[] idsOf(SQLiteDatabase db, Selection where) {
        Cursor cursor = db.query(TABLE, new String[]{GTDownloads._ID}, where.clause, where.args, null, null, null);
        try {
            // The array is sized by the cursor's count, so an empty selection yields an empty
            // array, and update and delete then schedule and notify nothing.
            long[] ids = new long[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                ids[i++] = cursor.getLong(0);
            }
            return ids;
        } finally {
            cursor.close();
        }
    }

    private String stringOf(SQLiteDatabase db, long id, String column) {
        Cursor cursor = db.query(TABLE, new String[]{column}, GTDownloads._ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            // Returns null for a missing row as well as for a null column, and callers treat both
            // the same.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private int intOf(SQLiteDatabase db, long id, String column, int defaultValue) {
        Cursor cursor = db.query(TABLE, new String[]{column}, GTDownloads._ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : defaultValue;
        } finally {
            cursor.close();
        }
    }

    private int statusOf(SQLiteDatabase db, long id) {
        // A missing row reads as status -1, which is neither pending nor completed.
        return intOf(db, id, GTDownloads.COLUMN_STATUS, -1);
    }

    private int controlOf(SQLiteDatabase db, long id) {
        // A missing row reads as CONTROL_RUN, so pause polling never stops a job whose row has
        // vanished; the interrupt handles that case.
        return intOf(db, id, GTDownloads.COLUMN_CONTROL, GTDownloads.CONTROL_RUN);
    }
    // endregion
}
