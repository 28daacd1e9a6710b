/*
 * Describes one segment of the playback timeline: whether it is main-screen or interactive
 * content, its progress range, the aligned live start time, the question id and the question type.
 */
package com.ixtavan.syrabex.course.ui.living.data.playback

/**
 * <p>
 * 回放 时间轴状态
 */
class LiveCoursePlaybackTimeSlotStatus {

    /**
     * status is expected to hold one of these two codes; it starts as main.
     */
    companion object {

        /**
         * 主屏
         */
        const val LIVE_COURSE_PLAYBACK_TIME_SLOT_STATUS_MAIN = 1

        /**
         * 互动课程
         */
        const val LIVE_COURSE_PLAYBACK_TIME_SLOT_STATUS_INTERACT = 2

    }

    /**
     * 状态
     */
    var status: Int = LIVE_COURSE_PLAYBACK_TIME_SLOT_STATUS_MAIN

    /**
     * 进度开始时间
     */
    var progressStartTime: Long = 0

    /**
     * 进度结束时间
     */
    var progressEndTime: Long = Long.MAX_VALUE

    /**
     * 主屏对齐直播的时间
     */
    var liveStartTime: Long = 0

    /**
     * 课程ID
     */
    var questionId: Int = 0

    /**
     * 题型
     */
    var qTypeId: Int = -1
}
