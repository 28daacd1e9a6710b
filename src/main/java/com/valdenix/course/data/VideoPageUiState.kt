/*
 * Holds the video page state as either NoData or HasData. Both carry a UiStatus, and only HasData
 * adds the list of detail templates.
 */
package com.valdenix.course.data

import com.valdenix.ui.data.UiStatus

sealed class VideoPageUiState(open val uiStatus: UiStatus) {
    data class NoData(override val uiStatus: UiStatus) : VideoPageUiState(uiStatus = uiStatus)
    data class HasData(
        override val uiStatus: UiStatus,
        val templates: List<VideoDetailBaseTemplateData>,
    ) : VideoPageUiState(uiStatus = uiStatus)
}
