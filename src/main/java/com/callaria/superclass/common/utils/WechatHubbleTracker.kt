/*
 * Sends analytics events through Tracker.detail(name).track(id). The four jumpWechat functions
 * choose between a planner and a course event name and id, using pageSource == 3 for planner and
 * any other value for course. Those four also add set_id only when it is non-empty. The retention
 * functions are called by RetentionPopupManager when its dialog is shown or a button is pressed.
 */
package com.callaria.superclass.common.utils

import com.callaria.superclass.base.statistical.Tracker

/**
 * 加好友弹窗跳转
 */
fun jumpWechatEvent(pageSource: Int, clazzNumber: String, redirectType: String, setId: String?) {
    // For example, pageSource 3 selects the 规划师 event, while 1, 0 or any other value selects the
    // 课程 event; the id on the next line follows the same choice.
    val eventName = if (pageSource == 3) "规划师加好友弹窗跳转" else "课程加好友弹窗跳转"
    val hubbleId = if (pageSource == 3) "16119500128610304" else "16119495437412352"

    Tracker.detail(eventName)
        .withString("clazz_number", clazzNumber)
        .withString("redirect_type", redirectType)
        .apply {
            // A null or empty setId leaves set_id out of the event entirely. apply keeps the chain
            // on the same builder, so track is called either way.
            if (!setId.isNullOrEmpty()) {
                withString("set_id", setId)
            }
        }
        .track(hubbleId)
}

/**
 * 关闭
 */
fun jumpWechatV2DialogCloseClick(pageSource: Int, clazzNumber: String, setId: String?) {
    // The same pageSource == 3 split as in jumpWechatEvent decides both the event name and the id.
    val eventName = if (pageSource == 3) "规划师加好友弹窗按钮-关闭点击" else "课程加好友弹窗按钮点击-关闭点击"
    val hubbleId = if (pageSource == 3) "16113124161447936" else "16113082329753600"

    Tracker.detail(eventName)
        .withString("clazz_number", clazzNumber)
        .apply {
            if (!setId.isNullOrEmpty()) {
                withString("set_id", setId)
            }
        }
        .track(hubbleId)
}

/**
 * 弹窗点击
 */
fun jumpWechatV2DialogOkClick(pageSource: Int, clazzNumber: String, setId: String?) {
    // Only pageSource 3 maps to the planner variant; every other value is reported as the course
    // variant.
    val eventName = if (pageSource == 3) "规划师加好友弹窗按钮-去添加点击" else "课程加好友弹窗按钮-去添加点击"
    val hubbleId = if (pageSource == 3) "16113117662046208" else "16113075640100864"

    Tracker.detail(eventName)
        .withString("clazz_number", clazzNumber)
        .apply {
            if (!setId.isNullOrEmpty()) {
                withString("set_id", setId)
            }
        }
        .track(hubbleId)
}

/**
 * 弹窗展示
 */
fun jumpWechatV2DialogShow(pageSource: Int, clazzNumber: String, setId: String?) {
    // The event name and id are paired by the same condition, so they always describe the same
    // variant.
    val eventName = if (pageSource == 3) "规划师加好友弹窗曝光" else "课程加好友弹窗曝光"
    val hubbleId = if (pageSource == 3) "16113098304088064" else "16113055400814592"

    Tracker.detail(eventName)
        .withString("clazz_number", clazzNumber)
        .apply {
            if (!setId.isNullOrEmpty()) {
                withString("set_id", setId)
            }
        }
        .track(hubbleId)
}

/**
 * 跳转微信弹窗展示埋点
 */
fun trackJumpWechatCountdownDialogShow(clazzNumber: String, pageSource: Int, type: String) {
    // Unlike the jumpWechat functions, pageSource is sent as an int field here rather than used to
    // choose the event.
    Tracker.detail("跳转微信弹窗展示")
        .withString("clazz_number", clazzNumber)
        .withInt("page_source", pageSource)
        .withString("type", type)
        .track("13445602254088192")
}

/**
 * 挽留弹窗按钮点击埋点
 * @param buttonName 按钮文案
 */
fun trackRetentionDialogButtonPress(buttonName: String) {
    // buttonName is the button's resource string, so the recorded value follows the app's current
    // string resources.
    Tracker.detail("加好友挽留弹窗按钮点击").withString("button_name", buttonName).track("12241744320620544")
}

/**
 * 挽留弹窗曝光埋点
 */
fun trackRetentionDialogShow() {
    // Sends no fields, so each call records only that the dialog was shown.
    Tracker.detail("加好友挽留弹窗曝光").track("12241742236575744")
}
