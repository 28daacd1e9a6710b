package com.ixtavan.gtdownloader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * The download service's copy of one row of DownloadProvider (GTDownloads' columns).
 */
class DownloadInfo {

    /**
     * Reads the rows of a cursor over GTDownloads.ALL_DOWNLOADS_CONTENT_URI.
     */
    static class Reader {
        private final ContentResolver mResolver;
        private final Cursor mCursor;

        Reader(ContentResolver resolver, Cursor cursor) {
            mResolver = resolver;
            mCursor = cursor;
        }

        DownloadInfo newDownloadInfo(Context context, SystemFacade systemFacade) {
            DownloadInfo info = new DownloadInfo(context, systemFacade);
            updateFromDatabase(info);
            return info;
        }

        /**
         * Copies the cursor's current row into info.
         */
        void updateFromDatabase(DownloadInfo info) {
            synchronized (info) {
                info.mId = getLong(GTDownloads._ID);
                info.mUri = getString(GTDownloads.COLUMN_URI);
                info.mTitle = getString(GTDownloads.COLUMN_TITLE);
                info.mFileName = getString(GTDownloads.COLUMN_DATA);
                info.mMimeType = getString(GTDownloads.COLUMN_MIME_TYPE);
                info.mStatus = getInt(GTDownloads.COLUMN_STATUS);
                info.mControl = getInt(GTDownloads.COLUMN_CONTROL);
                info.mVisibility = getInt(GTDownloads.COLUMN_IS_VISIBLE_IN_DOWNLOADS_UI);
                info.mDeleted = getInt(GTDownloads.COLUMN_DELETED) == 1;
                info.mTotalBytes = getLong(GTDownloads.COLUMN_TOTAL_BYTES);
                info.mCurrentBytes = getLong(GTDownloads.COLUMN_CURRENT_BYTES);
                info.mLastMod = getLong(GTDownloads.COLUMN_LAST_MODIFICATION);
            }
        }

        private String getString(String column) {
            int index = mCursor.getColumnIndexOrThrow(column);
            return mCursor.isNull(index) ? null : mCursor.getString(index);
        }

        private int getInt(String column) {
            return mCursor.getInt(mCursor.getColumnIndexOrThrow(column));
        }

        private long getLong(String column) {
            return mCursor.getLong(mCursor.getColumnIndexOrThrow(column));
        }
    }

    long mId;
    String mUri;
    String mTitle;
    /** the path of the download's file (the _data column) */
    String mFileName;
    String mMimeType;
    volatile int mStatus;
    int mControl;
    /** 1: shown in the downloads UI, with notifications */
    int mVisibility;
    boolean mDeleted;
    /**
     * Where the file is: 0 in the app's own files dir, the only destination DownloadProvider
     * writes (such files stay when the download is dropped from the service).
     */
    int mDestination;
    long mTotalBytes;
    long mCurrentBytes;
    long mLastMod;

    private final Context mContext;
    private final SystemFacade mSystemFacade;
    private DownloadThread mThread;

    private DownloadInfo(Context context, SystemFacade systemFacade) {
        mContext = context;
        mSystemFacade = systemFacade;
    }

    DownloadThread getThread() {
        return mThread;
    }

    /**
     * A finished download shown in the downloads UI keeps its notification.
     */
    boolean hasCompletionNotification() {
        return GTDownloads.isStatusCompleted(mStatus) && mVisibility == 1;
    }

    /**
     * When the download next needs the service: 0 now (it waits to run or runs), -1 never (it
     * ended, is paused or deleted).
     */
    long nextAction(long now) {
        if (mDeleted || GTDownloads.isStatusCompleted(mStatus)) {
            return -1;
        }
        if (mControl == GTDownloads.CONTROL_PAUSED || mStatus == GTDownloads.STATUS_PAUSED_BY_APP) {
            return -1;
        }
        return 0;
    }

    /**
     * Starts the download's thread, once per download while the service lives, when the row
     * waits to run or was left running (the app's process ended during the download).
     */
    void startIfReady(long now) {
        if (!isReadyToStart() || mThread != null) {
            return;
        }
        if (GTConstants.LOGV) {
            Log.v("GTDownloadManager", "Service spawning thread to handle download " + mId);
        }
        mThread = new DownloadThread(mContext, this);
        mSystemFacade.startThread(mThread);
    }

    private boolean isReadyToStart() {
        if (mDeleted || mControl != GTDownloads.CONTROL_RUN) {
            return false;
        }
        return mStatus == GTDownloads.STATUS_PENDING || mStatus == GTDownloads.STATUS_RUNNING
                || mStatus == GTDownloads.STATUS_WAITING_FOR_NETWORK;
    }

    void logVerboseInfo() {
        Log.v("GTDownloadManager", "Download #" + mId + ": uri " + mUri + ", file " + mFileName
                + ", status " + mStatus + ", control " + mControl + ", visibility " + mVisibility
                + ", deleted " + mDeleted + ", bytes " + mCurrentBytes + "/" + mTotalBytes
                + ", lastmod " + mLastMod);
    }
}
