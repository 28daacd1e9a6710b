/*
 * Resolves hostnames for OkHttp through DNSResolver and uses the system resolver when that yields
 * no IPv4 address. One lazily created instance is shared. lookup tries the resolver's cache first,
 * then a direct query, and turns the first IP it gets into the address list.
 */
package com.ixtavan.network.http;

import com.alibaba.pdns.DNSResolver;
import com.ixtavan.common_library.utils.XLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class BackendDNS implements Dns {

    private static BackendDNS instance;
    private static Object lock = new Object();

    private BackendDNS() {
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static BackendDNS getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BackendDNS();
                }
            }
        }
        return instance;
    }

    private DNSResolver mDNSResolver;

    {
        // Instance initializer, run on construction, so every BackendDNS holds the shared
        // DNSResolver singleton.
        mDNSResolver = DNSResolver.getInstance();
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        // 优先从缓存中查询ipv4地址
        String[] ips = mDNSResolver.getIpv4ByHostFromCache(host, true);
        String ip;
        if (ips == null || ips.length <= 0) {
            ip = mDNSResolver.getIPV4ByHost(host);
        } else {
            // Only the first cached address is used, even when the cache holds several.
            ip = ips[0];
        }
        // 如果没有获取到ip，使用系统DNS兜底
        if (null != ip) {
            XLog.d("BackendDNS", "mDnsCache IP: " + ip);
            // For an IP literal, getAllByName does no lookup and returns a one-element list
            // holding that address.
            return Arrays.asList(InetAddress.getAllByName(ip));
        }
        // Reached when neither the cache nor the direct query produced an IP.
        return Dns.SYSTEM.lookup(host);

    }
}
