package com.zenberix.wzzbvideoplayer.listeners;


/**
 * A report should be sent again (after the player re-created its session).
 */
public interface OnReReportListener {
    void onReReport();
}
