/*
 * Sends click events for the consultant module. Each function attaches commonParam, and the tag
 * and card clicks also attach one id field before tracking under one of the constant keys.
 */
package com.valdenix.cmstemplate.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * Each constant is the key used by exactly one function below.
 */
const val KEY_TITLE_MORE_CONSULT_CLICK = "10821518547773440"
const val KEY_BOTTOM_MORE_CONSULT_CLICK = "10821520280283136"
const val KEY_CONSULT_TAG_CLICK = "10821536219949056"
const val KEY_CONSULT_CARD_CLICK = "10821554391705600"

/**
 * 右上方查看更多的点击事件
 */
fun trackTitleMoreConsultClick(commonParam: Map<String, String>) {
    Tracker.d("咨询组件-右上角更多")
            .withMap(commonParam)
            .track(KEY_TITLE_MORE_CONSULT_CLICK)
}

/**
 * 下方更多咨询的点击事件
 */
fun trackBottomMoreConsultClick(commonParam: Map<String, String>) {
    Tracker.d("咨询组件-下方更多咨询师")
            .withMap(commonParam)
            .track(KEY_BOTTOM_MORE_CONSULT_CLICK)
}

/**
 * 派发咨询师标签的点击事件
 */
fun trackConsultTagClick(commonParam: Map<String, String>, tagId: Int) {
    // tagId is sent as an int under label_id, while consultantId in the card click is sent as a
    // string.
    Tracker.d("咨询组件-咨询师标签")
            .withMap(commonParam)
            .withInt("label_id", tagId)
            .track(KEY_CONSULT_TAG_CLICK)
}

/**
 * 派发咨询师信息的点击事件
 *
 * @param consultantId 咨询师的id
 */
fun trackConsultCardClick(commonParam: Map<String, String>, consultantId: String) {
    Tracker.d("咨询组件-咨询师列表")
            .withMap(commonParam)
            .withString("consultant_id", consultantId)
            .track(KEY_CONSULT_CARD_CLICK)
}
