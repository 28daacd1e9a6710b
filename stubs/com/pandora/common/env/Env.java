// Part of the stand-in for the Volcengine "Pandora" environment SDK (com.pandora.common) that sets up TTVideoEngine; not served by any registry here.
package com.pandora.common.env;

import com.pandora.common.env.config.Config;

public class Env {
    private static volatile Config config;

    public static void init(Config c) { config = c; }

    public static Config getConfig() { return config; }
}
