/*
 * Holds the display state of a flash lesson card that carries a task list. It adds an icon, a
 * background URL, an unlock flag and a minimum version to the shared lesson fields.
 */
package com.valdenix.study2.data

import com.valdenix.cmstemplate.api.model.FlashTag
import com.valdenix.cmstemplate.data.flash.LessonTaskUIState

/**
 * Every field has a default, so the state builds with no arguments; the base class gets
 * FlashLessonType.SingleTaskLesson.
 */
data class FlashSingleTaskLessonUIState(
    override val lessonNumber: String = "",
    val courseId: String = "",
    val clazzNumber: String = "",
    val title: String = "",
    val isSelect: Boolean = false,
    val lockToast: String = "",
    val cardIcon: String = "",
    val cardBgUrl: String = "",
    val cardTag: FlashTag = FlashTag(),
    val unlocked: Boolean = false,
    val minVersion:String = "",
    val taskList: List<LessonTaskUIState> = listOf(),
    override val clickChangeCB: (Int, Boolean) -> Unit = { _,_ ->  },
):FlashLessonBaseUIState(lessonNumber, clickChangeCB,FlashLessonType.SingleTaskLesson)
