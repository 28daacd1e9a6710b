/*
 * Holds the display state of one AI-video lesson card, from its card content and tasks down to the
 * selection and expansion flags. Every field has an empty or false default, so a no-argument
 * instance is valid.
 */
package com.valdenix.study2.data

import com.valdenix.cmstemplate.api.model.Button
import com.valdenix.cmstemplate.api.model.CardContent
import com.valdenix.cmstemplate.api.model.FlashTag
import com.valdenix.cmstemplate.api.model.RewardStars
import com.valdenix.cmstemplate.data.flash.LessonTaskUIState

/**
 * The base class gets lessonNumber and clickChangeCB as passed and lessonType fixed to
 * AiVideoLesson. Because this is a data class, equality also compares the callback lambda, which
 * is by reference.
 */
data class FlashAiVideoLessonUIState(
    override val lessonNumber: String = "",
    val courseId: String = "",
    val clazzNumber: String = "",
    val button: Button = Button(),
    val cardContent: CardContent = CardContent(),
    val cardType: String = "",
    val rewardStars: RewardStars = RewardStars(),
    val taskList: List<LessonTaskUIState> = emptyList(),
    val title: String = "",
    val subTitle: String = "",
    val cardTag: FlashTag = FlashTag(),
    val isSelect: Boolean = false,
    val isExpand: Boolean = false,
    override val clickChangeCB: (index: Int, select: Boolean) -> Unit = { _, _ -> },
) : FlashLessonBaseUIState(
    lessonNumber = lessonNumber,
    clickChangeCB = clickChangeCB,
    lessonType = FlashLessonType.AiVideoLesson
)
