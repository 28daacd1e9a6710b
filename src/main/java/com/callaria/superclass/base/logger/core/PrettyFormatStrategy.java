/*
 * Made only through newBuilder, whose package-visible fields give the default tag and output. Each
 * call then writes a top border, the message rows and a bottom border through that one
 * LogStrategy, all under the same tag.
 */
package com.callaria.superclass.base.logger.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws a box around each message, one message line per log line, and hands every line to its
 * {@link LogStrategy} (logcat unless the builder is given another). Lines longer than logcat's
 * limit are split.
 */
public class PrettyFormatStrategy implements FormatStrategy {

    private static final int CHUNK_SIZE = 4000;
    private static final String TOP_BORDER = "┌────────────────────────────────────────────────────────";
    private static final String BOTTOM_BORDER = "└────────────────────────────────────────────────────────";
    private static final String HORIZONTAL_LINE = "│ ";

    @NonNull
    private final LogStrategy logStrategy;
    @Nullable
    private final String tag;

    private PrettyFormatStrategy(@NonNull Builder builder) {
        logStrategy = builder.logStrategy == null ? new LogcatLogStrategy() : builder.logStrategy;
        tag = builder.tag;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        Utils.checkNotNull(message);
        // A tag passed for this call wins over the builder's, which starts as PRETTY_LOGGER.
        String logTag = onceOnlyTag != null ? onceOnlyTag : tag;
        logStrategy.log(priority, logTag, TOP_BORDER);
        // split drops trailing empty strings, so a message ending in a line break gets no blank
        // last row.
        for (String line : message.split(System.lineSeparator())) {
            // The i == 0 test makes an empty line still print one bare row; a 9000-character line
            // gives rows of 4000, 4000 and 1000 characters.
            for (int i = 0; i < line.length() || i == 0; i += CHUNK_SIZE) {
                logStrategy.log(priority, logTag,
                        HORIZONTAL_LINE + line.substring(i, Math.min(line.length(), i + CHUNK_SIZE)));
            }
        }
        logStrategy.log(priority, logTag, BOTTOM_BORDER);
    }

    public static class Builder {
        @Nullable
        LogStrategy logStrategy;
        @Nullable
        String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        @NonNull
        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
