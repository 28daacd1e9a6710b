package com.ixtavan.gtdownloader;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

/**
 * The service's thread of one download: it hands the row to DownloadProvider's runner (a row set
 * to CONTROL_RUN is run there, from where its file stops), unless the service was stopped before
 * it ran.
 */
class DownloadThread extends Thread {
    private final Context mContext;
    private final DownloadInfo mInfo;
    private volatile boolean mStopThread;

    DownloadThread(Context context, DownloadInfo info) {
        super("GTDownload " + info.mId);
        mContext = context;
        mInfo = info;
    }

    void setStopThread(boolean stopThread) {
        mStopThread = stopThread;
    }

    @Override
    public void run() {
        if (mStopThread) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(GTDownloads.COLUMN_CONTROL, GTDownloads.CONTROL_RUN);
        mContext.getContentResolver().update(
                ContentUris.withAppendedId(GTDownloads.ALL_DOWNLOADS_CONTENT_URI, mInfo.mId), values, null, null);
        GTDownloadDispatcher.getInstance().upload().onTrack(mInfo.mId, "Service runs download");
    }
}
