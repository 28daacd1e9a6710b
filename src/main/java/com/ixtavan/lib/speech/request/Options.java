/*
 * Gson model of a Meta's options: whether the server detects that reading is complete, how long a
 * silence it tolerates, and whether it returns real-time results.
 */
package com.ixtavan.lib.speech.request;

import com.google.gson.annotations.SerializedName;

public class Options {
    /**
     * Primitive booleans are always written, false when never set.
     */
    @SerializedName("detect_reading_completed")
    private boolean detectReadingCompleted;

    /**
     * Null (left out of the json) unless set.
     */
    @SerializedName("tolerable_silence_in_second")
    private Double tolerableSilenceInSecond;

    @SerializedName("require_real_time_result")
    private boolean requireRealTimeResult;

    public void setDetectReadingCompleted(boolean detectReadingCompleted) {
        this.detectReadingCompleted = detectReadingCompleted;
    }

    public boolean isDetectReadingCompleted() {
        return detectReadingCompleted;
    }

    /**
     * Passing null drops the key from the JSON again.
     */
    public void setTolerableSilenceInSecond(Double tolerableSilenceInSecond) {
        this.tolerableSilenceInSecond = tolerableSilenceInSecond;
    }

    public Double getTolerableSilenceInSecond() {
        return tolerableSilenceInSecond;
    }

    public void setRequireRealTimeResult(boolean requireRealTimeResult) {
        this.requireRealTimeResult = requireRealTimeResult;
    }

    public boolean isRequireRealTimeResult() {
        return requireRealTimeResult;
    }
}
