/*
 * Sends click events for two "more courses" entry points, the bottom one and the top-right one,
 * each with its own detail label, the caller's shared parameters and its own key constant.
 */
package com.valdenix.cmstemplate.statistic

import com.callaria.superclass.base.statistical.Tracker

const val KEY_BOTTOM_MORE_COURSE_CLICK:String = "10821558073911296"
const val KEY_TITLE_MORE_COURSE_CLICK:String = "10821557054040064"

fun trackBottomMoreCourseClick(commonParam:Map<String,String>){
    Tracker.detail("课程组件-更多课程")
        .withMap(commonParam)
        .track(KEY_BOTTOM_MORE_COURSE_CLICK)
}

fun trackTitleMoreCourseClick(commonParam:Map<String,String>){
    Tracker.detail("课程组件-右上角更多")
        .withMap(commonParam)
        .track(KEY_TITLE_MORE_COURSE_CLICK)
}
