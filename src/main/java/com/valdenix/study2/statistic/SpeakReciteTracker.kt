/*
 * Sends events for the read-and-recite text page. Unlike the audio and speech trackers, these
 * functions take no common map, and most tag the event with a type string. getSRTrackType at the
 * end turns a study type integer into "read" or "recite", a string these type parameters can take.
 */
package com.valdenix.study2.statistic

import com.valdenix.study2.ui.activity.BOOK_STUDY_TYPE_SPEAK
import com.callaria.superclass.base.statistical.Tracker

const val KEY_SR_SHOW = "12086690057447424"
fun trackSRShow(type: String) {
    Tracker.d("读背课文主页曝光").withString("type", type).track(KEY_SR_SHOW)
}

const val KEY_SR_RECORD_CLICK = "12086701048424448"
fun trackSRRecordClick(type: String, buttonType: String) {
    Tracker.d("录音按钮点击").withString("type", type).withString("button_type", buttonType).track(KEY_SR_RECORD_CLICK)
}

const val KEY_SR_HINT_CLICK = "12086736948258816"
fun trackSRHintClick() {
    // The hint click is the only event here that is sent with no fields at all.
    Tracker.d("提示按钮点击").track(KEY_SR_HINT_CLICK)
}

const val KEY_SR_SUBMIT_CLICK = "12086723255625728"
fun trackSRSubmitClick(type: String) {
    Tracker.d("提交按钮点击").withString("type", type).track(KEY_SR_SUBMIT_CLICK)
}

const val KEY_SR_CHANGE_TEXT_SIZE_CLICK = "12086720128182272"
fun trackSRChangeTextSizeClick(type : String, actionResult: String) {
    Tracker.d("设置字号按钮点击").withString("type", type).withString("action_result", actionResult).track(KEY_SR_CHANGE_TEXT_SIZE_CLICK)
}

/**
 * Only BOOK_STUDY_TYPE_SPEAK maps to "read"; every other value, including unknown ones, falls
 * back to "recite".
 */
fun getSRTrackType(studyType: Int): String = if (studyType == BOOK_STUDY_TYPE_SPEAK) "read" else "recite"
