/*
 * Immutable record of one seek event: the wall-clock time it was logged, a result code, and the
 * start and end positions. The constructor fills it once and the getters only read it.
 */
package com.ixtavan.dov.media.log;

public class SeekInfo {
    private long mTime;
    private int mResult;
    private long mStartPos;
    private long mEndPos;
    public SeekInfo(long time, int result, long startPos, long endPos) {
        mTime = time;
        mResult = result;
        mStartPos = startPos;
        mEndPos = endPos;
    }

    public long getEndPos() {
        return mEndPos;
    }

    public int getResult() {
        return mResult;
    }

    public long getStartPos() {
        return mStartPos;
    }

    public long getTime() {
        return mTime;
    }

}
