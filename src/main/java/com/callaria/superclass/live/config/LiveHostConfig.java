/*
 * Rewrites two SDK host arrays in place from AppConfig values, each in test, beta2, release order.
 */
package com.callaria.superclass.live.config;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.setting.AppConfig;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.playback.util.PBConstants;

/**
 * Points the live and playback SDK hosts at the app's configured domain unless the default host is used.
 */
public final class LiveHostConfig {

    public static void initHost() {
        if (IAppContext.Companion.get().useLiveDefaultHost()) {
            return;
        }

        LPConstants.ILIVE_HOST_WEB = new String[]{"https://test-" + AppConfig.BASE_LIVE_WEB_PREFIX + AppConfig.BASE_HOST + "/",
                "https://beta2-" + AppConfig.BASE_LIVE_WEB_PREFIX + AppConfig.BASE_HOST + "/",
                "https://" + AppConfig.BASE_LIVE_WEB_PREFIX + AppConfig.BASE_HOST + "/"};

        // These are the same three hosts without the trailing slash. Only code that reads the
        // array after initHost() runs sees the new values.
        PBConstants.HOST_ILIVE = new String[]{"https://test-" + AppConfig.BASE_LIVE_WEB_PREFIX + AppConfig.BASE_HOST,
                "https://beta2-" + AppConfig.BASE_LIVE_WEB_PREFIX + AppConfig.BASE_HOST,
                "https://" + AppConfig.BASE_LIVE_WEB_PREFIX + AppConfig.BASE_HOST};
    }

}
