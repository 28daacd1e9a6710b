// Stand-in for the Volcengine Pandora environment (com.pandora.common), which no registry serves: it holds
// the configuration the app hands over; there is no engine or license service behind it.
package com.pandora.common.env.config;

import android.content.Context;

/** Video-on-demand settings: where and how much to cache. */
public class VodConfig {
    private final Context context;
    private final String cacheDirPath;
    private final long maxCacheSize;

    private VodConfig(Builder builder) {
        this.context = builder.context;
        this.cacheDirPath = builder.cacheDirPath;
        this.maxCacheSize = builder.maxCacheSize;
    }

    public Context getContext() {
        return context;
    }

    public String getCacheDirPath() {
        return cacheDirPath;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public static class Builder {
        private final Context context;
        private String cacheDirPath;
        private long maxCacheSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCacheDirPath(String cacheDirPath) {
            this.cacheDirPath = cacheDirPath;
            return this;
        }

        public Builder setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public VodConfig build() {
            return new VodConfig(this);
        }
    }
}
