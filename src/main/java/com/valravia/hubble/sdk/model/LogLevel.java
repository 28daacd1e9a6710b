package com.valravia.hubble.sdk.model;

/**
 * Log levels of the SDK, in increasing order; off prints nothing.
 */
public enum LogLevel {
    debug(0),
    info(1),
    error(2),
    off(3);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The level of the given value (as sent through ILoggerPrinter); off for an unknown value.
     */
    public static LogLevel valueOf(int value) {
        for (LogLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return off;
    }
}
