package com.ixtavan.gtdownloader;

/**
 * What GTDownloadManager.registerDownloadListener tells about one download, on the main thread, as
 * its row changes: each change of state once (pending, start, pause with its reason, resume, success
 * with the file's uri, failure with its reason) and the bytes as they grow. Reasons are
 * android.app.DownloadManager's PAUSED_* / ERROR_* values. Every method may be left out.
 */
public interface DownloadListener {

    default void onDownloadPending(long downloadId) {
    }

    default void onDownloadStart(long downloadId) {
    }

    default void onDownloadProgressUpdate(long downloadId, long currentDownloadBytes, long totalSizeInBytes) {
    }

    default void onDownloadPause(long downloadId, long pausedReason) {
    }

    default void onDownloadResume(long downloadId, long currentDownloadBytes, long totalSizeInBytes) {
    }

    default void onDownloadSuccess(long downloadId, String fileUri) {
    }

    default void onDownloadFailed(long downloadId, long failedReason) {
    }
}
