package com.ixtavan.valdenix.network.probe.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.ixtavan.valdenix.network.probe.bean.AppBasicInfo;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the network probes.
 */
public class ProbeUtils {

    /**
     * The device's DNS servers as the system properties net.dns1..net.dns4 name them; an empty list
     * where the system doesn't expose them.
     */
    public static List<String> getLocalDnsServers() {
        List<String> servers = new ArrayList<>();
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            for (int i = 1; i <= 4; i++) {
                String server = (String) get.invoke(null, "net.dns" + i);
                if (!TextUtils.isEmpty(server) && !servers.contains(server)) {
                    servers.add(server);
                }
            }
        } catch (Exception ignored) {
        }
        return servers;
    }

    /**
     * The app's label and the device's model and Android version.
     */
    public static AppBasicInfo getAppBasicInfo(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return new AppBasicInfo(label == null ? null : label.toString(), Build.MODEL, Build.VERSION.RELEASE);
    }

    /**
     * The device's first address (not a loopback one) of the given family: IPv6 when ipv6, else
     * IPv4; null when it has none.
     */
    public static String getLocalIP(boolean ipv6) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    if (ipv6 ? address instanceof Inet6Address : address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
