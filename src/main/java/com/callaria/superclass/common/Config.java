/*
 * Supplies the WeChat app id, read lazily from the app context, along with fixed constants for
 * image limits, text encoding and crash report identifiers.
 */
package com.callaria.superclass.common;

import android.text.TextUtils;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;

public class Config {

    private volatile static String wxAppId;

    public static final String CHAR_SET_UTF8 = "UTF-8";

    public static final int MAX_BIG_IMAGE_WIDTH = 300;

    public static final int MAX_BIG_IMAGE_HEIGHT = 300;

    public static final int BUGLY_VALDENIX_CRASH = 109401;

    public static final int BUGLY_PLAYBACK_CRASH = 139559; // 回放崩溃上报；

    public static final int BUGLY_LIVE_CRASH = 139558; // 直播崩溃上报；

    /**
     * Asks IAppContext only while the cached id is null or empty, so an empty result is fetched
     * again on the next call; the id is logged on every call.
     */
    public static String getWxAppId() {
        if (TextUtils.isEmpty(wxAppId)) {
            wxAppId = IAppContext.Companion.get().getWxAppId();
        }

        MyLogger.d("APPConfig", "wxappid: " + wxAppId);
        return wxAppId;
    }

}
