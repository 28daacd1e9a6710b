/*
 * Holds the display state of one normal flash lesson card: its identifiers, texts, button, title
 * and card tags, selection flag and lock message, each with a default.
 */
package com.valdenix.study2.data

import com.valdenix.cmstemplate.api.model.Button
import com.valdenix.cmstemplate.api.model.FlashTag
import com.valdenix.cmstemplate.api.model.TitleTag

/**
 * Passes the same lessonNumber and click callback up to FlashLessonBaseUIState with
 * FlashLessonType.NormalLesson; the callback defaults to a no-op.
 */
data class FlashLiveLessonUIState(
    override val lessonNumber: String = "",
    val courseId: String = "",
    val clazzNumber: String = "",
    val title: String = "",
    val subTitle: String = "",
    val button: Button = Button(),
    val titleTag: TitleTag = TitleTag(),
    val cardTag: FlashTag = FlashTag(),
    val isSelect: Boolean = false,
    val lockToast: String = "",
    override val clickChangeCB: (Int, Boolean) -> Unit = {_,_ ->  },
) : FlashLessonBaseUIState(lessonNumber, clickChangeCB, FlashLessonType.NormalLesson)
