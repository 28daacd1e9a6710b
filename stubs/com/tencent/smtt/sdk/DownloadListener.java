// Stand-in for Tencent X5 (TBS) DownloadListener: told when the page asks for a file download.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
