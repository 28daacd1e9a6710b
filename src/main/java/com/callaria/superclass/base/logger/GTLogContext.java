package com.callaria.superclass.base.logger;

import com.callaria.superclass.base.logger.config.UploadConfig;

/**
 * Supplies the log upload settings from the app (remote config) to GTLogRuntime.
 */
public interface GTLogContext {
    UploadConfig getUploadConfig();
}
