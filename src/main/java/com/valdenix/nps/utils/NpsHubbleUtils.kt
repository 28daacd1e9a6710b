/*
 * Tracking helpers for NPS dialog events, each sending one named event tagged with alert_type.
 * getAlertType returns the OLD_UI type only when the experiment toggle exactly equals the old
 * group's name; any other value, including unknown groups, is reported as NEW_UI.
 */
package com.valdenix.nps.utils

import com.valdenix.nps.abtest.NpsGroup
import com.valdenix.nps.abtest.npsSyncToggle
import com.callaria.superclass.base.statistical.Tracker

/**
 * 老样式分组返回 OLD_UI 的埋点类型，否则返回 NEW_UI 的埋点类型
 */
fun getAlertType(): Int = if (npsSyncToggle == NpsGroup.OLD_UI.groupName) NpsGroup.OLD_UI.hubbleType else NpsGroup.NEW_UI.hubbleType

/**
 * NPS-评分弹窗关闭按钮点击
 */
fun npsCloseDialog() {
    // The alert_type is read at send time, so it follows the toggle's current value.
    Tracker.d("NPS-评分弹窗关闭按钮点击")
        .withInt("alert_type", getAlertType())
        .track("10830784612820992")
}

/**
 * NPS-评分弹窗提交
 */
fun npsSubmitScore() {
    Tracker.d("NPS-评分弹窗提交")
        .withInt("alert_type", getAlertType())
        .track("9800331714193408")
}

/**
 * NPS-评分弹窗展示模块曝光
 */
fun npsShowDialog() {
    Tracker.d("NPS-评分弹窗展示模块曝光")
        .withInt("alert_type", getAlertType())
        .track("9800328779753472")
}

/**
 * NPS-评分弹窗匿名按钮点击
 */
fun npsAnonymousClick() {
    Tracker.d("NPS-评分弹窗匿名按钮点击")
        .withInt("alert_type", getAlertType())
        .track("12807080385079296")
}
