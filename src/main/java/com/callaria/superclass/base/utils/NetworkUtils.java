/*
 * Static helpers that read the active network from ConnectivityManager, build a varying multipart
 * boundary string from the clock, and open the system wireless settings screen. Each network query
 * goes through the application context and answers false when the manager or the active network is
 * missing.
 */
package com.callaria.superclass.base.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <pre>
 *     desc   : 网络相关工具类
 * </pre>
 */
public class NetworkUtils {

    private NetworkUtils() {
        // Throwing here also blocks reflective instantiation of this static-only class.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取boundary
     */
    public static String getBoundary() {
        StringBuffer str = new StringBuffer();
        for (int i = 1; i < 12; i++) {
            // Each of the 11 characters comes from the current time plus i, for i from 1 to 11,
            // and t % 3 picks the kind. For example, t % 3 == 1 with t % 26 == 2 appends 'C'.
            long t = System.currentTimeMillis() + i;
            if (t % 3 == 0) {
                // The char cast binds before % 9, so the value is an int from 0 to 8, appended as
                // a decimal digit.
                str.append((char) t % 9);
            } else if (t % 3 == 1) {
                str.append((char) (t % 26 + 65));
            } else {
                str.append((char) (t % 26 + 97));
            }
        }
        return str.toString();
    }

    /**
     * Return whether network is connected.
     * <p>Must hold
     * {@code <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>}</p>
     *
     * @param context 上下文
     * @return {@code true}: 联网<br>{@code false}: 未联网
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Both isConnected and a CONNECTED state must hold, so a network that is still
            // connecting returns false.
            return info != null
                    && info.isConnected()
                    && info.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }

    /**
     * Return whether net work is opened or not.
     *
     * @param context 上下文
     * @return {@code true}: 有网<br>{@code false}: 没网
     */
    public static boolean isNetWorkEnabled(final Context context) {
        // Unlike the other queries, a null context is answered false here instead of being
        // dereferenced.
        if (context == null) return false;
        ConnectivityManager cm =
                (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // isAvailable reports that a connection is possible, not that one is established, so
            // this can be true where isConnected returns false.
            if (ni != null) return ni.isAvailable();
        }
        return false;
    }

    /**
     * Return whether wifi is connected.
     * <p>Must hold
     * {@code <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>}</p>
     *
     * @param context 上下文
     * @return {@code true}: 连接<br>{@code false}: 未连接
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return false;
        }

        // Only the type of the active network is checked, not whether it is connected.
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 打开网络设置界面
     *
     * @param activity activity
     */
    public static void openSetting(Activity activity) {
        // The action passed to the constructor is replaced by setAction. The explicit component
        // pins the target to the settings app's WirelessSettings screen; if that activity does not
        // exist, startActivityForResult throws ActivityNotFoundException.
        Intent intent = new Intent("/");
        ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
        intent.setComponent(cm);
        intent.setAction("android.intent.action.VIEW");
        activity.startActivityForResult(intent, 0);
    }

}
