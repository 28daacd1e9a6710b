package com.baijiahulian.common.networkv2;

import java.io.File;

/**
 * Callback of a download call: progress while the body is written to the file, then the file.
 */
public abstract class BJDownloadCallback {

    public abstract void onProgress(long bytesRead, long contentLength);

    public abstract void onDownloadFinish(BJResponse response, File file);

    public abstract void onFailure(HttpException e);
}
