/*
 * Holds the immutable state of a speak-and-recite screen: load and evaluation status, the title
 * and author states, a list of content states, and the recording and submit flags.
 */
package com.valdenix.study2.data

import com.valdenix.ui.data.UiStatusLite

/**
 * The defaults describe the screen before any data arrives: first loading, no score, no content,
 * zero record time, not submittable, hints on.
 */
data class SpeakReciteUiState(
    val uiState: UiStatusLite = UiStatusLite.FirstLoading,
    val lastScore: Int? = null,
    val textSizeScaleType: Int = 1,
    val evalStatus: EvalStatus = EvalStatus.NO_EVALUATE,
    val titleUiState: SRContentUiState = SRContentUiState(),
    val authorUiState: SRContentUiState = SRContentUiState(),
    val contentUiState: List<SRContentUiState> = listOf(),
    val maxRecordTime: Int = 0,
    val submittable: Boolean = false,
    val hintAble: Boolean = true,
    val dialogErrorMessages: List<ErrorMessage> = listOf()
)
