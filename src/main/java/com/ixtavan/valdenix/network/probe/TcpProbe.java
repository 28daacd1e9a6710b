/*
 * Measures one TCP connect to ip:port, timed with the wall clock, and reports it as a ProbeResult.
 * On success the result carries JSON with the error code, a detail line, the address and
 * connectTime. Each failure maps to an error code with a message. Nothing is sent over the socket,
 * and try-with-resources closes it whether the connect succeeds or throws.
 */
package com.ixtavan.valdenix.network.probe;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a TCP connection to ip:port and closes it again; the result tells how long the connect took.
 */
public class TcpProbe extends AbstractProbe {

    private static final int DEFAULT_TCP_TIMEOUT = 3 * 1000;

    private final String ip;
    private final int port;
    private int timeout = DEFAULT_TCP_TIMEOUT;

    public TcpProbe(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public TcpProbe(String ip, int port, int timeout) {
        this(ip, port);
        // Zero or negative timeouts fall back to 3000 ms, since Socket.connect treats 0 as waiting
        // forever and rejects negatives.
        this.timeout = timeout > 0 ? timeout : DEFAULT_TCP_TIMEOUT;
    }

    @Override
    public ProbeResult execute() {
        // Checked before any socket opens, so port 0 or 70000 returns PROBE_PARAM_ERR.
        if (TextUtils.isEmpty(ip) || port <= 0 || port > 65535) {
            return new ProbeResult(ProbeResult.PROBE_PARAM_ERR, "ip not be empty and port in 1..65535!");
        }
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, port), timeout);
            long cost = System.currentTimeMillis() - start;
            JSONObject json = new JSONObject();
            json.put(ProbeResult.KEY_ERR_CODE, ProbeResult.OK);
            json.put(ProbeResult.KEY_DETAIL, "connect " + ip + ":" + port + " in " + cost + "ms");
            json.put("ip", ip);
            json.put("port", port);
            json.put("connectTime", cost);
            return new ProbeResult(json);
        } catch (SocketTimeoutException e) {
            return new ProbeResult(ProbeResult.TCP_TIMEOUT_ERR, "connect " + ip + ":" + port + " timed out after " + timeout + "ms");
        } catch (IOException | IllegalArgumentException e) {
            return new ProbeResult(ProbeResult.TCP_CONNECT_ERR, "connect " + ip + ":" + port + " failed: " + e.getMessage());
        } catch (JSONException e) {
            return new ProbeResult(ProbeResult.PROBE_RESULT_JSON_ERR, null);
        }
    }
}
