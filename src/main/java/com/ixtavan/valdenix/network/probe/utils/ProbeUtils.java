package com.ixtavan.valdenix.network.probe.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;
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
}
