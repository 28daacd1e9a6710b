/*
 * Pings a host through a native call with a timeout, parsing the JSON text it returns into a
 * ProbeResult. An empty host or an unparsable reply becomes an error result without further work.
 */
package com.ixtavan.valdenix.network.probe;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PingProbe extends AbstractProbe {

    private static final long DEFAULT_PING_TIMEOUT = 4 * 1000L;

    private String host;
    /**
     * The 4 s default applies unless the two-argument constructor passes a positive timeout.
     */
    private long timeout = DEFAULT_PING_TIMEOUT;

    public PingProbe(String host) {
        this.host = host;
    }

    public PingProbe(String host, long timeout) {
        this(host);
        this.timeout = timeout > 0 ? timeout : DEFAULT_PING_TIMEOUT;
    }

    @Override
    public ProbeResult execute() {
        if (TextUtils.isEmpty(host)) {
            return new ProbeResult(ProbeResult.PROBE_PARAM_ERR, "host not be empty!");
        }
        // The native reply is JSON text; a parse failure maps to PROBE_RESULT_JSON_ERR.
        String data = ping(host, timeout);
        try {
            JSONObject jsonObject = new JSONObject(data);
            return new ProbeResult(jsonObject);
        } catch (JSONException e) {
            return new ProbeResult(ProbeResult.PROBE_RESULT_JSON_ERR, null);
        }
    }

    private static native String ping(String host, long timeout);
}
