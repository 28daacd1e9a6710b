package com.ixtavan.valdenix.network;

import android.os.SystemClock;
import android.util.Log;

import com.ixtavan.valdenix.network.probe.ProbeResult;
import com.ixtavan.valdenix.network.probe.TcpProbe;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * One probing rule of the weak-network check. A probe round resolves each probe domain and opens a
 * TCP connection to it (port 443); the round's result is a quality as NetworkQuality counts it:
 * every domain reached in time gives 1, some gives 2, none gives 3. No domains, or a round that
 * is not due, give 0 (no result).
 */
class NetCheckLogic {
    private static final int PROBE_PORT = 443;

    private final List<String> probeDomains;
    private long lastProbeTime;

    NetCheckLogic(List<String> probeDomains) {
        this.probeDomains = probeDomains == null ? new ArrayList<String>() : probeDomains;
    }

    /**
     * @param count          how many calls in a row led here (0 for a single slow or fast call)
     * @param limitByTime    whether a round is skipped while the last one is younger than timeSpan
     * @param countThreshold a round runs each time count reaches a multiple of it
     * @param timeSpan       milliseconds between two rounds of this rule
     * @param allDomains     probe every domain; false stops at the first domain reached
     */
    synchronized int probe(int count, boolean limitByTime, int countThreshold, long timeSpan, boolean allDomains) {
        if (countThreshold > 0 && count % countThreshold != 0) {
            return NetworkQuality.QUALITY_UNKNOWN;
        }
        long now = SystemClock.elapsedRealtime();
        if (limitByTime && lastProbeTime > 0 && now - lastProbeTime < timeSpan) {
            return NetworkQuality.QUALITY_UNKNOWN;
        }
        if (probeDomains.isEmpty()) {
            return NetworkQuality.QUALITY_UNKNOWN;
        }
        lastProbeTime = now;
        long errorThreshold = NetworkQuality.getWeakNetCheckConfig().probeErrorThresholdMillis;
        int reached = 0;
        int tried = 0;
        StringBuilder errors = new StringBuilder();
        for (String domain : probeDomains) {
            tried++;
            int errCode = probeDomain(domain, errorThreshold);
            if (errCode == ProbeResult.OK) {
                reached++;
                if (!allDomains) {
                    break;
                }
            } else {
                if (errors.length() > 0) {
                    errors.append(',');
                }
                errors.append(errCode);
            }
        }
        NetworkQuality.setLastSdtProbeErrorCode(errors.length() > 0 ? errors.toString() : null);
        int quality;
        if (reached == tried) {
            quality = NetworkQuality.QUALITY_GOOD;
        } else if (reached > 0) {
            quality = NetworkQuality.QUALITY_WEAK;
        } else {
            quality = NetworkQuality.QUALITY_BAD;
        }
        if (NetCheckConfig.DEBUG) {
            Log.d(NetCheckConfig.TAG, "probe round: " + reached + "/" + tried + " reached, quality " + quality);
        }
        return quality;
    }

    private int probeDomain(String domain, long errorThreshold) {
        long start = SystemClock.elapsedRealtime();
        String ip;
        try {
            ip = InetAddress.getByName(domain).getHostAddress();
        } catch (Exception e) {
            return ProbeResult.DNS_UNKNOWN_HOST_ERR;
        }
        int timeout = (int) Math.max(1, Math.min(Integer.MAX_VALUE, errorThreshold));
        ProbeResult result = new TcpProbe(ip, PROBE_PORT, timeout).execute();
        if (!result.isSuccess()) {
            return result.getErrCode();
        }
        if (SystemClock.elapsedRealtime() - start > errorThreshold) {
            return ProbeResult.TCP_TIMEOUT_ERR;
        }
        return ProbeResult.OK;
    }

    synchronized void reset() {
        lastProbeTime = 0;
    }
}
