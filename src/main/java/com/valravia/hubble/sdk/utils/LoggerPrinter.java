package com.valravia.hubble.sdk.utils;

import com.valravia.hubble.sdk.model.LogLevel;

/**
 * Receives every log line of the SDK (see Logger.add).
 */
public interface LoggerPrinter {
    void print(LogLevel level, String tag, String msg);
}
