/*
 * Reads install attribution data from a store-side content provider and returns it as a map for
 * callers. getOppoOCPDParams acquires an unstable client, calls its "getTrackInfo" method, logs
 * the raw result through Tracker, and closes the client in a finally block. It returns the raw
 * track info plus an adId pulled from nested JSON by parseAdId. It returns null when the client
 * cannot be acquired or the info is null or empty.
 */
package com.callaria.superclass.common.manufacturer

import android.content.ContentProviderClient
import android.net.Uri
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import org.json.JSONObject

const val OPPO_TRACK_KEY = "oppoTrackInfo"
/**
 * The "key_track_ref" field is itself a JSON string, so it is parsed a second time to reach adId.
 * Any failure yields "" so the map still gets an "adId" entry.
 */
private fun parseAdId(keyTrackInfo: String): String = try {
    JSONObject(keyTrackInfo).getString("key_track_ref").let {
        JSONObject(it).getString("adId")
    }
} catch (t: Throwable) {
    ""
}

private fun ContentProviderClient?.closeClient() {
    try {
        this?.close()
    } catch (_: Throwable) {
    }

}

fun getOppoOCPDParams(): Map<String, String>? {
    var keyTrackInfo: String? = null
    val oppoClient = try {
        val contentResolver = IAppContext.application.contentResolver
        contentResolver?.acquireUnstableContentProviderClient(
            Uri.parse("content://com.heytap.market.TrackProvider")
        )
    } catch (e: Exception) {
        Tracker.e(e).trackToBizTable()
        // A failure while acquiring the client ends the lookup at once. If the provider is simply
        // absent, the null client instead leads to null info below.
        return null
    }
    try {
        val bundle = oppoClient?.call("getTrackInfo", null, null)
        keyTrackInfo = bundle?.getString("key_track_info", null)
        Tracker.d("oppo归因信息获取")
            .withString(OPPO_TRACK_KEY, keyTrackInfo)
            .trackToBizTable()
    } catch (e: Exception) {
        Tracker.e(e).trackToBizTable()
    } finally {
        // The client is closed whether or not the call threw; closeClient tolerates a null client
        // and swallows close errors.
        oppoClient.closeClient()
    }
    return if (keyTrackInfo.isNullOrEmpty()) {
        null
    } else {
        mutableMapOf(OPPO_TRACK_KEY to keyTrackInfo!!, "adId" to parseAdId(keyTrackInfo!!))
    }
}
