// Stand-in for ByteDance AppLog's report addresses (com.bytedance.applog.UriConfig), which no registry
// serves: the domain events would be sent to.
package com.bytedance.applog;

public class UriConfig {
    private final String domain;
    private final String[] sendUris;

    private UriConfig(String domain, String[] sendUris) {
        this.domain = domain;
        this.sendUris = sendUris;
    }

    public static UriConfig createByDomain(String domain, String[] sendUris) {
        return new UriConfig(domain, sendUris);
    }

    public String getDomain() { return domain; }
    public String[] getSendUris() { return sendUris; }
}
