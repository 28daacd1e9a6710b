/*
 * Runs ping, DNS and TCP probes against the given live host and against a fixed third-party host,
 * and packs the results into a NetCheckResult. resultCode holds nested JSON error codes and
 * resultInfo holds nested JSON messages, each split into "live" and "third". A class-wide rate
 * limiter, guarded by the class lock, allows six runs per 60-second window. Runs over that limit
 * skip every probe and return the high-frequency error code in all six code slots, with empty
 * messages.
 */
package com.callaria.network.probe;

import android.util.Log;

import com.ixtavan.valdenix.network.probe.DnsProbe;
import com.ixtavan.valdenix.network.probe.PingProbe;
import com.ixtavan.valdenix.network.probe.ProbeResult;
import com.ixtavan.valdenix.network.probe.TcpProbe;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class WeakNetChecker {
    public final static String TAG = "LiveNetChecker";

    private static final String LIVE_KEY = "live";
    private static final String THIRD_KEY = "third";
    private static final String PING_ERR_CODE_KEY = "pingErrCode";
    private static final String DNS_ERR_CODE_KEY = "dnsErrCode";
    private static final String TCP_ERR_CODE_KEY = "tcpErrCode";
    private static final String PING_MSG_KEY = "pingMsg";
    private static final String DNS_MSG_KEY = "dnsMsg";
    private static final String TCP_MSG_KEY = "tcpMsg";

    private static final String HIGH_FREQ_ERR_CODE = "-10000"; // 高频请求过滤错误码
    private static final long MAX_REQUESTS_PER_WINDOW = 6; // 限流阈值

    // 限流状态（1分钟窗口内最多允许6次请求）
    private static long windowStartMillis = 0;
    /**
     * windowStartMillis and requestCount are read and written only inside the synchronized block
     * on WeakNetChecker.class.
     */
    private static int requestCount = 0;

    /**
     * A null probe result produces an empty string for its slot, so the three keys are always
     * present.
     */
    private static JSONObject buildErrCodeJson(ProbeResult ping, ProbeResult dns, ProbeResult tcp) {
        JSONObject json = new JSONObject();
        try {
            json.put(PING_ERR_CODE_KEY, ping == null ? "" : String.valueOf(ping.getErrCode()));
            json.put(DNS_ERR_CODE_KEY, dns == null ? "" : String.valueOf(dns.getErrCode()));
            json.put(TCP_ERR_CODE_KEY, tcp == null ? "" : String.valueOf(tcp.getErrCode()));
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static JSONObject buildMsgJson(ProbeResult ping, ProbeResult dns, ProbeResult tcp) {
        JSONObject json = new JSONObject();
        try {
            // When the probe exists, each slot holds that probe's own JSON; otherwise it holds an
            // empty string.
            json.put(PING_MSG_KEY, ping == null ? "" : ping.toJson());
            json.put(DNS_MSG_KEY, dns == null ? "" : dns.toJson());
            json.put(TCP_MSG_KEY, tcp == null ? "" : tcp.toJson());
        } catch (JSONException e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
        return json;
    }

    // 解析域名对应的IP地址；失败时返回空字符串
    private static String resolveHostAddress(String host) {
        String addr = "";
        try {
            InetAddress inetAddress = InetAddress.getByName(host);
            addr = inetAddress.getHostAddress();

        } catch (UnknownHostException e) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
        return addr;
    }

    /**
     * 执行 ping、DNS 和 TCP 检测以及三方请求，合并结果。
     */
    public static NetCheckResult checkPingAndDNS(String urlString, String ip, int port) {
        // URI.create throws IllegalArgumentException on a malformed URL, and that exception
        // reaches the caller. A URL with no host leaves the live probes working on an empty
        // domain.
        String liveDomain = URI.create(urlString).getHost();
        if (liveDomain == null) {
            liveDomain = "";
        }

        boolean filtered;
        synchronized (WeakNetChecker.class) {
            long now = System.currentTimeMillis();
            // windowStartMillis starts at 0, so the first call opens a window. For example, with a
            // window opened at t=0, calls 1 to 6 before t=60000 are counted and a seventh is
            // filtered. A call at t=60000 or later opens a new window and is counted as 1.
            filtered = now - windowStartMillis < 60_000 && requestCount >= MAX_REQUESTS_PER_WINDOW;
            if (!filtered) {
                if (now - windowStartMillis >= 60_000) {
                    // 进入新窗口
                    windowStartMillis = now;
                    requestCount = 0;
                }
                requestCount++;
            }
        }
        // Filtered runs return right away: every code slot gets the high-frequency code and every
        // message slot is empty.
        if (filtered) {
            // 频率过高，返回本次错误，不发起请求
            NetCheckResult result = new NetCheckResult();
            try {
                JSONObject high = new JSONObject();
                high.put("errCode", HIGH_FREQ_ERR_CODE);
                high.put("detail", "");
                ProbeResult highErr = new ProbeResult(high);
                JSONObject codeJson = new JSONObject();
                JSONObject liveErr = buildErrCodeJson(highErr, highErr, highErr);
                JSONObject thirdErr = buildErrCodeJson(highErr, highErr, highErr);
                codeJson.put(LIVE_KEY, liveErr);
                codeJson.put(THIRD_KEY, thirdErr);
                result.resultCode = codeJson.toString();

                JSONObject messageJson = new JSONObject();
                JSONObject liveMsg = buildMsgJson(null, null, null);
                JSONObject thirdMsg = buildMsgJson(null, null, null);
                messageJson.put(LIVE_KEY, liveMsg);
                messageJson.put(THIRD_KEY, thirdMsg);
                result.resultInfo = messageJson.toString();
                Log.d(TAG, "LiveNetCheck: 频率过高，过滤当次请求，返回高频错误码(" + HIGH_FREQ_ERR_CODE + ")");
            } catch (JSONException e) {
                Log.w(TAG, Log.getStackTraceString(e));
            }
            return result;
        }

        // Every probe runs one after another on the calling thread.
        ProbeResult livePing = new PingProbe(liveDomain).execute();
        ProbeResult liveDns = new DnsProbe(liveDomain).execute();
        // A non-empty ip argument is used as given. Otherwise the domain is resolved, and a failed
        // lookup leaves an empty address for the TCP probe.
        String liveIp = (ip != null && !ip.isEmpty()) ? ip : resolveHostAddress(liveDomain);
        ProbeResult liveTcp = new TcpProbe(liveIp, port).execute();

        // 三方 Baidu
        String baiduDomain = "www.baidu.com";
        String baiduIp = resolveHostAddress(baiduDomain);
        ProbeResult baiduPing = new PingProbe(baiduDomain).execute();
        ProbeResult baiduDns = new DnsProbe(baiduDomain).execute();
        ProbeResult baiduTcp = new TcpProbe(baiduIp, 443).execute();


        NetCheckResult result = new NetCheckResult();
        try {
            JSONObject resultCode = new JSONObject();
            JSONObject liveErrCodes = buildErrCodeJson(livePing, liveDns, liveTcp);
            JSONObject baiduErrCodes = buildErrCodeJson(baiduPing, baiduDns, baiduTcp);
            resultCode.put(LIVE_KEY, liveErrCodes);
            resultCode.put(THIRD_KEY, baiduErrCodes);
            result.resultCode = resultCode.toString();

            JSONObject resultInfo = new JSONObject();
            JSONObject liveInfo = buildMsgJson(livePing, liveDns, liveTcp);
            JSONObject baiduInfo = buildMsgJson(baiduPing, baiduDns, baiduTcp);
            resultInfo.put(LIVE_KEY, liveInfo);
            resultInfo.put(THIRD_KEY, baiduInfo);
            result.resultInfo = resultInfo.toString();
        } catch (JSONException ignored) {
        }

        Log.d("checkPingAndDNS", result.resultInfo + "code" + result.resultCode);

        return result;

    }
}
