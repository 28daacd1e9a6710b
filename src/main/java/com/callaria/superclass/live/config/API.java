/*
 * Maps each live environment (test, beta, release) to three web addresses: an older student iframe
 * page, a newer mobile student iframe page built on the app's configured host, and a courseware
 * template page to preload in a web view. Each getter looks up the same current build type from
 * LiveInitializer, so all three addresses always follow one environment.
 */
package com.callaria.superclass.live.config;

import com.callaria.superclass.live.LiveEnv;
import com.callaria.superclass.live.LiveInitializer;
import com.callaria.superclass.setting.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class API {
    /**
     * Each iframe value ends in '#', so any text a caller appends lands in the URL fragment.
     */
    private static final Map<LiveEnv, String> IFRAME_BASE_URL = new HashMap<>();
    private static final Map<LiveEnv, String> IFRAME_BASE_URL_V2 = new HashMap<>();
    private static final Map<LiveEnv, String> WEBVIEW_PRELOAD_URL = new HashMap<>();

    static {
        IFRAME_BASE_URL.put(LiveEnv.TEST, "https://test-interactive.classroom.example/z_student/index.html#");
        IFRAME_BASE_URL.put(LiveEnv.BETA, "https://beta2-interactive.classroom.example/z_student/index.html#");
        IFRAME_BASE_URL.put(LiveEnv.RELEASE, "https://interactive.classroom.example/z_student/index.html#");

        // Formatted once, when this class is first loaded, so a later change to
        // AppConfig.BASE_HOST is not picked up here.
        IFRAME_BASE_URL_V2.put(LiveEnv.TEST, String.format("https://test-interactive.%s/live_student/mobile.html#", AppConfig.BASE_HOST));
        IFRAME_BASE_URL_V2.put(LiveEnv.BETA, String.format("https://beta2-interactive.%s/live_student/mobile.html#", AppConfig.BASE_HOST));
        IFRAME_BASE_URL_V2.put(LiveEnv.RELEASE, String.format("https://interactive.%s/live_student/mobile.html#", AppConfig.BASE_HOST));

        WEBVIEW_PRELOAD_URL.put(LiveEnv.TEST, "https://test-interactive.classroom.example/courseware/cw-template/");
        WEBVIEW_PRELOAD_URL.put(LiveEnv.BETA, "https://beta2-interactive.classroom.example/courseware/cw-template/");
        WEBVIEW_PRELOAD_URL.put(LiveEnv.RELEASE, "https://interactive-cdn.classroom.example/courseware/cw-template/");
    }

    public static String getIframeBaseUrl() {
        // Returns null when the build type is not one of the three keys filled in above.
        return IFRAME_BASE_URL.get(LiveInitializer.getBuildType());
    }

    public static String getNewIframeBaseUrl() {
        return IFRAME_BASE_URL_V2.get(LiveInitializer.getBuildType());
    }

    public static String getWebViewPreloadUrl() {
        return WEBVIEW_PRELOAD_URL.get(LiveInitializer.getBuildType());
    }

}
