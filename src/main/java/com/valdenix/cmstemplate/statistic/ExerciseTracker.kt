/*
 * Reports exercise-component events: exposure, tab clicks, chapter clicks, evaluation clicks and
 * the custom-practice settings page. Every public function first merges the exercise type into the
 * caller's common parameters through withExerciseType. It then adds any event-specific fields and
 * tracks under its key from ExerciseEventId.
 */
package com.valdenix.cmstemplate.statistic

import com.callaria.superclass.base.statistical.Tracker

/** 公共参数 */
private fun withExerciseType(commonParam: Map<String, String>, exerciseType: Int): Map<String, String> {
    // Copies into a new mutable map so the caller's map is left unchanged, and the copy is what
    // gets tracked.
    return commonParam.toMutableMap().apply {
        // Overwrites any existing "type" entry, so exerciseType 2 always ends up as "type" -> "2".
        put("type", exerciseType.toString())
    }
}

/**
 * 章节点击
 */
fun trackChapterClick(commonParam: Map<String, String>, exerciseType: Int) {
    Tracker.d("章节点击")
        .withMap(withExerciseType(commonParam, exerciseType))
        .track(KEY_CHAPTER_CLICK)
}

/**
 * 测评按钮点击
 */
fun trackEvaluateClick(commonParam: Map<String, String>, exerciseType: Int, status: Int) {
    // status is sent as a string under button_state, so 1 becomes "1".
    Tracker.d("测评按钮点击")
        .withMap(withExerciseType(commonParam, exerciseType))
        .withString("button_state", status.toString())
        .track(KEY_EVALUATE_CLICK)
}

/**
 * 自定义刷题点击
 */
fun trackExerciseSettingClick(commonParam: Map<String, String>, exerciseType: Int) {
    Tracker.d("自定义刷题点击")
        .withMap(withExerciseType(commonParam, exerciseType))
        .track(KEY_EXERCISE_SETTING_CLICK)
}

/**
 * 自定义刷题保存点击
 */
fun trackExerciseSettingSave(
    commonParam: Map<String, String>, exerciseType: Int, status: Int,
    questionCount: Int, questionTypes: String
) {
    // The numbers are converted to strings, but questionTypes is sent exactly as given, so its
    // format is set by the caller.
    Tracker.d("自定义刷题保存点击")
        .withMap(withExerciseType(commonParam, exerciseType))
        .withString("status", status.toString())
        .withString("question_count", questionCount.toString())
        .withString("question_type", questionTypes)
        .track(KEY_EXERCISE_SETTING_SAVE_CLICK)
}

/**
 * 自定义刷题浏览
 */
fun trackExerciseSettingShow(commonParam: Map<String, String>, exerciseType: Int) {
    Tracker.d("自定义刷题浏览")
        .withMap(withExerciseType(commonParam, exerciseType))
        .track(KEY_EXERCISE_SETTING_SHOW)
}

/**
 * 刷题组件曝光
 */
fun trackExerciseShow(commonParam: Map<String, String>, exerciseType: Int) {
    Tracker.d("刷题组件曝光")
        .withMap(withExerciseType(commonParam, exerciseType))
        .track(KEY_EXERCISE_SHOW)
}

/**
 * 刷题组件 Tab 点击
 */
fun trackExerciseTypeClick(commonParam: Map<String, String>, exerciseType: Int) {
    Tracker.d("刷题组件 Tab 点击")
        .withMap(withExerciseType(commonParam, exerciseType))
        .track(KEY_EXERCISE_TYPE_CLICK)
}
