/*
 * Holds the UI state of a bottom spacer lesson entry and tags it with the BottomSpacer type in the
 * shared base.
 */
package com.valdenix.study2.data

data class FlashLessonBottomSpacerUIState(
    override val lessonNumber: String = "",
    val title: String = "",
    val isSelect: Boolean = false,
    val lockToast: String = "",
    override val clickChangeCB: (position: Int, shouldLocked: Boolean) -> Unit = { _, _ -> }
) : FlashLessonBaseUIState(lessonNumber, clickChangeCB, lessonType = FlashLessonType.BottomSpacer)
