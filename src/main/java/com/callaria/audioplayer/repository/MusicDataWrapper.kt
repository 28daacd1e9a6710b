/*
 * Models the playlist states carried on the repository flow: no data, loading, a loaded list, or
 * an error.
 */
package com.callaria.audioplayer.repository

import com.valdenix.ui.data.StringUiState
import com.callaria.audioplayer.uistate.AudioItemData

sealed class MusicDataWrapper {
    object Empty : MusicDataWrapper()
    object Loading : MusicDataWrapper()
    class Success(val playList: List<AudioItemData>) : MusicDataWrapper()
    /**
     * Image id defaults to 0 and retry to allowed unless the caller passes otherwise.
     */
    class Error(
        val code: Int,
        val resImgId: Int = 0,
        val msg: StringUiState,
        val retryAble: Boolean = true
    ) : MusicDataWrapper()
}
