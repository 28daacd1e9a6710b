package com.ixtavan.gtdownloader;

/**
 * Lets the screen that started a download decide how its response is handled (see {@link ResponseHeaderMonitor}).
 */
public interface ResponseHeaderHandleControl extends IBaseResponseHeader {

    /**
     * @return true when a response whose Content-Length doesn't fit may still be downloaded
     */
    boolean ignoreContentLengthIllegal(long downloadId);
}
