/*
 * Resolves host names for the networking library through the BJDns lookup hook, with fallbacks.
 * lookup first asks the system resolver and, on success, stores the addresses in an in-memory map
 * and as JSON in SharedPreferences keyed by host. When the system resolver fails, it returns the
 * stored addresses, and if there are none it asks an HTTP DNS callback held by weak reference.
 * getDnsAddress and getDnsIp read the in-memory map, and init must run before lookup so both
 * stores exist.
 */
package com.zenberix.livecore.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.common.networkv2.dns.BJDns;
import com.zenberix.livecore.utils.LPBJUrl;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.wrapper.model.LPInetAddressModel;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ZenberixDNS implements BJDns {
    private static final String TAG = "ZenberixDNS";
    /**
     * One JSON string per host, rewritten on each successful system lookup and read back when
     * resolution fails.
     */
    private SharedPreferences sp;
    /**
     * Keyed by the exact host string lookup received; null until init runs.
     */
    private HashMap<String, List<InetAddress>> dnsAddress;

    public interface OnHttpDnsCallback {
        String[] lookUp(String host);
    }

    private WeakReference<OnHttpDnsCallback> httpDnsCallback;
    /**
     * Set once any HTTP DNS answer is used; nothing shown resets it.
     */
    private boolean useHttpDns;

    private String getUrl(String host) {
        String url = "";
        try {
            String[] ip = host.split("//");
            url = ip[1].split(":")[0];

        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Joins every cached address for the URL's host, each followed by a comma, so two entries give
     * "a,b," with a trailing comma; each entry is InetAddress.toString, i.e. name and literal
     * around a slash. Returns "" when the host is absent, the URL fails to parse, or init has not
     * run.
     */
    public String getDnsAddress(String host) {
        String url = "";

        try {
            final LPBJUrl lpbjUrl = LPBJUrl.parse(host);
            url = lpbjUrl.getHost().split(":")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (dnsAddress != null && dnsAddress.get(url) != null) {
            for (int j = 0; j < dnsAddress.get(url).size(); j++) {
                stringBuffer.append(dnsAddress.get(url).get(j));
                stringBuffer.append(",");

            }
        }
        return stringBuffer.toString();
    }

    public String getDnsIp(String host) {
        String url = "";
        String ip = "";
        try {
            final LPBJUrl lpbjUrl = LPBJUrl.parse(host);
            url = lpbjUrl.getHost().split(":")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dnsAddress != null && dnsAddress.get(url) != null) {// 优先本地缓存
            for (int j = 0; j < dnsAddress.get(url).size(); j++) {
                try {
                    // Index 1 of the slash split is the literal address; a failing entry falls
                    // through to the next one.
                    ip = dnsAddress.get(url).get(j).toString().split("/")[1];
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (TextUtils.isEmpty(ip)) {
            try {
                // This fallback result is stored in neither cache, unlike lookup's.
                InetAddress[] inetAddresses = InetAddress.getAllByName(url);
                List<InetAddress> inetAddressList = Arrays.asList(inetAddresses);
                for (int j = 0; j < inetAddressList.size(); j++) {
                    try {
                        ip = inetAddressList.get(j).toString().split("/")[1];
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        return ip;
    }

    /**
     * Repeated calls keep the existing stores. Without init, sp is null, sp.edit() throws
     * NullPointerException, and lookup reports that as UnknownHostException even after resolution
     * succeeded.
     */
    public ZenberixDNS init(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        }
        if (dnsAddress == null) {
            dnsAddress = new HashMap<>();
        }
        return this;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        if (TextUtils.isEmpty(host)) {
            throw new UnknownHostException("hostname == null");
        }

        try {
            Log.d(TAG, "look up host : " + host);
            LPInetAddressModel inetAddressModel = new LPInetAddressModel(); // 实时更新
            List<InetAddress> ipList = new ArrayList<>();
            Log.d(TAG, "turn to local ip to connect");

            List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(host));
            inetAddressModel.inetAddressList = inetAddresses;

            sp.edit().putString(host, String.valueOf(LPJsonUtils.toJsonObject(inetAddressModel))).apply();
            dnsAddress.put(host, inetAddresses);

            return inetAddresses;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + host);
            unknownHostException.initCause(e);
            throw unknownHostException;
        } catch (UnknownHostException e) {
            Log.d(TAG, "occur exception : " + e + " ip from disk");
            String jsonStr = sp.getString(host, null);
            if (jsonStr != null) {
                LPInetAddressModel inetAddressModel = LPJsonUtils.parseString(jsonStr, LPInetAddressModel.class);

                // The disk fallback refreshes the in-memory map but leaves the disk entry as it
                // was.
                dnsAddress.put(host, inetAddressModel.inetAddressList);
                return inetAddressModel.inetAddressList;
            } else {
                List<InetAddress> ipList = new ArrayList<>();
                String[] ips = null;

                // A cleared weak reference or a missing callback leaves ips null, which ends in
                // rethrowing the original failure.
                OnHttpDnsCallback callback = httpDnsCallback != null ? httpDnsCallback.get() : null;
                if (callback != null) {
                    ips = callback.lookUp(host);
                }

                if (ips != null && ips.length > 0) {
                    for (String ip : ips) {
                        useHttpDns = true;

                        Log.d(TAG, "ip : " + ip);
                        // A literal IP needs no network lookup here, but a name that fails to
                        // resolve throws out of this catch block and drops the list built so far.
                        List<InetAddress> httpIpList = Arrays.asList(InetAddress.getAllByName(ip));
                        ipList.addAll(httpIpList);
                    }
                    return ipList;
                } else {
                    throw e;
                }
            }

        }
    }

    /**
     * The weak reference does not keep the callback alive, so callers must hold their own strong
     * reference.
     */
    public void setOnHttpDnsCallback(OnHttpDnsCallback callback) {
        httpDnsCallback = new WeakReference<>(callback);
    }

    public boolean useHttpDns() {
        return useHttpDns;
    }
}
