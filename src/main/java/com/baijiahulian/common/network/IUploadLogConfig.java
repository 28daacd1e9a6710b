package com.baijiahulian.common.network;

/**
 * Configuration of log uploads for BJNetworkUtil.setUploadLogConfigListener (which keeps none).
 */
public interface IUploadLogConfig {
}
