/*
 * Declares the single hook through which a list of playback interaction records is handed over for
 * merging.
 */
package com.ixtavan.syrabex.course.ui.living.data.playback.merge

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto

/**
 * desc的类：回放请求 到回放控制委托类
 */
interface LiveCoursePlaybackMerge {
    fun mergePlaybackInfo(record: List<LiveCoursePlaybackInteractRecordDto>)
}
