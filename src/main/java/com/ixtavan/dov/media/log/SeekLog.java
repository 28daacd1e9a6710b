/*
 * Collects seek events reported through addLog into a bounded list and serializes them as JSON.
 * addLog sends ids 46 and 49 to parseLogInfo, which splits the pipe-separated text into a SeekInfo
 * and hands it to append. append and getLogContent both hold mLock, so events can be added from
 * one thread while another serializes. mCount counts every appended event, including ones later
 * dropped from the list.
 */
package com.ixtavan.dov.media.log;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SeekLog implements BaseLog {
    private int mCount = 0;
    private List<SeekInfo> mInfos = new LinkedList<>();
    private Lock mLock = new ReentrantLock();

    /**
     * sessionId is not stored, so every instance starts empty.
     */
    public SeekLog(int sessionId) {
    }

    private void append(SeekInfo info) {
        mLock.lock();
        mCount++;
        // The check runs before the add, so the list grows to LOG_CAPACITY + 1 entries and then
        // stays at that size. Each further append drops the entry at index LOG_CAPACITY / 2, which
        // keeps the oldest half and the newest entries.
        if (mInfos.size() > LogConfig.LOG_CAPACITY) {
            mInfos.remove(LogConfig.LOG_CAPACITY >> 1);
        }

        mInfos.add(info);
        mLock.unlock();
    }

    private void parseLogInfo(String logInfo) {
        // Field order is start|end|result. "100|200|3" gives sp 100, ep 200 and r 3; "100|3" gives
        // sp 100, r 3 and ep 0; "100" gives only sp. A non-numeric field throws
        // NumberFormatException before anything is appended.
        String[] log = logInfo.split("\\|");
        if (log.length >= 3) {
            append(new SeekInfo(System.currentTimeMillis(), Integer.parseInt(log[2]), Long.parseLong(log[0]), Long.parseLong(log[1])));
        } else if (log.length == 2) {
            append(new SeekInfo(System.currentTimeMillis(), Integer.parseInt(log[1]), Long.parseLong(log[0]), 0));
        } else {
            append(new SeekInfo(System.currentTimeMillis(), 0, Long.parseLong(log[0]), 0));
        }
    }

    @Override
    public void addLog(int logId, String logInfo) {
        switch (logId) {
            case 46:
            case 49:
                parseLogInfo(logInfo);
        }
    }

    @Override
    public void getLogContent(StringBuilder builder) {
        mLock.lock();
        builder.append("{");
        {
            builder.append("\"c\":");
            builder.append(mCount);

            builder.append(",\"list\":[");
            {
                // len marks the position just after "[", so a comma is written only before the
                // second and later entries.
                int len = builder.length();
                for (SeekInfo info : mInfos) {
                    if (builder.length() != len) {
                        builder.append(",");
                    }

                    builder.append("{");
                    {
                        builder.append("\"t\":");
                        builder.append(info.getTime());
                        builder.append(",\"r\":");
                        builder.append(info.getResult());
                        builder.append(",\"sp\":");
                        builder.append(info.getStartPos());
                        builder.append(",\"ep\":");
                        builder.append(info.getEndPos());
                    }
                    builder.append("}");
                }
            }
            builder.append("]");
        }
        builder.append("}");
        mLock.unlock();
    }
    /**
     * Clears the entries but not mCount, so the next "c" value still includes events logged before
     * the release.
     */
    public void release() {
        mLock.lock();
        mInfos.clear();
        mLock.unlock();
    }
}
