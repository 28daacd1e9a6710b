// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served by the registry): progress of a download.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
