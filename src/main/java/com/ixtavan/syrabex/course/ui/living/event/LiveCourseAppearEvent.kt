package com.ixtavan.syrabex.course.ui.living.event

/**
 * 通知外界直播间内内容是否显示的事件
 */
class LiveCourseAppearEvent(val appear: Boolean, val position:String = "")
