package com.valravia.android.zenberix_network.utils;

import com.valravia.android.zenberix_network.dns.ZenbeRixDns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * The IP to connect to for a host, as the network module's DNS (ZenbeRixDns: the system resolver,
 * then the app's HTTP DNS) resolves it. Resolving goes to the network, so not on the main thread.
 */
public class ZenberixHttpDnsHelper {

    private static class Holder {
        private static final ZenberixHttpDnsHelper INSTANCE = new ZenberixHttpDnsHelper();
    }

    public static ZenberixHttpDnsHelper getInstance() {
        return Holder.INSTANCE;
    }

    private ZenberixHttpDnsHelper() {
    }

    /**
     * The first address of host; host itself when it can't be resolved.
     */
    public String getIp(String host) {
        try {
            List<InetAddress> addresses = ZenbeRixDns.getInstance().lookup(host);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getHostAddress();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return host;
    }
}
