/*
 * Process-wide singleton that holds a GTLogContext and builds a GTLogManager.UploadStrategy from
 * its UploadConfig on demand. Holder defers creating the instance until getInstance first runs.
 */
package com.callaria.superclass.base.logger;

import com.callaria.superclass.base.logger.config.UploadConfig;

public final class GTLogRuntime {
    private GTLogContext gtLogContext;

    private static class Holder {
        public static final GTLogRuntime INSTANCE = new GTLogRuntime();
    }

    public static GTLogRuntime getInstance() {
        return Holder.INSTANCE;
    }

    public GTLogManager.UploadStrategy getDynamicStrategy() {
        if (gtLogContext == null) {
            return null;
        }
        if (gtLogContext.getUploadConfig() == null) {
            return null;
        }
        UploadConfig uploadConfig = gtLogContext.getUploadConfig();
        MyLogger.e("GTLog", "UploadConfig: days=" + uploadConfig.days + ", interval=" + uploadConfig.interval + ", dailyMax=" + uploadConfig.dailyMax);
        // Returns null without a context or config. Otherwise it builds a fresh DYNAMIC strategy,
        // stored apart from NORMAL and AUTO, and converts interval from seconds to milliseconds:
        // 30 becomes 30000.
        return new GTLogManager.UploadStrategy(
                "DYNAMIC",
                uploadConfig.days,
                uploadConfig.interval * 1000L,
                uploadConfig.dailyMax
        );
    }

    public void setGTLogContext(GTLogContext gtLogContext) {
        this.gtLogContext = gtLogContext;
    }
}
