package com.zenberix.wzzbvideoplayer.listeners;

import java.util.HashMap;

/**
 * The error records of the native player (decoder errors, its log, the preload record) for the app's report.
 */
public interface OnPlayerErrorReportListener {
    void onPlayerErrorReport(HashMap<String, String> errorRecord, HashMap<String, String> logs, HashMap<String, String> preloadRecord);
}
