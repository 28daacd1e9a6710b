/*
 * Maps a page's status and template list to the UI state it shows.
 */
package com.valdenix.cmstemplate.logic

import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.api.model.ExtData
import com.valdenix.cmstemplate.data.CMSPageUiState
import com.valdenix.ui.data.UiStatus

data class CMSPageState(
    val uiStatus: UiStatus,
    val templates: List<CMSBaseTemplateData> = emptyList(),
    val extData: ExtData = ExtData()
) {
    fun toUiState(): CMSPageUiState {
        // all() is true on an empty list, so zero templates or only local data views give NoData.
        return if (templates.all { it.isLocalDataView }) {
            CMSPageUiState.NoData(uiStatus)
        } else {
            CMSPageUiState.HasData(uiStatus, templates, extData)
        }
    }
}
