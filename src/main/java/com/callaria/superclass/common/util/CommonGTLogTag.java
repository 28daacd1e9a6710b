/*
 * String tags for sorting log lines by app area: home, login, splash, update and share.
 */
package com.callaria.superclass.common.util;

public class CommonGTLogTag {
    public static final String LOG_TAG_HOME = "log_tag_home";
    public static final String LOG_TAG_LOGIN = "log_tag_login";
    public static final String LOG_TAG_SPLASH = "log_tag_splash";
    public static final String LOG_TAG_UPDATE = "更新";
    public static final String LOG_TAG_SHARE = "log_tag_share";

}
