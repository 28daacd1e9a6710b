/*
 * Single-method callback that receives a download log as one string.
 */
package com.ixtavan.dov.data.listener;

/**
 * 上报下载日志
 */
public interface OnReportLogListener {
    void onReportLog(String log);
}
