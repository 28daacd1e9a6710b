package com.valdenix.course.data

import com.valdenix.course.statistic.VideoCourseDetailLogger
import com.callaria.superclass.model.PlayVideoModel

/**
 * Builds the play data for the video at [position]; the url is empty when there is no such video.
 * @return PlayVideoModel视频播放所需实体类
 */
fun PageVideoModuleData.toVideoPlayData(position: Int): PlayVideoModel {
    // getOrNull yields null for a negative or out-of-range position, so the url falls back to
    // empty instead of throwing.
    val obtainLiveIntroResourceVO = courseVideoList.getOrNull(position)

    val url = obtainLiveIntroResourceVO?.videoUrl ?: ""
    val model = PlayVideoModel(url = url)
    VideoCourseDetailLogger.d("videoPlayer startPlay url = ${model.url}")

    return model
}
