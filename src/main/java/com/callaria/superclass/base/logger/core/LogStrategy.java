package com.callaria.superclass.base.logger.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Where a formatted line ends up (e.g. logcat, see {@link LogcatLogStrategy}).
 */
public interface LogStrategy {

    void log(int priority, @Nullable String tag, @NonNull String message);
}
