/*
 * Sends a data-prefetch cache-hit analytics event and then logs the sent parameters. Null URLs and
 * a null API become empty strings, so every key is always present.
 */
package com.callaria.superclass.statistical

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils

import java.util.HashMap

import kotlin.jvm.JvmStatic

object HybridReportHelper {
    private const val DATA_PREFETCH_EVENT_ID = "10151331740411904"

    const val PLUGIN_INVOKE_EVENT_ID = "12795523814483968"

    const val TAG = "HybridReportHelper"

    /**
     * 数据预缓存命中统计
     *
     * @param enterUrl 进入页面的URL
     * @param curUrl 所在页面的URL
     * @param dataApi 请求API
     * @param cached 是否命中缓存
     */
    @JvmStatic
    fun reportDataPrefetch(
        enterUrl: String?, curUrl: String?, dataApi: String?, cached: Boolean
    ) {
        val map = HashMap<String, String>()
        map["source_url"] = enterUrl ?: ""
        map["page_url"] = curUrl ?: ""
        map["data_api"] = dataApi ?: ""
        // The boolean is sent as "1" for a hit and "0" for a miss.
        map["cached"] = if (cached) "1" else "0"
        HubbleStatisticsUtils.onEvent(
            IAppContext.getApplication(), DATA_PREFETCH_EVENT_ID, map
        )
        // Logged at error level with the full parameter map after the event is handed off.
        MyLogger.e(TAG, "数据预缓存命中统计: $map")
    }

}
