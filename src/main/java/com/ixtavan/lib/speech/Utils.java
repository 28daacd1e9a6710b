package com.ixtavan.lib.speech;

import java.util.UUID;

public final class Utils {

    private Utils() {
    }

    /**
     * A new random request id (32 hex digits).
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
