/*
 * Pairs a UI status with the page's template list and reduces them to the HasData or NoData page
 * state.
 */
package com.valdenix.course.logic

import com.valdenix.course.data.VideoDetailBaseTemplateData
import com.valdenix.course.data.VideoPageUiState
import com.valdenix.ui.data.UiStatus
import com.callaria.superclass.base.logger.trackD

internal data class VideoPageState(
    val uiStatus: UiStatus,
    val templates: List<VideoDetailBaseTemplateData> = emptyList(),
) {

    fun toPageUiState(): VideoPageUiState {
        trackD("CMS SH state: $this")
        // An empty list also gives NoData, since all is true when there are no templates.
        return if (templates.all { it.isLocalDataView }) {
            VideoPageUiState.NoData(uiStatus)
        } else {
            VideoPageUiState.HasData(uiStatus, templates)
        }
    }
}
