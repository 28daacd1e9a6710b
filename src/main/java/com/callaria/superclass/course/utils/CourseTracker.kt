/*
 * Reports four analytics events for the course calendar reminder: popup exposure, popup button
 * click, a reminder being successfully entered into the system, and a reminder firing. Each
 * function builds a Tracker detail event with a label, adds the class number and course name as
 * string fields, and ends with track and a fixed event id.
 */
package com.callaria.superclass.course.utils

import com.callaria.superclass.base.statistical.Tracker

/**
 * 到课日历提醒弹窗曝光
 */
fun trackCalendarReminderPopupExposure(clazzNumber: String, courseName: String) {
    Tracker.detail("到课日历提醒弹窗曝光")
        .withString("clazz_number", clazzNumber)
        .withString("course_name", courseName)
        .track("14431985471744000")
}

/**
 * 到课日历提醒弹窗按钮点击
 */
fun trackCalendarReminderPopupBtnClick(clazzNumber: String, courseName: String, btnName: String) {
    // Only the click event adds button_name, which carries btnName as given.
    Tracker.detail("到课日历提醒弹窗按钮点击")
        .withString("clazz_number", clazzNumber)
        .withString("course_name", courseName)
        .withString("button_name", btnName)
        .track("14431987320252416")
}

/**
 * 到课日历提醒成功录入系统
 */
fun trackCalendarReminderInsertSuccess(clazzNumber: String, courseName: String) {
    Tracker.detail("到课日历提醒成功录入系统")
        .withString("clazz_number", clazzNumber)
        .withString("course_name", courseName)
        .track("14431989101062144")
}

/**
 * 到课日历提醒触发
 */
fun trackCalendarReminderTriggered(clazzNumber: String, courseName: String) {
    Tracker.detail("到课日历提醒触发")
        .withString("clazz_number", clazzNumber)
        .withString("course_name", courseName)
        .track("14431976470898688")
}
