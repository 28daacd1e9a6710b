/*
 * Holds the broadcast action names for package install and removal, the package scheme name, and
 * package: URIs in the form carried as the data of those broadcasts.
 */
package com.baijiahulian.pay.sdk.receiver;

/**
 * Package change actions and monitored package names
 */
public class PackageChangedMonitor {

    public static final String PACKAGE_ADD_ACTION = "android.intent.action.PACKAGE_ADDED";
    public static final String PACKAGE_REMOVE_ACTION = "android.intent.action.PACKAGE_REMOVED";

    /**
     * Scheme name that prefixes each package constant below.
     */
    public static final String PACKAGE = "package";

    private static final String PACKAGE_SINA_WEIBO = "package:com.sina.weibo";
    private static final String PACKAGE_SINA_WEIBO_3G = "package:com.sina.weibog3";
    private static final String PACKAGE_QQ = "package:com.tencent.mobileqq";
    private static final String PACKAGE_QQ_LITE = "package:com.tencent.qqlite";
    public static final String PACKAGE_WEIXIN = "package:com.tencent.mm";
}
