/*
 * Holds the string event keys for the study tab and its related screens; each key here is passed
 * to track by exactly one function in StudyTracker.kt.
 */
package com.valdenix.study2.statistic

const val KEY_STUDY_RESUME = "8992556422817792"
const val KEY_STUDY_TAB_CLICK = "8992567375194112"
const val KEY_ADD_LEARN_TAB = "10416412543641600"
const val KEY_BOOK_GUIDE_SHOW = "11646198584207360"

const val KEY_BIND_BUTTON_CLICK = "11646199277381632"

const val KEY_OPERATION_INS_BUTTON_CLICK = "11646236245452800"
const val KEY_TALK_LATTER_CLICK = "11730126005889024"

//tab红点曝光
const val KEY_STUDY_RED_DOT_SHOW = "14364739178293248"

//查看更多页面品类页曝光
const val KEY_SECOND_STUDY_SUBJECT_SHOW = "16533214817445888"

//查看更多页面品类页停留时长
const val KEY_SECOND_STUDY_SUBJECT_STAY_TIME = "16533216374974464"
