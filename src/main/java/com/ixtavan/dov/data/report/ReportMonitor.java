/*
 * Keeps one LoaderMonitor per download fid, created on the first getMonitor call and returned
 * again on later calls until remove drops it.
 */
package com.ixtavan.dov.data.report;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个下载（fid）的加载、网络与DNS日志
 */
public class ReportMonitor {
    private final Map<Integer, LoaderMonitor> mMonitors = new HashMap<>();

    /**
     * The lock makes two threads asking for the same new fid receive the same instance.
     */
    public synchronized LoaderMonitor getMonitor(int fid) {
        LoaderMonitor monitor = mMonitors.get(fid);
        if (monitor == null) {
            monitor = new LoaderMonitor(fid);
            mMonitors.put(fid, monitor);
        }
        return monitor;
    }

    public synchronized void remove(int fid) {
        mMonitors.remove(fid);
    }
}
