package com.valravia.hubble.sdk.model;

/**
 * The reportingTypeLevel of a message: which channel uploads it (see MessageCache.TYPE_*).
 */
public enum MessageType {
    ORDINARY(MessageCache.TYPE_ORDINARY),
    PERFORMANCE(MessageCache.TYPE_PERFORMANCE),
    LIVE(MessageCache.TYPE_LIVE),
    REAL_TIME(MessageCache.TYPE_REAL_TIME);

    private final String type;

    MessageType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
