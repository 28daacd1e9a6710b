package com.callaria.superclass.base.logger.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shapes a log message before it is handed to a {@link LogStrategy}.
 */
public interface FormatStrategy {

    void log(int priority, @Nullable String tag, @NonNull String message);
}
