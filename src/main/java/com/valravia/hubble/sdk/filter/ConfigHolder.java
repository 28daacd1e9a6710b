package com.valravia.hubble.sdk.filter;

/**
 * The sampling rate configured for one event id (1 keeps every event, 0 none).
 */
public class ConfigHolder {
    private final String eventId;
    private final float samplingRate;

    public ConfigHolder(String eventId, float samplingRate) {
        this.eventId = eventId;
        this.samplingRate = samplingRate;
    }

    public String getEventId() {
        return eventId;
    }

    public float getSamplingRate() {
        return samplingRate;
    }
}
