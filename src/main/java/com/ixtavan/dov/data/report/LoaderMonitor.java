/*
 * Bundles a load log, a network log and a DNS log under one integer id. The constructor creates
 * all three and clear resets them together. Each getter and toString checks a log's mEmpty flag
 * first, so callers get null rather than an empty map or empty text when nothing was recorded.
 */
package com.ixtavan.dov.data.report;

import java.util.HashMap;

public class LoaderMonitor {
    public LoadLog    mLoadLog;
    public NetworkLog mNetworkLog;
    public DNSLog     mDNSLog;
    public int        mFid;

    public LoaderMonitor(int fid) {
        mFid = fid;
        mLoadLog = new LoadLog();
        mNetworkLog = new NetworkLog();
        mDNSLog = new DNSLog();
    }

    public void clear() {
        mLoadLog.clear();
        mNetworkLog.clear();
        mDNSLog.clear();
    }

    public HashMap<String, String> getLoadLog() {
        if (mLoadLog.mEmpty)
            return null;
        return mLoadLog.getMap();
    }

    public HashMap<String, String> getDNSLog() {
        if (mDNSLog.mEmpty)
            return null;
        return mDNSLog.getMap();
    }

    public HashMap<String, String> getNetworkLog() {
        if (mNetworkLog.mEmpty)
            return null;
        return mNetworkLog.getMap();
    }

    /**
     * Appends only the non-empty logs, each after its label, in load, network, DNS order; empty
     * stays true and null is returned when all three logs are empty.
     */
    @Override
    public String toString() {
        boolean empty = true;
        StringBuilder buf = new StringBuilder(4096);
        if (!mLoadLog.mEmpty) {
            empty = false;
            buf.append("load log:");
            buf.append(mLoadLog.toString());
        }

        if (!mNetworkLog.mEmpty) {
            empty = false;
            buf.append("net log:");
            buf.append(mNetworkLog.toString());
        }

        if (!mDNSLog.mEmpty) {
            empty = false;
            buf.append("dns log:");
            buf.append(mDNSLog.toString());
        }

        return empty ? null : buf.toString();
    }
}
