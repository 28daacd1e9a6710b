/*
 * Counts every NetworkInfo appended and keeps a bounded list of them, both guarded by one lock.
 * getStringLog writes the result as {"c":count,"list":[...]}.
 */
package com.ixtavan.dov.vod.log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 网络监测打印
 */
public class NetworkLog {
    /**
     * Total number of appends; trimming does not reduce it and release does not reset it.
     */
    private int mCount = 0;
    private List<NetworkInfo> mInfos = new LinkedList<>();
    private Lock mLock = new ReentrantLock();

    public void append(NetworkInfo info) {
        mLock.lock();
        mCount++;

        // The check runs before adding and uses greater-than, so the list can hold capacity plus
        // one. With a capacity of 4, a list of 5 loses index 2 and then grows back to 5.
        if (mInfos.size() > LogConfig.getLogCapacity()) {
            int middle = LogConfig.getLogCapacity() >> 1;
            mInfos.remove(middle);
        }

        mInfos.add(info);
        mLock.unlock();
    }

    public void getStringLog(StringBuilder sb) {
        mLock.lock();
        sb.append("{");
        sb.append("\"c\":").append(mCount);
        sb.append(",\"list\":[");

        int len = sb.length();
        Iterator<NetworkInfo> iterator = mInfos.iterator();
        while (iterator.hasNext()) {
            if (sb.length() != len) {
                sb.append(",");
            }

            iterator.next().getStringLog(sb);
        }

        sb.append("]");
        sb.append("}");
        mLock.unlock();
    }

    public void release() {
        mLock.lock();
        mInfos.clear();
        mLock.unlock();
    }
}
