/*
 * Process-wide singleton mapping host names to private copies of their last good resolution, with
 * every access synchronized on the instance so players on different threads share results. Lookups
 * copy the cached addresses into the caller's own HostInfo, so stepping through IPs in one player
 * never moves the cached index.
 */
package com.ixtavan.dov.vod;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内共享的域名解析结果缓存：解析成功的结果（本地缓存之外的解析器得到的）按主机名保存，
 * 403/404 等错误时由 {@link VodSource} 移除
 */
public class CacheDomainParser {
    private static final CacheDomainParser INSTANCE = new CacheDomainParser();

    private final Map<String, HostInfo> mHosts = new HashMap<>();

    private CacheDomainParser() {
    }

    public static CacheDomainParser getInstance() {
        return INSTANCE;
    }

    /**
     * 从缓存取 url 主机的解析结果写入其 HostInfo
     * @return 0 命中，-9002 没有缓存
     */
    public synchronized int getAllByName(UrlInfo url) {
        String host = url.getHost();
        if (host == null) {
            return -9002;
        }
        HostInfo cached = mHosts.get(host);
        // An entry with no addresses counts as a miss, the same as an unknown host.
        if (cached == null || cached.getAddresses() == null || cached.getAddresses().length == 0) {
            return -9002;
        }
        url.getHostInfo().copyResult(cached);
        return 0;
    }

    public synchronized void append(String host, HostInfo info) {
        if (host == null || info == null || info.getAddresses() == null || info.getAddresses().length == 0) {
            return;
        }
        // Stores a fresh copy with error forced to 0, so later changes to info do not reach the
        // cache.
        HostInfo cached = new HostInfo();
        cached.copyResult(info);
        cached.setError(0);
        mHosts.put(host, cached);
    }

    public synchronized void remove(String host) {
        if (host != null) {
            mHosts.remove(host);
        }
    }
}
