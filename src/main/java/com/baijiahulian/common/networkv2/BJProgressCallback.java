package com.baijiahulian.common.networkv2;

/**
 * Callback of an asynchronous call that also reports the bytes of the request body written so far.
 */
public abstract class BJProgressCallback {

    public abstract void onProgress(long bytesWritten, long contentLength);

    public abstract void onFailure(HttpException e);

    public abstract void onResponse(BJResponse response);
}
