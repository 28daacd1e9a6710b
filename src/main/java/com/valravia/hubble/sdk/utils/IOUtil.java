/*
 * Closes any Closeable and swallows every exception that close throws, so it fits in finally
 * blocks.
 */
package com.valravia.hubble.sdk.utils;

import java.io.Closeable;

public class IOUtil {
    /** Closes quietly; null is fine. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
