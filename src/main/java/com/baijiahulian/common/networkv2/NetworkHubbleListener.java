package com.baijiahulian.common.networkv2;

import java.util.HashMap;

/**
 * Receives the reports NetMonitorInterceptor builds for each web API call.
 */
public interface NetworkHubbleListener {
    void onEvent(String eventType, String eventName, HashMap<String, String> ext);
}
