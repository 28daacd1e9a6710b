/*
 * Relays every OkHttp call event to a per-call list of listeners and writes a one-line summary of
 * each stage into connectInfo, keyed by the event name. Each override runs super, then each
 * listener in list order, then records its entry. The map is only sent, together with fixed action
 * fields, from callFailed, and only when footprint reporting is on. One instance belongs to one
 * call, so the map holds only that call's stages. A stage that fires more than once, such as
 * several connect attempts, keeps only its last entry.
 */
package com.callaria.superclass.network.listener;

import android.util.Log;

import com.ixtavan.valdenix.network.NetCheckConfig;
import com.ixtavan.valdenix.network.NetworkQuality;
import com.ixtavan.valdenix.network.WeakNetCheckEventListener;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.network.retrofit.okhttp.NetworkConfig;
import com.callaria.superclass.network.weaknet.WeakNetRock;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class EventListenerManager extends EventListener {

    /**
     * Event id under which the collected connection map is sent to the statistics call.
     */
    public static final String EVENT_FOOTPRINT = "6182011583293440";

    /**
     * The per-call HttpEventListener is always first, so it sees each event before the optional
     * weak-network listener.
     */
    private List<EventListener> listeners = new ArrayList<>();

    /**
     * One entry per event name; a repeated event overwrites its earlier value rather than adding a
     * new key.
     */
    private HashMap<String, String> connectInfo = new HashMap<>();

    /**
     * The start time for HttpEventListener is taken here, when OkHttp asks the factory for a
     * listener; a null tag becomes "".
     */
    public EventListenerManager(long callId, String tag, HttpUrl url, Call call) {
        listeners.add(new HttpEventListener(callId, tag == null ? "" : tag, url, System.currentTimeMillis()));
        WeakNetRock weakNetRock = NetworkConfig.getInstance().getWeakNetRock();
        // All three checks must pass: a WeakNetRock exists, it is enabled, and network statistics
        // are on; otherwise only the HttpEventListener is used.
        if (weakNetRock != null && weakNetRock.enable && NetworkConfig.getInstance().isNetworkStatistical()) {
            // Runs on every call that passes the check, so the static weak-net thresholds and
            // domains are reset from the current WeakNetRock values each time.
            NetworkQuality.setWeakNetCheckConfig(new NetworkQuality.WeakNetCheckConfig(weakNetRock.goodThr, weakNetRock.weakThr, weakNetRock.npeThr, weakNetRock.domains, true, true));
            NetCheckConfig.DEBUG = Env.isDebug;
            // Every call with weak-net checking on adds the same shared instance returned by
            // getInstance.
            listeners.add(WeakNetCheckEventListener.getInstance());
            MyLogger.d(NetCheckConfig.TAG, "Add WeakNetCheckEventListener");
        }

    }

    /**
     * 打点
     */
    private void reportFootprint() {
        // With reporting disabled nothing is built or sent, but connectInfo still fills for the
        // life of the call.
        if (!NetworkConfig.getInstance().isReportFootprint()) {
            return;
        }
        try {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("primary_action", "-");
            paramMap.put("secondary_action", "-");
            paramMap.put("detail_action", "-");
            paramMap.put("action_source", "APP");
            paramMap.put("action_value", "网络链接信息");
            // Added after the fixed action fields, so each recorded stage appears as its own key
            // in the same flat map.
            paramMap.putAll(connectInfo);

            HubbleStatisticsUtils.onEventPerformanceSafe(Env.getApplicationContext(), EVENT_FOOTPRINT, paramMap);
        } catch (Exception e) {
            Log.e("EventListener", Log.getStackTraceString(e));
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        for (EventListener listener : listeners) {
            listener.callEnd(call);
        }

        // The success path only records a flag; reportFootprint is not called, so a completed call
        // sends nothing.
        connectInfo.put("callEnd","1");
    }

    /**
     * 联网失败打点
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        for (EventListener listener : listeners) {
            listener.callFailed(call, ioe);
        }

        // Stores the full stack trace text as the value, which is the largest entry the map
        // usually holds.
        connectInfo.put("callFailed",Log.getStackTraceString(ioe));

        //联网失败打点
        reportFootprint();

    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        for (EventListener listener : listeners) {
            listener.callStart(call);
        }

        connectInfo.put("callStart","1");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        for (EventListener listener : listeners) {
            listener.connectEnd(call, inetSocketAddress, proxy, protocol);
        }

        // A null socket address or unresolved host gives an empty address; InetAddress.toString
        // yields the "host/ip" form.
        String address = inetSocketAddress == null || inetSocketAddress.getAddress() == null ? "" : inetSocketAddress.getAddress().toString();
        String protocolStr = protocol == null ? "" : protocol.toString();
        // For example an HTTP/1.1 connection records "address=<host/ip>, protocol=http/1.1"; a
        // null protocol leaves "protocol=" empty.
        connectInfo.put("connectEnd","address="+address+", protocol="+protocolStr);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        for (EventListener listener : listeners) {
            listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }

        String address = inetSocketAddress == null || inetSocketAddress.getAddress() == null ? "" : inetSocketAddress.getAddress().toString();
        // When OkHttp retries another route, each failure replaces this entry, so only the last
        // failed attempt is kept.
        connectInfo.put("connectFailed","address="+address+", exp="+Log.getStackTraceString(ioe));
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        for (EventListener listener : listeners) {
            listener.connectStart(call, inetSocketAddress, proxy);
        }

        String address = inetSocketAddress == null || inetSocketAddress.getAddress() == null ? "" : inetSocketAddress.getAddress().toString();
        // A direct connection records "proxy=DIRECT", the string Java gives Proxy.NO_PROXY; a null
        // proxy records "proxy=".
        connectInfo.put("connectStart","address="+address+", proxy="+(proxy==null?"":proxy.toString()));
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        for (EventListener listener : listeners) {
            listener.connectionAcquired(call, connection);
        }

        connectInfo.put("connectionAcquired","1");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        for (EventListener listener : listeners) {
            listener.connectionReleased(call, connection);
        }

        connectInfo.put("connectionReleased","1");
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        super.dnsEnd(call, s, list);
        for (EventListener listener : listeners) {
            listener.dnsEnd(call, s, list);
        }

        // Only the queried domain is recorded; the resolved address list is passed to listeners
        // but not stored.
        connectInfo.put("dnsEnd","domain="+s);
    }

    @Override
    public void dnsStart(Call call, String s) {
        super.dnsStart(call, s);
        for (EventListener listener : listeners) {
            listener.dnsStart(call, s);
        }

        connectInfo.put("dnsStart","domain="+s);
    }

    @Override
    public void requestBodyEnd(Call call, long l) {
        super.requestBodyEnd(call, l);
        for (EventListener listener : listeners) {
            listener.requestBodyEnd(call, l);
        }

        // Records the number of request body bytes OkHttp reports as written.
        connectInfo.put("requestBodyEnd","byteCount="+l);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        for (EventListener listener : listeners) {
            listener.requestBodyStart(call);
        }
        connectInfo.put("requestBodyStart","1");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        for (EventListener listener : listeners) {
            listener.requestHeadersEnd(call, request);
        }
        connectInfo.put("requestHeadersEnd","1");
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        for (EventListener listener : listeners) {
            listener.requestHeadersStart(call);
        }
        connectInfo.put("requestHeadersStart","1");
    }

    @Override
    public void responseBodyEnd(Call call, long l) {
        super.responseBodyEnd(call, l);
        for (EventListener listener : listeners) {
            listener.responseBodyEnd(call, l);
        }
        connectInfo.put("responseBodyEnd","byteCount="+l);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        for (EventListener listener : listeners) {
            listener.responseBodyStart(call);
        }
        connectInfo.put("responseBodyStart","1");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        for (EventListener listener : listeners) {
            listener.responseHeadersEnd(call, response);
        }
        // A null response records "responseCode=" with no number after it.
        connectInfo.put("responseHeadersEnd","responseCode="+(response==null?"":response.code()));
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        for (EventListener listener : listeners) {
            listener.responseHeadersStart(call);
        }
        connectInfo.put("responseHeadersStart","1");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        for (EventListener listener : listeners) {
            listener.secureConnectEnd(call, handshake);
        }
        // Marks that the TLS handshake finished; the Handshake details are passed to listeners but
        // not stored.
        connectInfo.put("secureConnectEnd","1");
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        for (EventListener listener : listeners) {
            listener.secureConnectStart(call);
        }
        connectInfo.put("secureConnectStart","1");
    }

}
