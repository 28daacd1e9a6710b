/*
 * Acts as OkHttp's Dns hook. When NetworkConfig enables httpDNS, it resolves a host through the
 * httpDNS service; otherwise it falls back to the system resolver. When statistics are on, each
 * answer is reported through NetworkHubbleUtils. Two helpers serve live streaming: one returns raw
 * IP strings only while both httpDNS switches are on, and the other pre-resolves the hosts listed
 * in the domain_list resource. One shared instance wraps a single HttpDnsService, created from the
 * first Context supplied.
 */
package com.callaria.superclass.network.retrofit.okhttp;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.network.R;
import com.callaria.superclass.network.utils.NetworkHubbleUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {

    //httpdns服务
    private HttpDnsService httpdns;
    /**
     * Filled on the first getInstance call and never reset.
     */
    private static OkHttpDns instance;

    private OkHttpDns(Context context) {
        // 这里account id 注意修改为自己的
        this.httpdns = HttpDns.getService(context, NetworkConfig.ALI_YUN_HTTPDNS_COUNT_ID);
    }

    /**
     * Only the first call's Context builds the service. Later calls return that same instance and
     * ignore their argument.
     */
    public static OkHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpDns(context);
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // The httpDNS path is used only when the switch is on and the service returns a non-null
        // IP. A null IP falls through to the system lookup below.
        if (NetworkConfig.getInstance().isHttpDNSOpen()) {
            String ip = httpdns.getIpByHostAsync(hostname);
            if(ip != null) {
                // The value passed is an IP literal, so getAllByName parses it without a network
                // query and returns a one-element list.
                List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
                MyLogger.d("Network","ip--inetAddresses:" + inetAddresses);
                if (NetworkConfig.getInstance().isNetworkStatistical()) {
                    // With statistics on, a second system lookup is made only so both answers can
                    // be reported together. It adds latency; if it fails, the report is skipped and
                    // the httpDNS answer is still returned.
                    try {
                        NetworkHubbleUtils.INSTANCE.reportHubbleDns(hostname, "", Dns.SYSTEM.lookup(hostname), inetAddresses);
                    } catch (UnknownHostException e) {
                        MyLogger.d("Network", "system DNS lookup for report failed: " + e);
                    }
                }
                return inetAddresses;
            }
        }
        // If the system lookup throws UnknownHostException, the exception propagates to OkHttp,
        // and no statistics are reported for that host.
        List<InetAddress> inetAddresses = Dns.SYSTEM.lookup(hostname);
        MyLogger.d("Network","DNS---inetAddresses:" + inetAddresses);
        if (NetworkConfig.getInstance().isNetworkStatistical()) {
            // A null httpDNS list in the report marks that only the system resolver answered.
            NetworkHubbleUtils.INSTANCE.reportHubbleDns(hostname, "", inetAddresses, null);
        }
        return inetAddresses;
    }

    /**
     * 通过 httpDNS 异步获取 ip
     * */
    public String[] lookupOnlyHttpDNS(String hostname, String type) {
        // Starts as an empty array, so an empty array, not null, is returned while either switch
        // is off. The service call below may still replace it with null.
        String[] result = new String[0];
        if (NetworkConfig.getInstance().isHttpDNSOpen() && NetworkConfig.getInstance().isLiveHttpDNSOpen()) {
            // httpDNS 异步获取 ip
            result = httpdns.getIpsByHostAsync(hostname);

            if (NetworkConfig.getInstance().isLiveHttpDNSStats()) {
                String ip = "";
                // If httpDNS gives no address, the report is still sent, with ip left as the empty
                // string.
                if (result != null && result.length > 0) {
                    ip = result[0];
                }
                NetworkHubbleUtils.INSTANCE.reportLiveHttpDNS(type, hostname, ip);
            }
        }

        // Concatenating the array prints its type and hash, not the addresses. This logs at error
        // level on every call.
        MyLogger.e("OkHttpDns", "HttpDNS-lookup: " + "type= " + type + ", host=" + hostname
                + ", " + "result=" + result);
        return result;
    }

    /**
     * 预解析 hosts
     */
    public void preResolveHosts() {
        if (NetworkConfig.getInstance().isHttpDNSOpen() && NetworkConfig.getInstance().isLiveHttpDNSOpen()) {
            // The host list is read from the application's domain_list string array, so
            // Env.getApplication must already be set.
            ArrayList<String> hosts = new ArrayList(Arrays.asList(
                    Env.getApplication().getResources().getStringArray(R.array.domain_list)));
            // Asks the service to resolve these hosts again whenever the network changes, in
            // addition to the pre-resolution now.
            httpdns.setPreResolveAfterNetworkChanged(true);
            httpdns.setPreResolveHosts(hosts);
            MyLogger.e("OkHttpDns", "preResolveHosts");
        } else {
            MyLogger.e("OkHttpDns", "httpdns(live) is closed");
        }
    }
}
