/*
 * Pairs the page's load status with its video item states, which default to an empty list.
 */
package com.callaria.shortvideo.viewmodel

import com.valdenix.ui.data.UiStatus
import com.callaria.shortvideo.uistate.ShortVideoUIState

data class ShortVideoPageUiState(
    val pageStatus: UiStatus,
    val videoList: List<ShortVideoUIState> = emptyList()
)
