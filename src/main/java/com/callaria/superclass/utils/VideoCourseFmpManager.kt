/*
 * Times a video card load by storing a start timestamp and, on endTime, reporting the elapsed
 * milliseconds through videoCourseExternalCardTime.
 */
package com.callaria.superclass.utils

import com.callaria.superclass.statistic.videoCourseExternalCardTime

/**
 * 视频fmp统计
 */
object VideoCourseFmpManager {
    private var st = 0L        //开始时间戳
    fun startTime() {
        st = System.currentTimeMillis()
    }

    fun endTime(pageSource: String, clazzNumber: String, courseType: Int) {
        // A zero start means startTime was not called or its time was already reported, so nothing
        // is sent.
        if (st == 0L) {
            return
        }
        val time = System.currentTimeMillis() - st
        videoCourseExternalCardTime(pageSource, clazzNumber, courseType, time)
        // Clearing the start makes each startTime produce at most one report.
        st = 0L
    }

}
