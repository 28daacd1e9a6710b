package com.callaria.superclass.setting;

/**
 * The app's server addresses. LaunchManager sets the host and the prefixes from IAppContext, then
 * setEnv builds the addresses for the environment (AppConfigManager's DEVELOP 0, TEST 1, BETA 2,
 * RELEASSE 3); HostHelper's updateBaseHost swaps the host and builds them again.
 */
public class AppConfig {

    public static boolean isDebug = false;
    public static int liveType = 3;

    /** The host the app was set up with, before any host manager change. */
    public static String defaultBaseHost;
    public static String BASE_HOST;
    public static String BASE_API_PREFIX = "";
    public static String BASE_M_PREFIX = "";
    public static String BASE_LIVE_WEB_PREFIX = "";

    public static String BASE_HTTPS_SERVER;
    public static String BASE_SERVER_M;
    public static String BASE_LIVE_WEB;
    public static String WEB_SOCKET_SECURE_SERVER;

    public static void setBaseHost(String host) {
        if (defaultBaseHost == null) {
            defaultBaseHost = host;
        }
        BASE_HOST = host;
    }

    public static void setBaseApiPrefix(String prefix) {
        BASE_API_PREFIX = prefix;
    }

    public static void setBaseMPrefix(String prefix) {
        BASE_M_PREFIX = prefix;
    }

    public static void setBaseLiveWebPrefix(String prefix) {
        BASE_LIVE_WEB_PREFIX = prefix;
    }

    public static void setEnv(int env) {
        liveType = env;
        isDebug = env < 2;
        // The same "test-" / "beta2-" host prefixes as the live hosts (LiveHostConfig).
        String envPrefix = env < 2 ? "test-" : env == 2 ? "beta2-" : "";
        String scheme = isDebug ? "http://" : "https://";
        BASE_HTTPS_SERVER = scheme + envPrefix + BASE_API_PREFIX + BASE_HOST + "/";
        BASE_SERVER_M = scheme + envPrefix + BASE_M_PREFIX + BASE_HOST + "/";
        BASE_LIVE_WEB = scheme + envPrefix + BASE_LIVE_WEB_PREFIX + BASE_HOST + "/";
        WEB_SOCKET_SECURE_SERVER = (isDebug ? "ws://" : "wss://") + envPrefix + BASE_API_PREFIX + BASE_HOST + "/";
    }
}
