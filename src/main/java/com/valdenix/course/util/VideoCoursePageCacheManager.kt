/*
 * Holds up to ten prefetched video detail pages in memory, keyed by class id, and fills them from
 * recommendation cards. fetchVideoPage keeps course video cards, splits them into batches and
 * launches one IO request per batch. Each successful response goes through putList, which stores a
 * page under the class id of each of its video templates through put. put strips service templates
 * down to fresh copies and evicts the earliest-inserted key when full. Writes take one reentrant
 * lock over both maps, while get reads the concurrent map without it.
 */
package com.valdenix.course.util

import com.valdenix.course.api.VideoDetailApiManager
import com.valdenix.course.api.param.VideoDetailCacheParam
import com.valdenix.course.api.param.VideoDetailPageParam
import com.valdenix.course.data.PageVideoTemplateData
import com.valdenix.course.data.ServiceCardTemplateData
import com.valdenix.course.data.VideoDetailBaseTemplateData
import com.valdenix.course.data.VideoDetailPageData
import com.valdenix.course.logic.VideoDetailTemplateCode
import com.valdenix.coursecard.util.showVideoCardSyncToggle
import com.valdenix.coursedata.api.model.RecommendCardData
import com.valdenix.coursedata.api.model.WaterFallEnum
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 录播课程页面缓存池
 */
object VideoCoursePageCacheManager {
    /**
     * Read lock-free by get; it must hold the same keys as accessOrder, so both are changed
     * together only under cacheLock.
     */
    private val pageCache = ConcurrentHashMap<String, VideoDetailPageData>()
    /**
     * Insertion-ordered, because access order is not enabled and get never touches it, so its
     * first key is the oldest put still present; putting an existing key again keeps its old
     * position.
     */
    private val accessOrder = LinkedHashMap<String, VideoDetailPageData>()
    /**
     * Reentrant so that removeCachedPage can lock again while put already holds the lock.
     */
    private val cacheLock = ReentrantLock()
    private var maxCacheSize = 10
    private var batchSize = 100

    /**
     * 获取指定页面数据
     */
    fun get(clazzId: String): VideoDetailPageData? {
        MyLogger.d("VideoCoursePageCacheManager", "get clazzId:$clazzId  size:${pageCache.size}")
        return pageCache[clazzId]
    }

    fun log(msg: String) {
        MyLogger.d("VideoCoursePageCacheManager", msg)
    }

    /**
     * 在 IO 线程批量请求页面详情并写入缓存
     */
    private fun fetchVideoPages(scope: CoroutineScope, list: List<VideoDetailPageParam>) {
        MyLogger.d("VideoCoursePageCacheManager", "realFetchVideoPage: size ${list.size}")
        val param = VideoDetailCacheParam(list)
        // The request is tied to the caller's scope, so cancelling that scope drops unfinished
        // batches; the result is handled on the IO dispatcher.
        scope.launch {
            withContext(Dispatchers.IO) {
                val apiResult = apiCall {
                    VideoDetailApiManager.pageService.fetchVideoDetailCacheList(param)
                }
                when (apiResult) {
                    is Success -> {
                        val cacheData = apiResult.data
                        // 存储到内存
                        putList(cacheData.nativeDetailList)
                    }

                    is Failure -> {
                        // Error
                        MyLogger.d("VideoCoursePageCacheManager", "fetchVideoPage error:${apiResult.exception.message}")
                    }

                    else -> {}
                }
            }
        }
    }

    private fun VideoDetailPageData.sanitizePageData(): VideoDetailPageData {
        val templateList = mutableListOf<VideoDetailBaseTemplateData>()
        // The copy holds a reference to templateList itself, so the templates added below still
        // appear in data.
        val data = copy(templates = templateList)

        this.templates.forEach {
            // A SERVICE template is kept only when it is a ServiceCardTemplateData, as a copy with
            // its own copy of relevanceInfo; a SERVICE template of any other type is dropped, and
            // other templates are kept as the same objects.
            if (it.moduleCode == VideoDetailTemplateCode.SERVICE.code) {
                if (it is ServiceCardTemplateData) {
                    // This RelevanceInfo holds no IM / action lists, so there is nothing to clear.
                    val templateModule = it.moduleData.relevanceInfo.copy()
                    templateList.add(it.copy(moduleData = it.moduleData.copy(relevanceInfo = templateModule)))
                }
                return@forEach
            }

            templateList.add(it)
        }
        return data
    }

    /**
     * 加入预请求列表
     */
    fun fetchVideoPage(scope: CoroutineScope, list: List<RecommendCardData>) {
        if (list.isEmpty()) {
            log("fetchVideoPage list is empty")
            return
        }
        log("fetchVideoPag")
        if (!showVideoCardSyncToggle()) {
            log("native_detail_android is close")
            return
        }
        val cardParamList = toVideoDetailParams(list)
        if (cardParamList.isEmpty()) {
            log("cardParamList is empty")
            return
        }
        val size = cardParamList.size
        var startIndex = 0

        // Example: 250 params with batchSize 100 give the ranges 0 to 100, 100 to 200 and 200 to
        // 250, so there are three separate launches.
        while (startIndex < size) {
            val endIndex = minOf(startIndex + batchSize, size)

            // 提取当前批次
            val batchList = cardParamList.subList(startIndex, endIndex).toList()
            if (batchList.isEmpty()) {
                MyLogger.e("VideoCoursePageCacheManager", "subList is empty")
            } else {
                fetchVideoPages(scope, batchList)
            }
            startIndex = endIndex
        }
    }

    /**
     * 转VideoDetailParam
     */
    private fun toVideoDetailParams(list: List<RecommendCardData>): List<VideoDetailPageParam> {
        val cardParamList = mutableListOf<VideoDetailPageParam>()
        list.forEach {
            // Only course cards flagged as video cards become requests, so a list with none of
            // them stops at the caller's empty check.
            if (it.cardCode == WaterFallEnum.COURSE_CARD && it.cardData.course.isVideoCard) {
                val course = it.cardData.course
                val param = VideoDetailPageParam(
                    1,
                    course.courseId,
                    course.clazzId,
                    course.productType.toString(),
                    "",
                    it.cardSource.detail
                )
                cardParamList.add(param)
            }
        }
        MyLogger.d("VideoCoursePageCacheManager", "getParamByRecommendCard size:${cardParamList.size}")
        return cardParamList
    }

    /**
     * 加到缓存池
     */
    fun put(key: String, value: VideoDetailPageData) {
        // Sanitizing happens before locking, so each call stores a new copy even when the same
        // page is put under several keys.
        val data = value.sanitizePageData()
        cacheLock.withLock {
            // With ten entries, a put evicts the first key of accessOrder before it stores, so the
            // pool never grows past ten.
            if (pageCache.size >= maxCacheSize) {
                log("list already max $maxCacheSize,remove key")
                val firstKey = accessOrder.keys.first()
                removeCachedPage(firstKey)
            }
            pageCache[key] = data
            accessOrder[key] = data
        }
    }

    private fun removeCachedPage(key: String) {
        cacheLock.withLock {
            pageCache.remove(key)
            accessOrder.remove(key)
        }
    }

    internal fun putList(list: List<VideoDetailPageData?>) {
        MyLogger.d("VideoCoursePageCacheManager", "putList size:${list.size}")
        list.forEach { pageData ->
            val templateList = pageData?.templates
            if (pageData == null || templateList == null) {
                MyLogger.e("VideoCoursePageCacheManager", "Encountered null VideoDetailPageData")
                return@forEach
            }
            templateList.forEach { baseData ->
                if (baseData.moduleCode == VideoDetailTemplateCode.VIDEO.code) {
                    if (baseData is PageVideoTemplateData) {
                        if (baseData.moduleData.clazzId.isBlank()) {
                            // Returns from the inner lambda only, skipping this template but not
                            // the rest of the page.
                            return@forEach
                        }
                        MyLogger.d("VideoCoursePageCacheManager", "cacheSize = ${pageCache.size},put clazzId:${baseData.moduleData.clazzId}")
                        put(baseData.moduleData.clazzId, pageData)
                    }
                }
            }
        }
    }

    /**
     * 清除缓存
     */
    fun clear() {
        log("clear")
        cacheLock.withLock {
            pageCache.clear()
            accessOrder.clear()
        }
    }
}
