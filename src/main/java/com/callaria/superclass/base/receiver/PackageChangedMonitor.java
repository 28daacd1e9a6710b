/*
 * Receives package add and remove broadcasts, logs the action and the data string of each, and
 * posts a PackageChangedEvent on the default EventBus when the changed package is one of five
 * fixed package data strings. The data string has the form "package:" followed by the package
 * name, which is why every constant carries that prefix. isSocialAppChanged is public and static,
 * so the same test can be applied without a broadcast.
 */
package com.callaria.superclass.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.callaria.superclass.base.logger.MyLogger;

import org.greenrobot.eventbus.EventBus;

/**
 * Package changed monitor.
 */
public class PackageChangedMonitor extends BroadcastReceiver {

    public static final String PACKAGE_ADD_ACTION = "android.intent.action.PACKAGE_ADDED";
    public static final String PACKAGE = "package";
    public static final String PACKAGE_REMOVE_ACTION = "android.intent.action.PACKAGE_REMOVED";
    public static final String PACKAGE_WEIXIN = "package:com.tencent.mm";
    private static final String PACKAGE_QQ = "package:com.tencent.mobileqq";
    private static final String PACKAGE_SINA_WEIBO = "package:com.sina.weibo";
    private static final String PACKAGE_QQ_LITE = "package:com.tencent.qqlite";
    private static final String PACKAGE_SINA_WEIBO_3G = "package:com.sina.weibog3";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent is ignored without logging.
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();
        String packageName = intent.getDataString();
        MyLogger.d("PackageChangedMonitor", "packageName=" + packageName);
        MyLogger.d("PackageChangedMonitor", "action=" + action);

        // The event carries no package or action, so subscribers only learn that some listed
        // package changed.
        if (isSocialAppChanged(action, packageName)) {
            EventBus.getDefault().post(new PackageChangedEvent());
        }
    }

    /**
     * Returns true only for an add or remove action whose data string exactly matches one of the
     * five constants. Examples: an added action with a listed data string gives true, any other
     * action gives false, and a null or empty data string gives false.
     */
    public static boolean isSocialAppChanged(String action, String packageName) {
        if (!(PACKAGE_ADD_ACTION.equals(action) || PACKAGE_REMOVE_ACTION.equals(action))) {
            return false;
        }

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return PACKAGE_WEIXIN.equals(packageName)
                || PACKAGE_QQ.equals(packageName)
                || PACKAGE_SINA_WEIBO.equals(packageName)
                || PACKAGE_QQ_LITE.equals(packageName)
                || PACKAGE_SINA_WEIBO_3G.equals(packageName);

    }
}
