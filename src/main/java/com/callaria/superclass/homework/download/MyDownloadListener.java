/*
 * Callbacks for a download: errors by code, a final stop with its success flag, and progress.
 */
package com.callaria.superclass.homework.download;

public interface MyDownloadListener {
    /**
     * 下载出错
     */
    public void onDownLoadError(int errorCode);

    /**
     * 下载停止
     */
    public void onDownLoadStop(int stopCode, boolean success);

    public void onDownloadProgress(long downloadedSize, long totalSize, int progress);
}
