/*
 * Pairs correction positions with subject answers for rendering; both lists default to empty
 * rather than null.
 */
package com.valdenix.study2.ui.uistate

import com.valdenix.study2.data.CorrectPositionUIState
import com.valdenix.study2.data.SubjectAnswerUIState

data class RenderCorrectUIState(
    val positionList: List<CorrectPositionUIState> = listOf(),
    val answerList: List<SubjectAnswerUIState> = listOf(),
)
