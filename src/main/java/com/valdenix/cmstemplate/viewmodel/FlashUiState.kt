/*
 * Immutable screen state: a page status plus the CMS items to render, empty by default.
 */
package com.valdenix.cmstemplate.viewmodel

import com.valdenix.cmstemplate.data.CMSBaseUIState
import com.valdenix.ui.data.UiStatus

data class FlashUiState(
    val pageStatus: UiStatus,
    val uiStateList: List<CMSBaseUIState> = emptyList(),
)
