package com.callaria.superclass.base.logger.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One output of the logger (e.g. logcat); decides per line whether it logs.
 */
public interface LogAdapter {

    boolean isLoggable(int priority, @Nullable String tag);

    void log(int priority, @Nullable String tag, @NonNull String message);
}
