// Stand-in for Tencent Bugly's launch tracing (com.tencent.bugly.launch.AppLaunchProxy), written from
// the app's calls. It only keeps each span's start time and duration in memory; nothing is reported.
package com.tencent.bugly.launch;

import java.util.HashMap;
import java.util.Map;

public class AppLaunchProxy {

    private static final AppLaunchProxy INSTANCE = new AppLaunchProxy();

    private final Map<String, Long> starts = new HashMap<>();
    private final Map<String, Long> durations = new HashMap<>();

    public static AppLaunchProxy getAppLaunch() {
        return INSTANCE;
    }

    public synchronized void spanStart(String spanName, String parentSpanName) {
        starts.put(spanName, System.currentTimeMillis());
    }

    public synchronized void spanEnd(String spanName) {
        Long start = starts.remove(spanName);
        if (start != null) {
            durations.put(spanName, System.currentTimeMillis() - start);
        }
    }

    /** Duration of an ended span in ms, or -1. */
    public synchronized long getSpanDuration(String spanName) {
        Long d = durations.get(spanName);
        return d == null ? -1 : d;
    }
}
