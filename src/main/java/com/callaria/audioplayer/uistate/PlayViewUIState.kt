/*
 * Sealed states for a play screen: loading, empty, a loaded playlist, or an error that may allow
 * retry.
 */
package com.callaria.audioplayer.uistate

import com.valdenix.ui.data.StringUiState

sealed class PlayViewUIState {
    object Loading : PlayViewUIState()
    object Empty : PlayViewUIState()
    /**
     * Without a saved spot, playback opens on the first item at position zero.
     */
    class Success(val playList: List<AudioItemData>, val defaultShowIndex: Int = 0, val defaultShowPosition: Long = 0) : PlayViewUIState()
    object MultiplexSuccess : PlayViewUIState()
    class Error(val code: Int, val resImgId: Int = 0, val msg: StringUiState, val retryAble: Boolean = false) : PlayViewUIState()
}
