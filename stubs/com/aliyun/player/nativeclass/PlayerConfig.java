// Part of the Aliyun player SDK stand-in (com.aliyun.player), written from the app's calls only.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mStartBufferDuration = 500;
    public int mHighBufferDuration = 3000;
    public int mMaxBufferDuration = 50000;
    public int mMaxDelayTime = 5000;
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
    public int mPositionTimerIntervalMs = 500;
    public boolean mEnableLocalCache = false;
    public boolean mClearFrameWhenStop = false;
    public String mReferrer;
    public String mUserAgent;
}
