// Stand-in for Alibaba Cloud HTTPDNS (com.alibaba.sdk.android.httpdns.HttpDnsService), which no
// registry serves; written from the app's calls. There is no cloud resolver here (as with the
// com.alibaba.pdns stand-in): no lookup answers, so callers fall back to the system DNS.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;
import java.util.List;

public class HttpDnsService {
    private final String accountId;
    private volatile boolean preResolveAfterNetworkChanged;
    private volatile List<String> preResolveHosts = new ArrayList<>();

    HttpDnsService(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    /** The cached IP of host, or null when none is known (always, here). */
    public String getIpByHostAsync(String host) {
        return null;
    }

    /** The cached IPs of host; empty when none are known (always, here). */
    public String[] getIpsByHostAsync(String host) {
        return new String[0];
    }

    public void setPreResolveAfterNetworkChanged(boolean enable) {
        preResolveAfterNetworkChanged = enable;
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
        preResolveHosts = hosts == null ? new ArrayList<String>() : new ArrayList<>(hosts);
    }
}
