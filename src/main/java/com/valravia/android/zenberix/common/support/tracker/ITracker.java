/*
 * Reports tracking events, with or without an event id, each carrying a map of string parameters.
 */
package com.valravia.android.zenberix.common.support.tracker;

import java.util.HashMap;

/**
 * 打点上报的实现, 由宿主通过 TrackerManager.setTracker 注入
 */
public interface ITracker {

    /**
     * 每条打点都带的公共参数
     */
    HashMap<String, String> getCommonParams();

    void track(String eventId, HashMap<String, String> params);

    void track(HashMap<String, String> params);
}
