/*
 * Describes a locked lesson card, keeping its course, class, title and lock message, and passes
 * LockLesson to the base state as its type.
 */
package com.valdenix.study2.data

data class FlashLessonLockUIState(
    override val lessonNumber: String = "",
    val courseId: String = "",
    val clazzNumber: String = "",
    val title: String = "",
    val isSelect: Boolean = false,
    val lockToast: String = "",
    val cardType: String = "",
    override val clickChangeCB: (position: Int, shouldLocked: Boolean) -> Unit = { _, _ -> }
) : FlashLessonBaseUIState(
    lessonNumber,
    clickChangeCB,
    lessonType = FlashLessonType.LockLesson
)
