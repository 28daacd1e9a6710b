/*
 * Holds the process-wide line capacity that LimitLinesLog reads on each append, with a getter, a
 * setter and a parser for a string parameter map.
 */
package com.ixtavan.dov.media.log;

import java.util.Map;

public class LogConfig {
    public static int LOG_CAPACITY = 4;

    public static int getLogCapacity() {
        return LOG_CAPACITY;
    }

    public static void setLogCapacity(int capacity) {
        LOG_CAPACITY = capacity;
    }

    /**
     * Reads the "log_capacity" entry, trims it and parses it as a decimal int. A null map, a
     * missing or blank entry, or text that is not an integer leaves the capacity unchanged; any
     * parsed value, zero or negative included, is stored as it is.
     */
    public static void setLogCapacityFromParams(Map<String, String> params) {
        if (params == null) {
            return;
        }

        String captialStr = params.get("log_capacity");
        if (captialStr == null || captialStr.trim().isEmpty()){
            return;
        }

        try {
            int captial = Integer.parseInt(captialStr.trim());
            LogConfig.setLogCapacity(captial);
        }catch (NumberFormatException e) {
        }
    }
}
