package com.callaria.superclass.base.logger.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Formats log calls and hands them to its adapters.
 */
public interface Printer {

    void addAdapter(@NonNull LogAdapter adapter);

    void clearLogAdapters();

    /** Uses the given tag for the next log call only. */
    Printer t(@Nullable String tag);

    void d(@NonNull String message, @Nullable Object... args);

    void d(@Nullable Object object);

    void e(@NonNull String message, @Nullable Object... args);

    void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

    void w(@NonNull String message, @Nullable Object... args);

    void i(@NonNull String message, @Nullable Object... args);

    void v(@NonNull String message, @Nullable Object... args);

    void json(@Nullable String json);

    void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable);
}
