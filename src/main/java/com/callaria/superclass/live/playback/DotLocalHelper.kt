/*
 * Bridges playback dot data to locally stored dot records for offline viewing. generateLocalDot
 * turns a dot wrapper into a LocalDotModel that holds the dot as JSON. touchLocalDotList reads
 * stored dots back only when the device has no network and the current video is offline.
 * updateOfflineLocalDot starts fetching dots for the offline video the player is showing.
 */
package com.callaria.superclass.live.playback

import android.content.Context
import android.text.TextUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.offline.logic.dotlog.LocalDotModel
import com.callaria.superclass.offline.logic.dotlog.fetchDotList
import com.callaria.superclass.offline.logic.dotlog.getLocalDotList
import com.zenberix.pbvm.ZenbeRixPlayBackEngine
import com.zenberix.pbvm.utils.LPJsonUtils
import com.zenberix.playback.model.DotModelWrapper
import com.zenberix.playback.model.PBDotListModel
import org.json.JSONException
import org.json.JSONObject

/**
 * 生成本地打点数据
 */
fun generateLocalDot(dotWrapper: DotModelWrapper?): LocalDotModel? {
    if (dotWrapper == null) {
        return null
    }
    val dotModel = dotWrapper.dotModel ?: return null

    // Serializing and then reparsing gives a JSONObject copy of the dot; a JSONException leaves it
    // null and the method returns null.
    var dotJsonObj: JSONObject? = null
    try {
        dotJsonObj = JSONObject(LPJsonUtils.toString(dotModel))
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    if (dotJsonObj == null) {
        return null
    }

    return LocalDotModel().let {
        it.second = dotModel.second
        it.entityNumber = dotWrapper.entityNumber
        it.sessionId = dotWrapper.sessionId
        it.dotJson = dotJsonObj
        it.userId = dotWrapper.userNumber
        it
    }
}

fun touchLocalDotList(
    context: Context?,
    entityNumber: String?,
    userNumber: String?,
    sessionId: String?
): PBDotListModel? {
    // Local dots are served only when the network is down; with a connection the caller gets null.
    if (context == null || NetworkUtils.isNetWorkEnabled(context)) {
        return null
    }

    val playBackEngine = ZenbeRixPlayBackEngine.getInstance()
    playBackEngine.currentVideoInfo ?: return null

    val isOffline = playBackEngine.currentVideoInfo?.videoInfoParams?.isOffline ?: false

    if (!isOffline) {
        return null
    }

    val reportData = getLocalDotList(entityNumber, sessionId, userNumber)
    // Any parse failure is reported to the business tracking table and yields null instead of
    // throwing.
    return try {
        LPJsonUtils.parseString(reportData, PBDotListModel::class.java)
    } catch (e: Exception) {
        Tracker.e(e)
            .trackToBizTable()
        null
    }
}

fun updateOfflineLocalDot() {
    val playBackEngine = ZenbeRixPlayBackEngine.getInstance()
    val videoPlayer = playBackEngine?.player?.run { this } ?: return

    val params = videoPlayer.customParams ?: return
    val courseNumber = params.sessionId
    val entityNumber = params.entityNumber
    val userNumber = params.userNumber
    // Fetching needs both an entity number and a user number and an offline video; otherwise
    // nothing is requested.
    if (TextUtils.isEmpty(entityNumber) ||
        TextUtils.isEmpty(userNumber) ||
        !params.isOffline
    ) {
        return
    }

    fetchDotList(entityNumber, courseNumber.toString(), userNumber)
}
