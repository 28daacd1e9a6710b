/*
 * Holds the playback details of one live-course interaction clip: a duration, a video URL and a
 * vod id, plus hot words and a text content field. Each merge hook from
 * ILiveCourseInteractDtoMerge overwrites the three playback fields from another instance, so one
 * object is reused across interaction kinds. Hot words arrive through a separate String hook
 * instead. Serializable lets the whole object be passed on as a single value.
 */
package com.ixtavan.syrabex.course.ui.living.data

import java.io.Serializable

class LiveCourseInteractDto : Serializable,
    ILiveCourseInteractDtoMerge {
    var duration: Long = 0
    var videoUrl = ""
    var vodId = ""
    /**
     * Changed only through mergeHotWordsInfo; none of the DTO merge hooks touch this field or
     * content.
     */
    var hotWords = ""
    var content = ""

    override fun mergeCallRollData(data: LiveCourseInteractDto?) {
        // The 20000 fallback applies only when data itself is null: a non-null data whose duration
        // is 0 still sets duration to 0. Every other merge falls back to 0.
        duration = data?.duration ?: 20000
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeGuideData(data: LiveCourseInteractDto?) {
        // Each merge replaces all three fields outright rather than field by field, so an empty
        // videoUrl in data clears the current one.
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeFinishData(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeEncourageData(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergePraiseInfoData(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeNameAskInfoData(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeNameEncourageInfoData(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeAgeAskInfoData(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeAgeEncourageInfoData(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeUnsaidOnceInfo(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeUnsaidTwiceInfo(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeOnceMoreInfo(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeLittlePraiseInfo(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeBigPraiseInfo(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeEndEncourageInfo(data: LiveCourseInteractDto?) {
        duration = data?.duration ?: 0
        videoUrl = data?.videoUrl ?: ""
        vodId = data?.vodId ?: ""
    }

    override fun mergeHotWordsInfo(data: String?) {
        // Null, empty or whitespace-only input leaves the previous hotWords in place, so "a"
        // replaces it but "  " does not.
        data?.takeIf { it.isNotBlank() }?.let { hotWords = it }
    }
}
