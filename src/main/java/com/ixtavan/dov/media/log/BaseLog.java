package com.ixtavan.dov.media.log;

/**
 * A part of the player's log: takes log events by id and writes itself as JSON.
 */
public interface BaseLog {
    /**
     * One event of the native player; logId says what logInfo is.
     */
    void addLog(int logId, String logInfo);

    /**
     * Appends this log as JSON.
     */
    void getLogContent(StringBuilder builder);
}
