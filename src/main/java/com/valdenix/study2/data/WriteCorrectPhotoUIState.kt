/*
 * Holds one corrected photo: its status, rotation, local file path and rendered correction marks.
 */
package com.valdenix.study2.data

import com.valdenix.study2.ui.uistate.WriteRenderCorrectUIState

data class WriteCorrectPhotoUIState(
    val status: Int = 4,
    val rotate: Int = 0,
    val localPath: String = "",
    val subjectAnalysisList: List<WriteRenderCorrectUIState> = emptyList()
)
