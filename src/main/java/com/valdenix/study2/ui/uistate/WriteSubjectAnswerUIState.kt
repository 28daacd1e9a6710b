/*
 * Positions for one answer, grouped as a list of lists, plus selection state and a sign.
 */
package com.valdenix.study2.ui.uistate

import com.valdenix.study2.data.CorrectPositionUIState

data class WriteSubjectAnswerUIState(
    val positionList: List<List<CorrectPositionUIState>> = listOf(),
    val isSelected: Boolean = false,
    val numSign: Int = -1,
) {
}
