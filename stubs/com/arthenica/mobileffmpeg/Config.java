// Stand-in for MobileFFmpeg's Config: return codes, the log callback and environment settings.
package com.arthenica.mobileffmpeg;

import java.util.HashMap;
import java.util.Map;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile LogCallback logCallback;
    private static final Map<String, String> environment = new HashMap<>();

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    static LogCallback getLogCallback() {
        return logCallback;
    }

    /**
     * Only kept in a map, with 0 returned; MobileFFmpeg calls native setenv.
     */
    public static synchronized int setEnvironmentVariable(String name, String value) {
        environment.put(name, value);
        return 0;
    }
}
