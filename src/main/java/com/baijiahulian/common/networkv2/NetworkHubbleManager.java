/*
 * Forwards each report map to the app's NetworkHubbleListener, always tagged with the fixed
 * EVENT_TYPE and EVENT_NAME; with a null listener the reports are dropped.
 */
package com.baijiahulian.common.networkv2;

import java.util.HashMap;

/**
 * Hands the interceptor's API reports to the app's listener.
 */
public class NetworkHubbleManager {

    public static final String EVENT_TYPE = "web_api";
    public static final String EVENT_NAME = "web_api_monitor";

    private final NetworkHubbleListener listener;

    public NetworkHubbleManager(NetworkHubbleListener listener) {
        this.listener = listener;
    }

    public void onEvent(HashMap<String, String> report) {
        if (listener != null) {
            listener.onEvent(EVENT_TYPE, EVENT_NAME, report);
        }
    }
}
