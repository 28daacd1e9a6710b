/*
 * Reports a log zip's failure message, or the zip's path when it succeeds.
 */
package com.zenberix.log;

/**
 * 日志压缩结果
 */
public interface OnZipCallback {
    void onZipFailed(String msg);

    void onZipSuccess(String zipPath);
}
