/*
 * Reports question-bank events: browsing, clicking a subject, tapping the add button and saving an
 * edit. Each function passes the caller's common parameters through unchanged, adds its own fields
 * and tracks under a key from ExerciseTopicEventId.
 */
package com.valdenix.cmstemplate.statistic

import com.valdenix.cmstemplate.api.model.SubjectLevelInfo
import com.callaria.superclass.base.statistical.Tracker

/**
 * 题库浏览
 */
fun trackExerciseTopicTemplateShow(commonParam: Map<String, String>, subjectIds: List<String>) {
    // Subject ids are sent in List.toString form, so listOf("1", "2") becomes "[1, 2]".
    Tracker.d("题库浏览")
        .withMap(commonParam)
        .withString("mis_subject_ids", subjectIds.toString())
        .track(KEY_ET_SHOW)
}

/**
 * 题库点击
 */
fun trackExerciseTopicClick(commonParam: Map<String, String>, subjectLevelInfo: SubjectLevelInfo) {
    Tracker.d("题库点击")
        .withMap(commonParam)
        .withString("subject_id_lvl1", subjectLevelInfo.levelOneId)
        .withString("subject_id_lvl2", subjectLevelInfo.levelTwoId)
        .withString("subject_id_lvl3", subjectLevelInfo.levelThreeId)
        .track(KEY_ET_TOPIC_CLICK)
}

/**
 * 添加题库按钮点击
 */
fun trackEditTopics(commonParam: Map<String, String>) {
    Tracker.d("添加题库按钮点击")
        .withMap(commonParam)
        .track(KEY_ET_EDIT_CLICK)
}


/**
 * 保存编辑的题库
 */
fun trackSaveExerciseTopics(commonParam: Map<String, String>, subjectIds: List<String>, saveType: Int) {
    // save_type is added as an Int, unlike the string fields beside it.
    // EXERCISE_TOPIC_SAVE_TYPE_BTN is 1 and EXERCISE_TOPIC_SAVE_TYPE_DIALOG is 2.
    Tracker.d("保存编辑的题库")
        .withMap(commonParam)
        .withString("mis_subject_ids", subjectIds.toString())
        .withInt("save_type", saveType)
        .track(KEY_ET_SAVE_CLICK)
}
