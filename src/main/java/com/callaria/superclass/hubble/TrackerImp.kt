/*
 * Adapts the ITracker interface to LiveHubbleReporter. Common parameters come from
 * LiveReportHelper, and each tracked event is forwarded with the held Context.
 */
package com.callaria.superclass.hubble

import android.content.Context
import com.valravia.android.zenberix.common.support.tracker.ITracker
import com.callaria.superclass.live.report.LiveHubbleReporter

/**
 * 本类用于在调用app tracking时进行参数拼装
 */
class TrackerImp(var context: Context) : ITracker {
    override fun getCommonParams(): HashMap<String, String> {
        return LiveReportHelper.generateCommonParams()
    }

    override fun track(eventId: String?, params: HashMap<String, String>?) {
        // One fixed event id goes to the performance-safe reporter. Every other id, including
        // null, goes to the ordinary onEvent.
        if ("6182011583293440" == eventId) {
            LiveHubbleReporter.onEventPerformanceSafe(context, eventId, params)
        } else {
            LiveHubbleReporter.onEvent(context, eventId, params)
        }
    }

    override fun track(params: HashMap<String, String>?) {
        LiveHubbleReporter.onEvent(context, params)
    }
}
