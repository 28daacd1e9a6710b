// Stand-in for Alibaba Cloud's public DNS resolver (com.alibaba.pdns.DNSResolver), which no registry
// serves. There is no cloud resolver here: nothing is cached and no lookup answers (null), so callers
// fall back to the system DNS.
package com.alibaba.pdns;

public final class DNSResolver {
    private static final DNSResolver INSTANCE = new DNSResolver();

    private DNSResolver() {
    }

    public static DNSResolver getInstance() {
        return INSTANCE;
    }

    public String[] getIpv4ByHostFromCache(String host, boolean isAllowExp) {
        return null;
    }

    public String getIPV4ByHost(String host) {
        return null;
    }
}
