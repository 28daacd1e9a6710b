/*
 * Models a CMS page's UI state: HasData carries the parsed templates plus extra page data, and
 * NoData carries only the status.
 */
package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.api.model.ExtData
import com.valdenix.ui.data.UiStatus

/**
 * uiStatus is open so that each subclass overrides it as a constructor property.
 */
sealed class CMSPageUiState(open val uiStatus: UiStatus) {
    data class HasData(
        override val uiStatus: UiStatus,
        val templates: List<CMSBaseTemplateData>,
        val extData: ExtData
    ) : CMSPageUiState(uiStatus)

    data class NoData(
        override val uiStatus: UiStatus
    ) : CMSPageUiState(uiStatus)
}
