package com.baijiahulian.pay.sdk.third.wx;

/**
 * WeChat pay settings: the app id the last pay request was made for.
 */
public class Constants {
    public static String APP_ID = "";
}
