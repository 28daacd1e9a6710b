package com.baijiahulian.live.ui.utils;

/** The scheme of the live kit's own web addresses: https unless the app turns it off. */
public class UrlConstants {

    private static boolean useHttps = true;

    private UrlConstants() {
    }

    public static void useHttps(boolean flag) {
        useHttps = flag;
    }

    public static String getScheme() {
        return useHttps ? "https://" : "http://";
    }
}
