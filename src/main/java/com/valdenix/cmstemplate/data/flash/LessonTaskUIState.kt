/*
 * Flat state for one lesson task: ids, display text, current and earlier progress, status and type
 * codes, urls and a lock toast, with showUpgradeDialog false by default.
 */
package com.valdenix.cmstemplate.data.flash

data class LessonTaskUIState(
    val courseId: String,
    val stageId: String,
    val lessonNumber: String,
    val oesLessonNumber: String,
    val icon: String,
    val progress: Int,
    val title: String,
    val status: Int,
    val taskType: Int,
    val jumpUrl: String,
    val lockToast:String,
    val clazzNumber: String,
    val clazzLessonNumber: String,
    val videoUrl: String,
    val progressBefore: Int,
    val showUpgradeDialog: Boolean = false,
)
