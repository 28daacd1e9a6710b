package com.zenberix.wzzbvideoplayer.listeners;


/**
 * A line of the player's log for the app's report.
 */
public interface OnLogReportListener {
    void onReport(String content);
}
