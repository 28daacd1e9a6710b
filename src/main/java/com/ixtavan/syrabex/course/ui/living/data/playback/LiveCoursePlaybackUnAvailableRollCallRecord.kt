package com.ixtavan.syrabex.course.ui.living.data.playback

/**
 * <p>
 * 回放 上一次点名不可用
 */
class LiveCoursePlaybackUnAvailableRollCallRecord {

    /**
     * 点名时间
     */
    var timeLong: Long = 0

    /**
     * 主屏时间轴已经结束，上一个可用的直播时间
     */
    var liveStartTime: Long = 0

    /**
     *  当前互动课ID
     */
    var questionId: Int = 0
}
