/*
 * Forwards analytics events from React Native to the Hubble statistics SDK. The track method takes
 * eventId and the isReportPerformance flag out of the incoming map. It turns each remaining
 * non-null, non-blank value into a string. It then sends the result either as a performance event
 * or as a page-response event.
 */
package com.callaria.superclass.packages

import com.valravia.hubble.sdk.HubbleStatisticsSDK
import com.valravia.hubble.sdk.model.EventType
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.callaria.superclass.base.IAppContext
import com.tracker.NativeTrackerSpec

class GTTrackerModule(context: ReactApplicationContext) :
    NativeTrackerSpec(context) {

    override fun track(params: ReadableMap?) {
        if (params == null) {
            return
        }
        val data = params.toHashMap()
        val safeData = HashMap<String, String>(data.size)
        // A null eventId becomes an empty string, and the event is still sent.
        val eventId = params.getString("eventId") ?: ""
        // The performance path is the default only for the one fixed eventId compared here; an
        // explicit isReportPerformance key overrides that choice either way.
        var isPerformance: Boolean = "6182011583293440" == eventId
        if (params.hasKey("isReportPerformance")) {
            isPerformance = params.getBoolean("isReportPerformance")
        }
        // Both control keys are removed so they are not sent again as event attributes.
        data.remove("eventId")
        data.remove("isReportPerformance")
        data.entries.forEach {
            val value = it.value
            if (value != null) {
                val stringValue = value.toString()
                // Blank strings are dropped; {"page":"home","note":" ","n":2} sends page=home and
                // n=2.0, since bridge numbers arrive as Double.
                if (stringValue.isNotBlank()) {
                    safeData[it.key] = stringValue
                }
            }
        }
        // Performance events go out with a fixed tag and the CLICK type, and all others go out
        // with PAGE_RESPONSE.
        if (isPerformance) {
            HubbleStatisticsSDK.onEventPerformanceSafe(
                IAppContext.application,
                "default_tag",
                EventType.CLICK.type,
                eventId,
                null,
                safeData,
                null
            )
        } else {
            HubbleStatisticsSDK.onEventSafer(
                IAppContext.application,
                EventType.PAGE_RESPONSE.type,
                eventId,
                null,
                safeData
            )
        }
    }
}
