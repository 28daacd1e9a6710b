/*
 * Null check for the logger core that returns its argument, so it can wrap an expression.
 */
package com.callaria.superclass.base.logger.core;

import androidx.annotation.NonNull;

public final class Utils {

    private Utils() {
    }

    @NonNull
    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
