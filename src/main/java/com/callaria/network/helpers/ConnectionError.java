package com.callaria.network.helpers;

/**
 * Why the connection failed: the exception, or the close code and reason. clean() empties it for the
 * next attempt.
 */
public class ConnectionError {
    public Throwable mT;
    public Integer mCode;
    public String mReason;

    public void clean() {
        mT = null;
        mCode = null;
        mReason = null;
    }

    @Override
    public String toString() {
        return "code=" + mCode + ", reason=" + mReason + ", throwable=" + mT;
    }
}
