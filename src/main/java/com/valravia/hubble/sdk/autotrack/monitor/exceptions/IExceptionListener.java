package com.valravia.hubble.sdk.autotrack.monitor.exceptions;

/**
 * Hears an uncaught exception before the default handler runs.
 */
public interface IExceptionListener {
    void uncaughtException(Thread thread, Throwable throwable);
}
