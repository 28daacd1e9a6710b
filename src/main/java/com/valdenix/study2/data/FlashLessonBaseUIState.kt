/*
 * Sealed parent of the lesson card states, each fixing its own lessonType.
 */
package com.valdenix.study2.data

sealed class FlashLessonBaseUIState(
    open val lessonNumber: String,
    open val clickChangeCB: (index: Int, select: Boolean) -> Unit = { _, _ -> },
    val lessonType: FlashLessonType,
)
