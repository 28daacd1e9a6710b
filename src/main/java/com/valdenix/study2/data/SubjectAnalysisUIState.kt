/*
 * Holds one question's analysis view state, including the rendered correction answers and whether
 * this attempt's mistakes were already recorded.
 */
package com.valdenix.study2.data

import com.valdenix.study2.ui.uistate.RenderCorrectUIState

data class SubjectAnalysisUIState(
    val analysisUrl: String = "",
    val correctionId: String = "",
    val questionId: String = "",
    val subjectId: Long = 0L,
    val gradeIdList: List<String> = emptyList(),
    val bookIdList: List<String> = emptyList(),
    val renderCorrectUIState: RenderCorrectUIState = RenderCorrectUIState(),
    var isRecordedErrors: Boolean = false //本次做题是否已计入错题
) {
    /**
     * True when any answer is WRONG or NO_ANSWER; an empty answer list gives false.
     */
    fun checkErrorsResult(): Boolean {
        return renderCorrectUIState.answerList.any {
            it.result == RenderType.WRONG || it.result == RenderType.NO_ANSWER
        }
    }
}
