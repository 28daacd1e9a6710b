package com.ixtavan.gtdownloader.model;

import com.ixtavan.gtdownloader.utils.GTDownloadUtils;

/**
 * Where a download stands: bytes done, bytes in all (-1 while unknown) and its status (a
 * GTDownloads.STATUS_* value).
 */
public class DownloadProgressInfo {
    private final long downloadId;
    private final long currentBytes;
    private final long totalBytes;
    private final int status;

    public DownloadProgressInfo(long downloadId, long currentBytes, long totalBytes, int status) {
        this.downloadId = downloadId;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.status = status;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Percent done, 0..100.
     */
    public int getProgress() {
        return GTDownloadUtils.progressOf(currentBytes, totalBytes);
    }
}
