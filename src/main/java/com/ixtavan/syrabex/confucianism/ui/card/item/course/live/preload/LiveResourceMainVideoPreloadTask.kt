/*
 * On construction, looks up the cached course model for the given course and keeps the session
 * body of the first session in its first phase. preloadCoursewareVideo then warms that session's
 * courseware video URL. It does nothing when no cache entry, phase, session or URL was found.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live.preload

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.data.SessionBody
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.utils.AliPreloadUtil

/**
 * 课件视频预加载
 */
class LiveResourceMainVideoPreloadTask(private val mCourseInfoDto: CourseInfoDto) {
    companion object {
        private const val TAG = "LiveResourcePreloadMainVideoTask"
    }

    private var mSessionBody: SessionBody? = null

    /**
     * This runs once at construction, so a cache entry that appears later is not seen by this
     * instance.
     */
    init {
        val courseBaseInfo = CourseInfoUtil.getCourseBaseInfo(mCourseInfoDto)
        val courseFromCache = CourseManagerV3.getCourseFromCache(courseBaseInfo.name)
        val phases = courseFromCache?.courseModel?.phases
        mSessionBody =
            if (phases.isNullOrEmpty() || phases[0].sessionList.isNullOrEmpty()) null else phases[0].sessionList[0].sessionBody
    }

    fun preloadCoursewareVideo() {
        val videoUrl = mSessionBody?.coursewareVideoUrl
        XLog.d(TAG, "to preload courseware video start url = $videoUrl")
        videoUrl?.let { AliPreloadUtil.loadVideoToPrepared(it, 5 * 1000L, 3 * 1000L) }
        XLog.d(TAG, "to preload courseware video finish")
    }
}
