/*
 * Accumulates seek statistics behind synchronized methods, so several threads may record into one
 * instance. getReportInfo writes them as one JSON object into the caller's StringBuilder. The
 * counters and the buffer duration grow until reset. The flag and first-frame lists keep only
 * their first 50 entries.
 */
package com.ixtavan.dov.vod.report;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动（seek）过程的统计：次数、完成次数、拖动后的首帧耗时与标记、拖动后的缓冲次数与时长。
 * 读出后由调用者 {@link #reset()}
 */
public class SeekReportInfo {
    /**
     * Entries after the 50th are dropped, not rotated in, so the report shows the earliest seeks.
     */
    private static final int MAX_ITEMS = 50;

    private int mSeekCount;
    private int mSeekCompleteCount;
    private int mBufferCount;
    private long mBufferDuration;
    private final List<Integer> mFlags = new ArrayList<>();
    private final List<Long> mFirstFrames = new ArrayList<>();

    public synchronized void addSeekCount() {
        mSeekCount++;
    }

    public synchronized void addSeekCompleteCount() {
        mSeekCompleteCount++;
    }

    public synchronized void addFlag(int flag) {
        if (mFlags.size() < MAX_ITEMS) {
            mFlags.add(flag);
        }
    }

    /**
     * @param duration 拖动到首帧的耗时(ms)
     */
    public synchronized void addFirstFrame(long duration) {
        if (mFirstFrames.size() < MAX_ITEMS) {
            mFirstFrames.add(duration);
        }
    }

    public synchronized void addBufferCount() {
        mBufferCount++;
    }

    public synchronized void addBufferDuration(long duration) {
        mBufferDuration += duration;
    }

    /**
     * Reading clears nothing. The output looks like
     * {"seek_count":2,"seek_complete_count":1,"first_frame":[120],"flags":[3],"buffer_count":0,"buffer_duration":0},
     * with list entries in insertion order.
     */
    public synchronized void getReportInfo(StringBuilder sb) {
        sb.append("{");
        sb.append("\"seek_count\":").append(mSeekCount);
        sb.append(",\"seek_complete_count\":").append(mSeekCompleteCount);
        sb.append(",\"first_frame\":[");
        for (int i = 0; i < mFirstFrames.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(mFirstFrames.get(i));
        }
        sb.append("],\"flags\":[");
        for (int i = 0; i < mFlags.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(mFlags.get(i));
        }
        sb.append("],\"buffer_count\":").append(mBufferCount);
        sb.append(",\"buffer_duration\":").append(mBufferDuration);
        sb.append("}");
    }

    public synchronized void reset() {
        mSeekCount = 0;
        mSeekCompleteCount = 0;
        mBufferCount = 0;
        mBufferDuration = 0;
        mFlags.clear();
        mFirstFrames.clear();
    }
}
