/*
 * Groups write-mode answers under one render type, defaulting to UNKNOWN with no answers.
 */
package com.valdenix.study2.ui.uistate

import com.valdenix.study2.data.RenderType

data class WriteRenderCorrectUIState(
    val type: RenderType = RenderType.UNKNOWN,
    val answerList: List<WriteSubjectAnswerUIState> = listOf(),
    val isPopAble: Boolean = false,
)
