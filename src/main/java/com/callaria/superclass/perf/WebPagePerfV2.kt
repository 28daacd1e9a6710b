/*
 * Measures web page load speed per URL and reports it as statistics events. Each page's timeline
 * is kept in entities, keyed by URL. markClick starts a timeline, markCreate stamps the frame
 * start, and the cache marks set flags. markFcp reports first content once and keeps the entry,
 * while markFmp reports and drops it. FCP, FMP and cache marks are ignored unless an earlier
 * markClick or markCreate made an entry for the same URL. remove and clearAll discard pending
 * timelines, and the map is a plain HashMap with no locking.
 */
package com.callaria.superclass.perf

import android.util.Log
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 业务埋点统计: 页面速度
 */
object WebPagePerfV2 {

    const val TAG = "WebPagePerfV2"

    /**
     * Event ids under which the FCP and FMP reports are sent.
     */
    private const val fcpSourceId = "9982280403740672"

    private const val fmpSourceId = "9982260150495232"

    /**
     * Pending timelines keyed by the exact URL string. An entry lives from markClick or markCreate
     * until markFmp, remove or clearAll.
     */
    private val entities = HashMap<String, WebPerfV2Entity>()

    /**
     * Builds one flat string map holding the three durations, entry type, source, URL and cache
     * flags (as "1" or "0"), then sends it under eventId.
     */
    private fun reportEvent(eventId:String, perfEntity: WebPerfV2Entity, clkDuration: String, webDuration: String, frameDuration: String, extraParams: JSONObject?) {

        val extra = HashMap<String, String>()
        if (extraParams != null) {
            // If reading a key throws, the keys copied before it are kept and the report still
            // goes out.
            try {
                val keys = extraParams.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = extraParams[key]
                    extra[key] = value.toString()
                }
            } catch (e: JSONException) {
                MyLogger.w(TAG, "页面速度统计：extraParams异常=" + Log.getStackTraceString(e))
            }
        }


        val values = HashMap<String, String>()
        values["clk_duration"] = clkDuration
        values["web_duration"] = webDuration
        values["frame_duration"] = frameDuration

        values["type"] = perfEntity.type
        values["source_id"] = perfEntity.source
        values["url"] = perfEntity.url

        values["cached"] = if (perfEntity.pageCache) "1" else "0"
        values["webview_cached"] = if (perfEntity.webviewCache) "1" else "0"

        // Extra keys are added last, so an extra with the same name as a fixed key, such as url,
        // replaces the fixed value.
        values.putAll(extra)
        HubbleStatisticsUtils.onEvent(IAppContext.application, eventId, values)


        MyLogger.e(TAG, "页面统计: $values")
    }

    fun clearAll() {
        entities.clear()
        MyLogger.e(TAG, "页面统计: 清除所有统计缓存.")
    }

    fun markClick(
        url: String?,
        type: String?,
        source: String?
    ) {

        if (url.isNullOrEmpty()) {
            return
        }
        // A new click restarts the timeline, even if an older one for this URL was still pending.
        entities.remove(url)

        val perfEntity = WebPerfV2Entity(url)
        perfEntity.clickTime = System.currentTimeMillis()
        perfEntity.type = type?:"noah"
        perfEntity.source = source?:""
        entities[url] = perfEntity
        MyLogger.d(TAG, "页面速度统计：入口点击=$url")
    }

    fun markCreate(
        url: String?,
        type: String?,
        source: String?
    ) {

        if (url.isNullOrEmpty()) {
            return
        }

        var perfEntity = entities[url]
        // Without a prior click, the entry starts here with clickTime 0, so later reports give 0
        // for both click-based durations. With a prior click, only frameTime changes, and the
        // click's type and source are kept.
        if (perfEntity == null) {
            perfEntity = WebPerfV2Entity(url)
            perfEntity.frameTime = System.currentTimeMillis()
            perfEntity.type = type?:"noah"
            perfEntity.source = source?:""
            entities[url] = perfEntity
        } else {
            perfEntity.frameTime = System.currentTimeMillis()
        }

        MyLogger.d(TAG, "页面速度统计：框架初始化=$url")
    }

    fun markFcp(url: String?, extraParams: JSONObject?
    ) {

        if (url.isNullOrEmpty()) {
            return
        }

        val perfEntity = entities[url]
        if (perfEntity == null) {
            MyLogger.d(TAG, "页面速度统计：无起点，忽略FCP=$url")
            return
        }
        // FCP is reported at most once per entry, and the entry stays for the FMP report.
        if (perfEntity.hasReportedFcp) {
            MyLogger.d(TAG, "页面速度统计：已上报FCP，忽略=$url")
            return
        }

        // Example: click at 1000, frame at 1300 and now 1800 give clkDuration 800, webDuration 500
        // and frameDuration 300.
        val curT = System.currentTimeMillis()
        var clkDuration: Long = 0
        if (perfEntity.clickTime > 0) {
            clkDuration = curT - perfEntity.clickTime
        }
        val webDuration = curT - perfEntity.frameTime
        var frameDuration: Long = 0
        if (perfEntity.clickTime > 0) {
            frameDuration = perfEntity.frameTime - perfEntity.clickTime
        }


        reportEvent(fcpSourceId, perfEntity, clkDuration.toString(), webDuration.toString(), frameDuration.toString(), extraParams)

        perfEntity.hasReportedFcp = true

        MyLogger.e(TAG, "页面统计: FCP Done.")
    }

    fun markFmp(url: String?, extraParams: JSONObject? ) {
        if (url.isNullOrEmpty()) {
            return
        }
        // Removing before reporting means FMP is sent once. Later marks for this URL are ignored
        // until a new click or create.
        val perfEntity = entities.remove(url)
        if (perfEntity == null) {
            MyLogger.d(TAG, "页面速度统计：无起点，忽略FMP=$url")
            return
        }

        val curT = System.currentTimeMillis()
        var clkDuration: Long = 0
        if (perfEntity.clickTime > 0) {
            clkDuration = curT - perfEntity.clickTime
        }
        val webDuration = curT - perfEntity.frameTime
        var frameDuration: Long = 0
        if (perfEntity.clickTime > 0) {
            frameDuration = perfEntity.frameTime - perfEntity.clickTime
        }


        reportEvent(fmpSourceId, perfEntity, clkDuration.toString(), webDuration.toString(), frameDuration.toString(), extraParams)
        MyLogger.e(TAG, "页面统计: FMP Done.")
    }

    fun markPageCached(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val perfEntity = entities[url]
        if (perfEntity == null) {
            MyLogger.d(TAG, "页面速度统计：无起点，忽略PageCached=$url")
            return
        }
        // The flag only reaches reports made after this call, so it must come before markFcp and
        // markFmp to appear in both.
        perfEntity.pageCache = true
    }

    fun markWebviewCached(url: String?
    ) {
        if (url.isNullOrEmpty()) {
            return
        }
        val perfEntity = entities[url]
        if (perfEntity == null) {
            MyLogger.d(TAG, "页面速度统计：无起点，忽略WebviewCahced=$url")
            return
        }
        // Follows the same timing rule as markPageCached.
        perfEntity.webviewCache = true
    }

    fun remove(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        entities.remove(url)
        MyLogger.e(TAG, "页面统计: 移除缓存=$url")
    }
}
