package com.valravia.hubble.utils;

/**
 * Log levels of the device-id part, in increasing order; off prints nothing.
 */
public enum LogLevel {
    debug,
    info,
    error,
    off
}
