/*
 * Hands out one ILiveResourcePreloadProxy per course id. The proxy is created and bound with the
 * course info on the first request, and the same instance is returned afterwards.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live.preload

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.syrabex.course.service.ILiveResourcePreloadManager
import com.ixtavan.syrabex.course.service.ILiveResourcePreloadProxy
import java.util.concurrent.ConcurrentHashMap

class LiveResourcePreloadManager : ILiveResourcePreloadManager {

    private val mProxyMap: MutableMap<Int, ILiveResourcePreloadProxy> = ConcurrentHashMap()

    /**
     * The method lock makes the check and insert atomic, so two callers for the same id cannot
     * both create a proxy. Later calls with that id ignore the new courseInfoDto.
     */
    @Synchronized
    override fun getILiveResourcePreloadProxy(courseInfoDto: CourseInfoDto): ILiveResourcePreloadProxy {
        val courseId = courseInfoDto.courseId
        if (!mProxyMap.containsKey(courseId)) {
            val preloadProxy = LiveResourcePreloadProxy()
            preloadProxy.bindData(courseInfoDto)
            mProxyMap[courseId] = preloadProxy
        }
        return mProxyMap[courseId]!!
    }
}
