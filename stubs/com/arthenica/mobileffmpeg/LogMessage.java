// Stand-in for MobileFFmpeg's LogMessage: one line of FFmpeg's log.
package com.arthenica.mobileffmpeg;

public class LogMessage {
    private final long executionId;
    /**
     * An int here; MobileFFmpeg uses its Level enum.
     */
    private final int level;
    private final String text;

    public LogMessage(long executionId, int level, String text) {
        this.executionId = executionId;
        this.level = level;
        this.text = text;
    }

    public long getExecutionId() { return executionId; }
    public int getLevel() { return level; }
    public String getText() { return text; }
}
