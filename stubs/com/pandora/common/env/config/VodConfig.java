// Part of the stand-in for the Volcengine "Pandora" environment SDK (com.pandora.common) that sets up TTVideoEngine; not served by any registry here.
package com.pandora.common.env.config;

import android.content.Context;

public class VodConfig {
    private final String cacheDirPath;
    private final long maxCacheSize;

    VodConfig(String cacheDirPath, long maxCacheSize) {
        this.cacheDirPath = cacheDirPath;
        this.maxCacheSize = maxCacheSize;
    }

    public String getCacheDirPath() { return cacheDirPath; }
    public long getMaxCacheSize() { return maxCacheSize; }

    public static class Builder {
        private String cacheDirPath;
        private long maxCacheSize;

        public Builder(Context context) { }

        public Builder setCacheDirPath(String path) { cacheDirPath = path; return this; }
        public Builder setMaxCacheSize(long size) { maxCacheSize = size; return this; }
        public VodConfig build() { return new VodConfig(cacheDirPath, maxCacheSize); }
    }
}
