/*
 * Runs network probes against a caller-supplied live host and against a fixed public reference
 * host, then packs their error codes and messages into two JSON strings. checkPingAndDNS is the
 * only entry point: it first applies a shared, static rate limit, then probes, then builds both
 * JSON objects through generateErrCode and generateErrMsg. Each JSON object has a "live" and a
 * "third" section with ping, DNS and TCP slots. A slot is an empty string when no probe result is
 * passed for it.
 */
package com.callaria.superclass.live.network.netcheck;

import android.util.Log;

import com.ixtavan.valdenix.network.probe.PingProbe;
import com.ixtavan.valdenix.network.probe.ProbeResult;
import com.ixtavan.valdenix.network.probe.TcpProbe;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.live.network.netcheck.bean.NetCheckResult;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveNetChecker {


    /**
     * Static rate-limit state shared by every caller: the start of the current 60-second window
     * and how many checks have run in it.
     */
    private static long sLastCheckTime = 0L;
    private static int sCheckCount = 0;

    /**
     * Once this many checks have run in one window, later calls in the same window get the
     * over-frequency result.
     */
    private static final long MAX_CHECK_TIMES = 6L;
    /**
     * Error code written into every ping, DNS and TCP slot of the throttled result.
     */
    private static final String OVERCHECK_ERRCODE = "-10000";

    private static final String KEY_LIVE = "live";
    private static final String KEY_THIRD = "third";
    private static final String KEY_PING_CODE = "pingErrCode";
    private static final String KEY_DNS_CODE = "dnsErrCode";
    private static final String KEY_TCP_CODE = "tcpErrCode";
    private static final String KEY_PING_MSG = "pingMsg";
    private static final String KEY_DNS_MSG = "dnsMsg";
    private static final String KEY_TCP_MSG = "tcpMsg";

    public static final String TAG = "LiveNetChecker";

    /**
     * Probes run synchronously in the calling thread and their results are only read after all
     * four finish, so the call blocks for the total probe time.
     */
    public static NetCheckResult checkPingAndDNS(String livePingUrl, String liveTcpUrl, int tcpPort) {

        long currentCheckTime = System.currentTimeMillis();
        // With six checks already counted and the window start less than 60 s ago, no probe runs
        // and every code slot gets OVERCHECK_ERRCODE. For example, six calls at t=0..10 s and a
        // seventh at t=30 s hit this branch, while a seventh call at t=61 s does not.
        if (currentCheckTime - sLastCheckTime < 60 * 1000L && sCheckCount >= MAX_CHECK_TIMES) {
            NetCheckResult netCheckResult = new NetCheckResult();
            // A JSONException leaves the result's fields null, because they are only set after
            // each JSON object is fully built.
            JSONObject resultCodeJson = null;
            JSONObject resultMsgJson = null;
            try {
                JSONObject errorDetail = new JSONObject();
                errorDetail.put("errCode", OVERCHECK_ERRCODE);
                errorDetail.put("detail", "");
                ProbeResult overCheckProbe = new ProbeResult(errorDetail);

                resultCodeJson = new JSONObject();
                JSONObject liveErrCodeJsonObject = generateErrCode(overCheckProbe, overCheckProbe, overCheckProbe);
                JSONObject thirdErrCodeJsonObject = generateErrCode(overCheckProbe, overCheckProbe, overCheckProbe);
                resultCodeJson.put(KEY_LIVE, liveErrCodeJsonObject);
                resultCodeJson.put(KEY_THIRD, thirdErrCodeJsonObject);
                netCheckResult.resultCode = resultCodeJson.toString();

                resultMsgJson = new JSONObject();
                JSONObject liveErrMsgJsonObject = generateErrMsg(null, null, null);
                JSONObject thirdErrMsgJsonObject = generateErrMsg(null, null, null);
                resultMsgJson.put(KEY_LIVE, liveErrMsgJsonObject);
                resultMsgJson.put(KEY_THIRD, thirdErrMsgJsonObject);
                netCheckResult.resultInfo = resultMsgJson.toString();

                MyLogger.d(TAG, "LiveNetCheck: 频率过高，过滤当次请求，返回高频错误码(-10000)");
            } catch (JSONException e) {
                MyLogger.w(TAG, Log.getStackTraceString(e));
            }

            return netCheckResult;
        }
        // A new window starts only when the old one has fully elapsed, so the count drops to 0
        // here and the increment below makes this call the first of the new window.
        if (currentCheckTime - sLastCheckTime >= 60 * 1000L) {
            sLastCheckTime = currentCheckTime;
            sCheckCount = 0;
        }
        sCheckCount++;
        MyLogger.d(TAG, "LiveNetCheck: lastCheckTime=" + sLastCheckTime + ", checkCount=" + sCheckCount);

        ProbeResult livePingProbeResult = new PingProbe(livePingUrl).execute();

        ProbeResult liveTcpProbeResult = new TcpProbe(liveTcpUrl, tcpPort).execute();

        // The reference host is resolved first because TcpProbe takes an address. On a lookup
        // failure the address is an empty string, and the TCP probe still runs with it.
        String baiduIP = getIpByHost("www.baidu.com");
        ProbeResult thirdPingProbeResult = new PingProbe("www.baidu.com").execute();
        ProbeResult thirdTcpProbeResult = new TcpProbe(baiduIP, 443).execute();

        NetCheckResult netCheckResult = new NetCheckResult();
        JSONObject errorCodeJsonObject = null;
        JSONObject errorMsgJsonObject = null;
        try {
            errorCodeJsonObject = new JSONObject();
            // DNS is never probed here, so both dnsErrCode slots are empty strings.
            JSONObject liveErrCodeJsonObject = generateErrCode(livePingProbeResult, null, liveTcpProbeResult);
            JSONObject thirdErrCodeJsonObject = generateErrCode(thirdPingProbeResult, null, thirdTcpProbeResult);
            errorCodeJsonObject.put(KEY_LIVE, liveErrCodeJsonObject);
            errorCodeJsonObject.put(KEY_THIRD, thirdErrCodeJsonObject);
            netCheckResult.resultCode = errorCodeJsonObject.toString();

            errorMsgJsonObject = new JSONObject();
            JSONObject liveErrMsgJsonObject = generateErrMsg(livePingProbeResult, null, liveTcpProbeResult);
            // Only the TCP message is filled for the reference host; its ping and DNS messages are
            // empty strings.
            JSONObject thirdErrMsgJsonObject = generateErrMsg(null, null, thirdTcpProbeResult);
            errorMsgJsonObject.put(KEY_LIVE, liveErrMsgJsonObject);
            errorMsgJsonObject.put(KEY_THIRD, thirdErrMsgJsonObject);
            netCheckResult.resultInfo = errorMsgJsonObject.toString();
            MyLogger.d(TAG, "LiveNetCheck: errorCode=" + errorCodeJsonObject + ", errorMsg=" +errorMsgJsonObject);
        } catch (JSONException e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
        return netCheckResult;
    }

    /**
     * Turns each result's error code into a string. A JSONException is logged, and the keys added
     * so far are still returned.
     */
    private static JSONObject generateErrCode(ProbeResult pingResult, ProbeResult dnsResult, ProbeResult tcpResult) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PING_CODE, pingResult == null ? "" : String.valueOf(pingResult.getErrCode()));
            json.put(KEY_DNS_CODE, dnsResult == null ? "" : String.valueOf(dnsResult.getErrCode()));
            json.put(KEY_TCP_CODE, tcpResult == null ? "" : String.valueOf(tcpResult.getErrCode()));
        } catch (JSONException e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
        return json;
    }

    private static JSONObject generateErrMsg(ProbeResult pingResult, ProbeResult dnsResult, ProbeResult tcpResult) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_PING_MSG, pingResult == null ? "" : pingResult.toJson());
            json.put(KEY_DNS_MSG, dnsResult == null ? "" : dnsResult.toJson());
            json.put(KEY_TCP_MSG, tcpResult == null ? "" : tcpResult.toJson());
        } catch (JSONException e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
        return json;
    }

    /**
     * Returns the host's resolved address text, or an empty string when the host cannot be
     * resolved.
     */
    private static String getIpByHost(String host) {
        String ip = "";
        try {
            InetAddress add = InetAddress.getByName(host);
            ip = add.getHostAddress();
        } catch (UnknownHostException e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
        return ip;
    }
}
