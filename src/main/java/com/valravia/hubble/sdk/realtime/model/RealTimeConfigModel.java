/*
 * Serializable config parsed by Gson: event ids that are reported in real time, custom-parameter
 * keys to strip, and an upload size limit that the upload filter multiplies by 1024.
 */
package com.valravia.hubble.sdk.realtime.model;

import com.valravia.hubble.sdk.realtime.log.RealTimeLogger;

import java.io.Serializable;
import java.util.Arrays;

public class RealTimeConfigModel implements Serializable {

    private String[] realtimeEvent;

    private String[] excludeField;

    /**
     * 0 when absent from the JSON; the upload filter then treats any non-empty batch as oversized.
     */
    private int maxRequestSize;

    public String[] getExcludeField() {
        return excludeField;
    }

    public int getMaxRequestSize() {
        return maxRequestSize;
    }

    public String[] getRealtimeEvent() {
        return realtimeEvent;
    }

    /**
     * Case-sensitive exact match against each configured id. A null eventId returns false, because
     * equals(null) is false.
     */
    public boolean isRealTimeEvent(String eventId) {
        if (realtimeEvent == null) {
            RealTimeLogger.log("isRealTimeEvent-> realtimeEvent is null");
            return false;
        }
        for (String s : realtimeEvent) {
            if (s.equals(eventId)) {
                RealTimeLogger.log("isRealTimeEvent-> eventId " + eventId + " is real-time event");
                return true;
            }
        }
        return false;
    }

    public void setExcludeField(String[] excludeField) {
        this.excludeField = excludeField;
    }

    public void setMaxRequestSize(int maxRequestSize) {
        this.maxRequestSize = maxRequestSize;
    }

    public void setRealtimeEvent(String[] realtimeEvent) {
        this.realtimeEvent = realtimeEvent;
    }

    @Override
    public String toString() {
        return "RealTimeConfigModel{" +
                "realtimeEvent=" + Arrays.toString(realtimeEvent) +
                ", excludeField=" + Arrays.toString(excludeField) +
                ", maxRequestSize=" + maxRequestSize +
                '}';
    }
}
