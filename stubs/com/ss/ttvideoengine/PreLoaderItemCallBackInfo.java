// Part of the stand-in for the Volcengine TTVideoEngine SDK (com.ss.ttvideoengine), not served by any registry here; written from the app's calls.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public class PreLoaderItemCallBackInfo {
    public static class DataInfo {
        public String mVideoId;
        public String mKey;
        public long mCacheSizeFromZero;
    }

    private final int key;
    public DataInfo preloadDataInfo;
    public Error preloadError;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    public int getKey() { return key; }
}
