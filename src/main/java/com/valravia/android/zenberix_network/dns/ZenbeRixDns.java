package com.valravia.android.zenberix_network.dns;

import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * OkCore 的 Dns: 先用系统解析; 开启了 HTTP DNS 且设置了回调时, 系统解析失败后用回调给出的ip
 */
public class ZenbeRixDns implements Dns {

    private static final String TAG = "ZenbeRixDns";

    public interface OnHttpDnsLookUpCallback {
        String[] lookUp(String host);
    }

    private static class Holder {
        private static final ZenbeRixDns INSTANCE = new ZenbeRixDns();
    }

    public static ZenbeRixDns getInstance() {
        return Holder.INSTANCE;
    }

    private volatile OnHttpDnsLookUpCallback httpDnsLookUpCallback;
    private volatile boolean isEnableHttpDns = true;

    private ZenbeRixDns() {
    }

    public void setOnHttpDnsLookUpCallback(OnHttpDnsLookUpCallback callback) {
        this.httpDnsLookUpCallback = callback;
    }

    public void setIsEnableHttpDns(boolean enable) {
        this.isEnableHttpDns = enable;
    }

    public boolean isEnableHttpDns() {
        return isEnableHttpDns;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (TextUtils.isEmpty(hostname)) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            return Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException e) {
            OnHttpDnsLookUpCallback callback = httpDnsLookUpCallback;
            if (!isEnableHttpDns || callback == null) throw e;
            String[] ips = callback.lookUp(hostname);
            if (ips == null || ips.length == 0) throw e;
            List<InetAddress> result = new ArrayList<>();
            for (String ip : ips) {
                if (TextUtils.isEmpty(ip)) continue;
                Log.d(TAG, "http dns ip : " + ip);
                result.addAll(Arrays.asList(InetAddress.getAllByName(ip)));
            }
            if (result.isEmpty()) throw e;
            return result;
        }
    }
}
