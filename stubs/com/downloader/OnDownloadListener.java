// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served by the registry): the end of a download.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
