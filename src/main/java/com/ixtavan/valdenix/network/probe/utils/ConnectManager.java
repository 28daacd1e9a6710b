package com.ixtavan.valdenix.network.probe.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import com.ixtavan.valdenix.network.probe.AppRuntime;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * What the device's connection is: whether it reaches the internet, and whether it goes through a
 * proxy or a VPN.
 */
public class ConnectManager {
    private static final int CONNECT_TIMEOUT_MILLIS = 3000;

    /**
     * Whether the internet can be reached: with no host, whether the system has validated the
     * current network (AppRuntime's context); with a host, whether a connection to its port 443
     * opens within 3 s.
     */
    public static boolean isNetworkOnline(String host) {
        if (TextUtils.isEmpty(host)) {
            NetworkCapabilities capabilities = capabilities(AppRuntime.getContext());
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, 443), CONNECT_TIMEOUT_MILLIS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the system's HTTP proxy is set.
     */
    public static boolean isProxyConnected() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }

    /**
     * Whether the current network is a VPN.
     */
    public static boolean isVPNConnected(Context context) {
        NetworkCapabilities capabilities = capabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    private static NetworkCapabilities capabilities(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        return network == null ? null : manager.getNetworkCapabilities(network);
    }
}
