/*
 * Copies string entries from one map into another, skipping null values.
 */
package com.valravia.hubble.sdk.autotrack.util;

import java.util.Map;

public class MapUtil {

    /**
     * A null or empty src leaves des untouched; otherwise des must be non-null, and keys already
     * in des are overwritten.
     */
    public static void copy(Map<String, String> src, Map<String, String> des) {
        if (src != null && !src.isEmpty()) {
            for (String key : src.keySet()) {
                String value = src.get(key);
                if (value != null) {
                    des.put(key, value);
                }
            }
        }

    }
}
