/*
 * Watches every OkHttp call to judge whether the network is weak, and switches a shared weak-net
 * state when a probe confirms it. callStart stores a CallRecord per Call, responseHeadersStart
 * stamps it to get time-to-first-byte, and callEnd or callFailed removes it and updates the
 * success and failure streak counters. Each decision runs as a task on one single-thread executor,
 * so probe calls and their results are handled one at a time in the order they were queued. A
 * probe's int result goes through handleProbeResult, which moves networkQuality into or out of the
 * weak state and always forwards the value to NetworkQuality.
 */
package com.ixtavan.valdenix.network;

import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.EventListener;

public class WeakNetCheckEventListener extends EventListener {
    private static final String TAG = "WeakEventListenerLog";
    private static final int DEFAULT_FAIL_CALL_COUNT_THRESHOLD = 2;
    private static final int DEFAULT_SUCCESS_CALL_COUNT_THRESHOLD = 4;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile WeakNetCheckEventListener weakNetCheckEventListener;
    /**
     * Concurrent because OkHttp callbacks for different calls can arrive on different threads; an
     * entry lives from callStart until callEnd or callFailed removes it.
     */
    private Map<Call, CallRecord> callMap = new ConcurrentHashMap<>();
    /**
     * The two streak counters reset each other: a finished call zeroes failCount and a failed call
     * zeroes successCount.
     */
    private volatile int failCount = 0;
    private volatile int successCount = 0;
    /**
     * Each trigger gets its own NetCheckLogic, so state kept inside one probe does not leak into
     * another.
     */
    private NetCheckLogic goodTtfbNetProbe;
    private NetCheckLogic weakTtfbNetProbe;
    private NetCheckLogic continuousSuccessNetProbe;
    private NetCheckLogic continuousFailNetProbe;
    /**
     * A single worker thread keeps probe work off the OkHttp callback threads and runs it in
     * submission order.
     */
    private Executor weakCheckExecutor;
    /**
     * Written only by enterWeakNet and quitWeakNet, under the instance lock.
     */
    private volatile int networkQuality;

    private WeakNetCheckEventListener() {
        weakCheckExecutor = Executors.newSingleThreadExecutor();
        networkQuality = 1;
        // All four probes share the domain list that is read here once.
        List<String> sdtProbeDomains = NetworkQuality.getWeakNetCheckConfig().sdtProbeDomains;
        goodTtfbNetProbe = new NetCheckLogic(sdtProbeDomains);
        weakTtfbNetProbe = new NetCheckLogic(sdtProbeDomains);
        continuousSuccessNetProbe = new NetCheckLogic(sdtProbeDomains);
        continuousFailNetProbe = new NetCheckLogic(sdtProbeDomains);
    }

    public static WeakNetCheckEventListener getInstance() {
        if (weakNetCheckEventListener == null) {
            synchronized (WeakNetCheckEventListener.class) {
                if (weakNetCheckEventListener == null) {
                    weakNetCheckEventListener = new WeakNetCheckEventListener();
                }
            }
        }
        return weakNetCheckEventListener;
    }


    private List<String> ignoreHostList() {
        return Arrays.asList("127.0.0.1", "localhost");
    }

    @Override
    public void callEnd(final Call call) {
        super.callEnd(call);
        // A null record means callStart was not seen for this call or the entry was already
        // removed, so nothing is counted.
        CallRecord record = callMap.get(call);
        if (record == null) {
            return;
        }
        // Removed before the ignore check so that ignored calls do not leave entries behind.
        callMap.remove(call);

        if (shouldIgnoreCall(call)) {
            return;
        }
        weakCheckExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (WeakNetCheckEventListener.this) {
                    // Any completed call breaks the failure streak.
                    failCount = 0;

                    // While weak, only calls faster than the weak TTFB threshold extend the
                    // success streak. If responseHeadersStart never stamped the record, the TTFB
                    // is 0 minus the start time, which is negative and so counts as fast.
                    if (NetworkQuality.isWeakNet() && record.getTtfbMs() < NetworkQuality.getWeakNetCheckConfig().weakTtfbThresholdMillis) {
                        successCount++;
                    }

                }
                // After enough fast calls the success probe gets the streak with threshold 4 and a
                // 30 s span; its result can lead out of the weak state.
                if (NetworkQuality.isWeakNet() && record.getTtfbMs() < NetworkQuality.getWeakNetCheckConfig().weakTtfbThresholdMillis) {
                    if (NetCheckConfig.DEBUG) {
                        Log.d("NetworkQualityLog", "sdt continous success probe!");
                    }
                    int quality = continuousSuccessNetProbe.probe(successCount,
                            true,
                            getSuccessContinuousCountThreshold(),
                            getSuccessProbeTimeSpan(),
                            true
                    );
                    handleProbeResult(quality);

                }
            }
        });
    }

    /**
     * Canceled calls and calls to loopback hosts say nothing about the real network, so they never
     * feed a probe.
     */
    private boolean shouldIgnoreCall(Call call) {
        if (call.isCanceled()) {
            return true;
        }
        if (ignoreHostList().contains(call.request().url().host())) {
            return true;
        }
        return false;
    }


    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // Removed before the ignore check so the entry is dropped whatever the outcome.
        callMap.remove(call);
        if (shouldIgnoreFailCall(call, ioe)) {
            return;
        }
        weakCheckExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (WeakNetCheckEventListener.this) {
                    // Any failure breaks the success streak.
                    successCount = 0;
                    failCount++;

                }
                // The fail probe runs only while not weak (threshold 2, time span 0); while weak,
                // failures only move the counters.
                if (!NetworkQuality.isWeakNet()) {
                    if (NetCheckConfig.DEBUG) {
                        Log.d("NetworkQualityLog", "sdt continous fail probe!");
                    }
                    int quality = continuousFailNetProbe.probe(failCount,
                            false,
                            getFailContinuousCountThreshold(),
                            getFailProbeTimeSpan(),
                            false
                    );
                    handleProbeResult(quality);
                }
            }
        });
    }

    /**
     * The exception is not inspected; only the call's state and host decide.
     */
    private boolean shouldIgnoreFailCall(Call call, IOException ioe) {
        if (call.isCanceled()) {
            return true;
        }
        if (shouldIgnoreCall(call)) {
            return true;
        }
        return false;
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // Wall-clock milliseconds, paired with the stamp taken in responseHeadersStart.
        CallRecord callRecord = new CallRecord();
        callRecord.callStartTime = System.currentTimeMillis();
        callMap.put(call, callRecord);
    }

    @Override
    public void responseHeadersStart(final Call call) {
        super.responseHeadersStart(call);
        CallRecord record = callMap.get(call);
        if (shouldIgnoreCall(call)) {
            return;
        }
        if (record != null) {
            record.responseHeaderStartTime = System.currentTimeMillis();
            // TTFB is fixed here on the callback thread, so the queued task sees this call's
            // value.
            final long ttfbMs = record.getTtfbMs();
            weakCheckExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Slow TTFB while not weak starts the weak-TTFB probe; fast TTFB while weak
                    // starts the good-TTFB probe; a TTFB between the two thresholds does nothing.
                    // With example thresholds of 300 and 1000 ms, 1200 ms while not weak triggers
                    // the first probe and 250 ms while weak triggers the second.
                    if (!NetworkQuality.isWeakNet() && ttfbMs >= NetworkQuality.getWeakNetCheckConfig().weakTtfbThresholdMillis) {
                        if (NetCheckConfig.DEBUG) {
                            Log.d("NetworkQualityLog", "sdt weak ttfb: " + ttfbMs + " probe!");
                        }
                        int quality = weakTtfbNetProbe.probe(
                                0,
                                true,
                                1,
                                getWeakTtfbProbeTimeSpan(),
                                true
                        );
                        handleProbeResult(quality);

                    } else if (NetworkQuality.isWeakNet() && ttfbMs <= NetworkQuality.getWeakNetCheckConfig().goodTtfbThresholdMillis) {
                        if (NetCheckConfig.DEBUG) {
                            Log.d("NetworkQualityLog", "sdt good ttfb: " + ttfbMs + " probe!");
                        }
                        int quality = goodTtfbNetProbe.probe(
                                0,
                                true,
                                1,
                                getGoodTtfbProbeTimeSpan(),
                                false
                        );
                        handleProbeResult(quality);
                    }
                }
            });
        }
    }

    private static int getFailContinuousCountThreshold() {
        return DEFAULT_FAIL_CALL_COUNT_THRESHOLD;
    }

    /**
     * A zero span is passed to the fail probe, while the other probes get 30 s.
     */
    private static long getFailProbeTimeSpan() {
        return 0;
    }

    private static long getWeakTtfbProbeTimeSpan() {
        return 30 * 1000L;
    }

    private static int getSuccessContinuousCountThreshold() {
        return DEFAULT_SUCCESS_CALL_COUNT_THRESHOLD;
    }

    private static long getSuccessProbeTimeSpan() {
        // 30 * 1000 is int arithmetic widened to long; 30000 fits easily.
        return 30 * 1000;
    }

    private static long getGoodTtfbProbeTimeSpan() {
        return 30 * 1000;
    }

    // Result 1 leaves the weak-net state; results 2 and 3 enter it.
    private void handleProbeResult(int quality) {
        // The state changes only on a transition, but every result is forwarded to NetworkQuality,
        // including results that cause no transition.
        if (NetworkQuality.isWeakNet()) {
            if (quality == 1) {
                quitWeakNet(quality);
            }
        } else {
            if (quality == 3 || quality == 2) {
                enterWeakNet(quality);
            }
        }
        NetworkQuality.updateNetworkQuality(quality, 1);
    }

    /**
     * Only the weak-TTFB and continuous-success probes are reset on leaving the weak state; the
     * good-TTFB and fail probes keep their state.
     */
    private void quitWeakNet(int quality) {
        synchronized (this) {
            networkQuality = quality;
        }
        weakTtfbNetProbe.reset();
        continuousSuccessNetProbe.reset();
        if (NetCheckConfig.DEBUG) {
            Log.d("NetworkQualityLog", "sdt quitWeakNet: " + networkQuality);
        }

    }

    private void enterWeakNet(int quality) {
        synchronized (this) {
            networkQuality = quality;
        }
        if (NetCheckConfig.DEBUG) {
            Log.d("NetworkQualityLog", "sdt enterWeakNet: " + networkQuality);
        }

    }


    private static class CallRecord {
        /**
         * Both times are wall-clock milliseconds; responseHeaderStartTime stays 0 until
         * responseHeadersStart sets it.
         */
        long callStartTime;
        long responseHeaderStartTime;

        /**
         * For example, a start at 1000 and headers at 1350 give a TTFB of 350 ms.
         */
        long getTtfbMs() {
            return (responseHeaderStartTime - callStartTime);
        }
    }
}
