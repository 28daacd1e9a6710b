package com.valdenix.course.util

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.rock.CommonRockHelper

/**
 * Keeps recommend-tab data per channel id in an in-memory map together with a single preloaded
 * flag, and clear resets both. useCache only reads a remote switch, and none of the other methods
 * consult it.
 */
class RecommendTabDataCacher {

    /**
     * Both getters and both setters read and write this one field, so the first-page flag and the
     * preloaded flag are always the same value.
     */
    private var preloaded = false

    /**
     * key: channelId
     */
    var cacheDataMap: MutableMap<String, RecommendTabCacheData> = mutableMapOf()

    fun clear() {
        preloaded = false
        cacheDataMap.clear()
        MyLogger.d(TAG, "clear cache")
    }

    fun saveCacheData(channelId: String, data: RecommendTabCacheData) {
        // Saving replaces any earlier data for the same channel id.
        cacheDataMap[channelId] = data
    }

    fun getCacheData(channelId: String): RecommendTabCacheData? {
        return cacheDataMap[channelId]
    }


    fun useCache(): Boolean {
        return CommonRockHelper.homeRecommendTabDataCacheEnable()
    }

    fun getPreloadedFirstPageData(): Boolean {
        return preloaded
    }

    companion object {
        private const val TAG = "RecommendTabDataCacher"
    }

    fun getPreloadedFlag(): Boolean {
        return preloaded
    }


    fun setPreloadedFirstPageData(isPreloadedFirstPageData: Boolean) {
        this.preloaded = isPreloadedFirstPageData
    }

    fun setPreloadedFlag(preloaded: Boolean) {
        this.preloaded = preloaded
    }
}
