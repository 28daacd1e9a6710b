/*
 * Reports a log upload's progress and its final success or failure.
 */
package com.zenberix.log;

/**
 * 日志上传结果
 */
public interface OnLogUploadCallback {
    void onProgress(int progress);

    void onSuccess();

    void onFailure();
}
