/*
 * Keeps a bounded list of DNSLog records under one lock. A CREATE event appends a new record, and
 * each later FROM, HOST, IP or RESULT event updates only the most recent record. getStringLog
 * writes the records as {"parses":[...]} in insertion order.
 */
package com.ixtavan.dov.vod.log;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 域名解析记录
 */
public class HostParseLog {
    private LinkedList<DNSLog> mDNSLogs = new LinkedList<DNSLog>();
    private ReentrantLock mLock = new ReentrantLock();

    public void addLog(int type, String info) {
        if (info == null) {
            return;
        }

        switch (type) {
        case DNSLog.CREATE:
            DNSLog dnslog = new DNSLog(info);
            append(dnslog);
            break;
        case DNSLog.FROM:
        case DNSLog.HOST:
        case DNSLog.IP:
        case DNSLog.RESULT:
            mLock.lock();
            // Events that arrive before any CREATE have no record to update and are dropped.
            if (mDNSLogs.size() > 0) {
                DNSLog log = mDNSLogs.getLast();
                log.addLog(type, info);
            }
            mLock.unlock();
            break;
        default:
            break;
        }
    }

    public void append(DNSLog dnsLog) {
        if (dnsLog == null) {
            return;
        }

        mLock.lock();
        // The list is trimmed before adding once it reaches capacity. With the default of 4, the
        // list [0,1,2,3] loses index 2 and becomes [0,1,3,4], so the first two records and the
        // newest ones survive.
        if (mDNSLogs.size() >= LogConfig.getLogCapacity()) {
            int middle = LogConfig.getLogCapacity() >> 1;
            mDNSLogs.remove(middle);
        }
        mDNSLogs.add(dnsLog);
        mLock.unlock();
    }

    public void getStringLog(StringBuilder sb) {
        sb.append("{");
        sb.append("\"parses\":[");

        int length = sb.length();
        mLock.lock();
        for (DNSLog log : mDNSLogs) {
            // Comparing with the length taken right after "[" puts a comma before every record
            // except the first.
            if (sb.length() != length) {
                sb.append(',');
            }
            log.getStringLog(sb);
        }
        mLock.unlock();

        sb.append(']');
        sb.append('}');
    }

    public void release() {
        mLock.lock();
        mDNSLogs.clear();
        mLock.unlock();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(1024);
        getStringLog(sb);
        return sb.toString();
    }
}
