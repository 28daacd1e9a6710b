/*
 * Declares the callbacks for a download's start, progress and completion result.
 */
package com.callaria.upgrade.user;

public interface IDownloadListener {
    void onDownloadCompiled(boolean result, String msg);
    void onDownloadStart(String url);
    void onDownloadingProgress(int progress);
}
