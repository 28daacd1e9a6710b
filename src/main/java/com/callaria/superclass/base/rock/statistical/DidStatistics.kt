/*
 * Gathers timing and status fields about getting the device id into one shared map and tracks them
 * as a single event. The startup recorder and the end-of-lookup recorder both try to report, so
 * whichever runs second sends it, provided the statistics SDK is initialized. A stored flag then
 * blocks any further report, across launches too.
 */
package com.callaria.superclass.base.rock.statistical

import android.os.SystemClock
import android.text.TextUtils
import com.baijiahulian.common.cache.sp.SharePreferenceUtil
import com.valravia.hubble.HubbleIDHelper
import com.valravia.hubble.sdk.HubbleStatisticsSDK
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker

object DidStatistics {

    private var rockInitTime: Long = 0
    private var touchDidStartTime: Long = 0
    private var touchDidEndTime: Long = 0
    private val map = mutableMapOf<String, String>()
    const val HUBBLE_ID_DID_STATISTICS = "9974449553565696"
    private const val KEY_DID_REPORT = "key_did_report"
    private const val KEY_DID_MISS_REPORT = "key_did_miss_report"
    private val sp by lazy { SharePreferenceUtil(IAppContext.getApplication()) }

    fun recordRockInitTime() {
        rockInitTime = SystemClock.uptimeMillis()
        reportDidStatistics()
    }

    fun recordASync(oAidOpen: Boolean, supportOAid: Boolean) {
        // Start mark for didTakeTime; without this call first, didTakeTime counts from zero.
        touchDidStartTime = SystemClock.uptimeMillis()
        val syncDid = HubbleIDHelper.getInstance(IAppContext.getApplication()).getDidSync(oAidOpen && supportOAid)
        val recordDid = if (TextUtils.isEmpty(syncDid) || syncDid.endsWith("00000000-0000-0000-0000-000000000000")) {
            "false"
        } else {
            "true"
        }
        map["didSync"] = recordDid
        map["supportOAid"] = "$supportOAid"
    }

    fun recordOAidOpen(oAidOpen: Boolean) {
        map["oAidOpen"] = "$oAidOpen"
    }

    fun recordTouchDidEndTime(cache: Boolean, did: String) {
        touchDidEndTime = SystemClock.uptimeMillis()
        map["recordDid"] = did
        map["didCache"] = "$cache"
        // Example: a start of 1000 and an end of 1350 give a didTakeTime of 350 ms of uptime.
        map["didTakeTime"] = "${touchDidEndTime - touchDidStartTime}"
        reportDidStatistics()
    }

    fun reportDidStatistics() {
        val reportDid = sp.getBooleanValue(KEY_DID_REPORT, false)
        if (touchDidEndTime != 0L && rockInitTime != 0L && !reportDid) {
            if (HubbleStatisticsSDK.isInited()) {
                // Positive when the lookup ended before startup was recorded; for example, init
                // 1500 and end 1200 give 300.
                map["diffTime"] = "${rockInitTime - touchDidEndTime}"
                MyLogger.d(map.toString())
                Tracker.d("did统计").withMap(map).track(HUBBLE_ID_DID_STATISTICS)
                // Set only after tracking. If the SDK is not initialized, nothing is flagged, so a
                // later call can still report.
                sp.putBoolean(KEY_DID_REPORT, true)
            }
        }
    }

    fun reportMissDid(cacheDid: String) {
        // Fires only from the second call on, since the flag below is set after the first call,
        // and only if no full report was ever stored.
        if (sp.getBooleanValue(KEY_DID_MISS_REPORT, false) && !sp.contains(KEY_DID_REPORT)) {
            Tracker.d("获取did失败")
                .withBoolean("missDid", true)
                .withString("cacheDid", cacheDid)
                .track(HUBBLE_ID_DID_STATISTICS)
        }
        sp.putBoolean(KEY_DID_MISS_REPORT, true)
    }
}
