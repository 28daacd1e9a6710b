/*
 * Sends three programming-work events through Tracker, each attaching the caller's whole
 * Map<String, String> as parameters via withMap, so one map can serve all three; only the label
 * and key differ.
 */
package com.valdenix.cmstemplate.statistic

import com.callaria.superclass.base.statistical.Tracker

// 静态埋点
const val KEY_OPUS_SHOW = "10439394305337344"
const val KEY_OPUS_ITEM_CLICK = "10439396984449024"
const val KEY_OPUS_MORE_CLICK = "10462772575430656"

/**
 * 编程组件曝光
 * */
fun trackOpusShow(commonParam: Map<String, String>) {
    Tracker.detail("编程组件曝光事件")
        .withMap(commonParam)
        .track(KEY_OPUS_SHOW)
}

/**
 * 编程图片点击
 * */
fun trackOpusItemClick(commonParam: Map<String, String>) {
    Tracker.detail("编程点击事件")
        .withMap(commonParam)
        .track(KEY_OPUS_ITEM_CLICK)
}

/**
 * 编程作品查看更多点击
 * */
fun trackOpusMoreClick(commonParam: Map<String, String>) {
    Tracker.detail("编程查看更多按钮点击事件")
        .withMap(commonParam)
        .track(KEY_OPUS_MORE_CLICK)
}
