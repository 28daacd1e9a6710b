/*
 * Finds a Network's legacy ConnectivityManager type index (0..8) and its name, and resolves host
 * names over a network obtained through a NetworkRequest. getAllByName works in two phases. While
 * the callback reports no state change, each call files a request for an internet-capable network
 * and returns null. After the callback reports a change, calls resolve on the network the callback
 * holds, and return null while that network is unavailable.
 */
package com.ixtavan.dov.vod;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.RequiresApi;

import java.net.InetAddress;

/**
 * 网络类型与按网络解析域名的工具。网络类型为 ConnectivityManager.TYPE_* 的 0..8
 */
@RequiresApi(api = 21)
class NetworkUtils {
    /**
     * This table is indexed by the legacy type value, and its length of 9 sets the range that
     * getNetworkType accepts and getNetworkTypeName can name.
     */
    private static final String[] TYPE_NAMES = {
            "MOBILE", "WIFI", "MOBILE_MMS", "MOBILE_SUPL", "MOBILE_DUN",
            "MOBILE_HIPRI", "WIMAX", "BLUETOOTH", "DUMMY"
    };

    private NetworkUtils() {
    }

    /**
     * @return network 的类型 0..8，未知时返回 -1
     */
    @SuppressWarnings("deprecation")
    static int getNetworkType(ConnectivityManager cm, Network network) {
        if (cm == null || network == null) {
            return -1;
        }
        android.net.NetworkInfo info = cm.getNetworkInfo(network);
        if (info == null) {
            return -1;
        }
        int type = info.getType();
        // A type outside the table, such as 9 or a negative value, is reported as -1, the same
        // result as a missing NetworkInfo.
        return (type >= 0 && type < TYPE_NAMES.length) ? type : -1;
    }

    static String getNetworkTypeName(int type) {
        if (type >= 0 && type < TYPE_NAMES.length) {
            return TYPE_NAMES[type];
        }
        return "UNKNOWN";
    }

    /**
     * 在 callback 申请到的网络上解析 host。尚未申请时先申请一个可上网的网络，
     * 申请结果经 callback 异步到达，此时返回 null
     */
    static InetAddress[] getAllByName(ConnectivityManager cm, NWCCallback callback, String host) throws Exception {
        if (cm == null || callback == null) {
            return null;
        }
        // This is the first phase: the network is requested and the result arrives later through
        // the callback, so the caller gets null for now.
        if (!callback.stateChanged()) {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();
            try {
                cm.requestNetwork(request, callback);
            } catch (IllegalArgumentException e) {
                // the callback is already registered
            }
            return null;
        }
        Network network = callback.getNetwork();
        // When the callback has changed state but holds no usable network, the call yields null
        // without resolving anything.
        if (!callback.available() || network == null) {
            return null;
        }
        // Network.getAllByName resolves the host through this particular network, and its
        // UnknownHostException passes out through the throws clause.
        return network.getAllByName(host);
    }
}
