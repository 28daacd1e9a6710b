/*
 * Collects the whole next-source process. addLog feeds a bounded list of GetNextUrlInfoLog
 * records: CREATE starts a record holding the next-step type, and ERROR, URLINFO and NEXTTYPE
 * update the newest record only. Optional HostParseLog and NetworkLog objects can be attached, and
 * getStringLog nests their output. Absent parts are written as empty strings, so the JSON always
 * has nexturls, parser and network keys.
 */
package com.ixtavan.dov.vod.log;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 整个下一个url解析的过程记录类
 */
public class SourceLog {
    /**
     * Counts every appended record; getStringLog does not write it and release does not reset it.
     */
    private int mCount = 0;
    private LinkedList<GetNextUrlInfoLog> mGetNextUrlInfo = new LinkedList<GetNextUrlInfoLog>();
    private ReentrantLock mLock = new ReentrantLock();
    private HostParseLog mHostParseLog = null;
    private NetworkLog mNetworkLog = null;

    public void addLog(int type ,String logInfo) {
        if (logInfo == null) {
            return ;
        }

        switch (type) {
            case GetNextUrlInfoLog.CREATE:
                GetNextUrlInfoLog getNextUrlInfoLog = new GetNextUrlInfoLog(logInfo);
                append(getNextUrlInfoLog);
                break;
            case GetNextUrlInfoLog.ERROR:
            case GetNextUrlInfoLog.URLINFO:
            case GetNextUrlInfoLog.NEXTTYPE:
                mLock.lock();
                // Updates that arrive before the first CREATE are dropped.
                if (mGetNextUrlInfo.size() > 0) {
                    GetNextUrlInfoLog log = mGetNextUrlInfo.getLast();
                    log.addLog(type, logInfo);
                }
                mLock.unlock();
                break;
            default:
                break;
        }
    }

    public void append(GetNextUrlInfoLog getNextUrlInfoLog) {
        mLock.lock();
        mCount++;
        // Trims the same way NetworkLog does: the check runs before adding and uses greater-than,
        // so up to capacity plus one records remain, and the middle one goes first.
        if (mGetNextUrlInfo.size() > LogConfig.getLogCapacity()) {
            int middle = LogConfig.getLogCapacity() >> 1;
            mGetNextUrlInfo.remove(middle);
        }

        mGetNextUrlInfo.add(getNextUrlInfoLog);
        mLock.unlock();
    }

    /**
     * 用于统计，打印日志
     */
    public void getStringLog(StringBuilder sb) {
        // {"nexturls":[{"ct":1574839688966,"error":"","urlinfo":"","nt":"m3u8"},{"ct":1574839688976,"error":"","urlinfo":"","nt":"ucloud"}],"parser":"","network":""}
        sb.append('{');
        sb.append("\"nexturls\":[");
        int length = sb.length();

        // Only the record list is read under this lock; the attached logs take their own locks
        // inside their getStringLog.
        mLock.lock();
        for (GetNextUrlInfoLog log: mGetNextUrlInfo) {
            if (sb.length() != length) {
                sb.append(",");
            }
            log.getStringLog(sb);
        }
        mLock.unlock();

        sb.append("]");

        // mHostParseLog
        sb.append(",").append("\"parser\":");
        if (mHostParseLog != null) {
            mHostParseLog.getStringLog(sb);
        } else {
            sb.append("\"\"");
        }

        // mNetworkLog
        sb.append(",").append("\"network\":");
        if (mNetworkLog != null) {
            mNetworkLog.getStringLog(sb);
        } else {
            sb.append("\"\"");
        }

        sb.append('}');
    }

    /**
     * Reads the size without taking the lock.
     */
    public boolean isEmpty() {
        return mGetNextUrlInfo.size() == 0;
    }

    /**
     * Clears the records and detaches the other two logs without clearing them, so their contents
     * remain intact for any other holder.
     */
    public void release() {
        mLock.lock();
        mGetNextUrlInfo.clear();
        mLock.unlock();
        mHostParseLog = null;
        mNetworkLog = null;
    }

    public void setHostParse(HostParseLog hostParse) {
        mHostParseLog = hostParse;
    }

    public void setNetwork(NetworkLog network) {
        mNetworkLog = network;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(1024);
        getStringLog(sb);
        return sb.toString();
    }
}
