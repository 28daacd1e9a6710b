package com.ixtavan.valdenix.network.probe;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the native traceroute to the host and wraps its JSON text as a ProbeResult (as PingProbe
 * does for ping).
 */
public class TraceRouteProbe extends AbstractProbe {

    private final String host;

    public TraceRouteProbe(String host) {
        this.host = host;
    }

    @Override
    public ProbeResult execute() {
        if (TextUtils.isEmpty(host)) {
            return new ProbeResult(ProbeResult.PROBE_PARAM_ERR, "host not be empty!");
        }
        String data = traceRoute(host);
        try {
            return new ProbeResult(new JSONObject(data));
        } catch (JSONException e) {
            return new ProbeResult(ProbeResult.PROBE_RESULT_JSON_ERR, null);
        }
    }

    private static native String traceRoute(String host);
}
