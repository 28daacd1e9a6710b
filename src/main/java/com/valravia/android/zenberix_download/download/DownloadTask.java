package com.valravia.android.zenberix_download.download;

/**
 * One download, held by OkDLCore under its key.
 */
public class DownloadTask {
    private final Progress progress;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public Progress getProgress() {
        return progress;
    }

    /**
     * A waiting or running task stops where it is; others keep their status.
     */
    public synchronized void pause() {
        if (progress.status == DLConstants.STATUS_WAITING || progress.status == DLConstants.STATUS_LOADING) {
            progress.status = DLConstants.STATUS_PAUSE;
        }
    }
}
