/*
 * Resolves a host through a native DNS query against the device's first local DNS server and turns
 * the native JSON reply into a ProbeResult. An empty host and a reply that cannot be parsed as
 * JSON each map to their own error code.
 */
package com.ixtavan.valdenix.network.probe;

import android.text.TextUtils;

import com.ixtavan.valdenix.network.probe.utils.ProbeUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DnsProbe extends AbstractProbe {

    private static final long DEFAULT_DNS_TIMEOUT = 3 * 1000L;
    private String host;
    private long timeout;

    public DnsProbe(String host) {
        this.host = host;
        this.timeout = DEFAULT_DNS_TIMEOUT;
    }

    public DnsProbe(String host, long timeout) {
        this(host);
        // A zero or negative timeout falls back to the 3 s default.
        this.timeout = timeout > 0 ? timeout : DEFAULT_DNS_TIMEOUT;
    }

    @Override
    public ProbeResult execute() {
        if (TextUtils.isEmpty(host)) {
            return new ProbeResult(ProbeResult.PROBE_PARAM_ERR, "host not be empty!");
        }
        List<String> listDns = ProbeUtils.getLocalDnsServers();
        // Takes the first local server, or null when the list is missing or empty.
        String dnsServer = listDns != null && listDns.size() > 0 ? listDns.get(0) : null;
        String data = dnsQuery(host, dnsServer, timeout);
        try {
            // The native call returns its result as JSON text; ProbeResult reads errCode from it.
            JSONObject jsonObject = new JSONObject(data);
            return new ProbeResult(jsonObject);
        } catch (JSONException e) {
            return new ProbeResult(ProbeResult.PROBE_RESULT_JSON_ERR, null);
        }
    }

    private static native String dnsQuery(String host, String dnsServer, long timeout);
}
