/*
 * Reports analytics events for a settings and welcome flow, plus page stay time. Each click or
 * exposure event is a Tracker.d event name followed by track with an event id and no parameters.
 * reportPageStayTime keeps no state: the caller supplies both timestamps in milliseconds.
 */
package com.valdenix.course.schoolinspector.inspectoragain.utils

import com.callaria.superclass.base.statistical.Tracker

/**
 * 介绍: 校探设置相关打点上报代码
 */
object InspectorSettingTracker {

    /**
     * 探一下按钮点击
     */
    fun eventInspectorSettingClick() {
        Tracker.d("探一下按钮点击")
            .track("15984470583699456")
    }

    /**
     * 继续按钮点击
     */
    fun eventInspectorWelcomeClick() {
        Tracker.d("继续按钮点击")
            .track("15984458278332416")
    }

    /**
     * 校探欢迎页曝光
     */
    fun eventInspectorWelcomeShow() {
        Tracker.d("校探欢迎页曝光")
            .track("15984446656440320")
    }

    /**
     * 校探设置页曝光
     */
    fun eventInspectorSettingShow() {
        Tracker.d("校探设置页曝光")
            .track("15984462668589056")
    }

    /**
     * 目标学校点击
     */
    fun eventTargetSchoolClick() {
        Tracker.d("目标学校点击")
            .track("15984468146612224")
    }

    /**
     * 就读学校&年级点击
     */
    fun eventCurrentSchoolAndGradeClick() {
        Tracker.d("就读学校&年级点击")
            .track("15984465606633472")
    }

    /**
     * 上报页面停留时长，时长不为正时按异常值上报
     */
    fun reportPageStayTime(pageName: String, startTime: Long, endTime: Long) {
        // When endTime equals startTime the difference is 0, and that also goes to the anomaly
        // branch.
        val stayTime = endTime - startTime
        if (stayTime > 0) {
            // Seconds with three decimals and a point, e.g. 1500 ms gives "1.500", whatever the
            // device locale.
            val duration = String.format(java.util.Locale.US, "%.3f", (stayTime / 1000.0))
            Tracker.d("停留时长")
                .withString("page", pageName)
                .withString("duration", duration)
                .track("15316296222009344")
        } else {
            // The anomaly event sends the raw millisecond difference as text, e.g. "-20", and
            // calls track without an event id.
            Tracker.d("停留时长统计-异常值").withString("duration", stayTime.toString())
                .withString("page", pageName)
                .track()
        }
    }
}
