// Stand-in for the Volcengine Pandora environment (com.pandora.common), which no registry serves: it holds
// the configuration the app hands over; there is no engine or license service behind it.
package com.pandora.common.env;

import com.pandora.common.env.config.Config;

public final class Env {
    private static volatile Config config;

    private Env() {
    }

    /** Keeps the configuration; the stand-in has no license to check and no engine to start. */
    public static void init(Config config) {
        if (config == null) {
            throw new IllegalArgumentException("config == null");
        }
        Env.config = config;
    }

    public static Config getConfig() {
        return config;
    }
}
