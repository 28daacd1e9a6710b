/*
 * Builds the audio player view model from the repository and start options given to the factory,
 * and supplies a play mode order when none is given.
 */
package com.callaria.audioplayer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.callaria.audioplayer.repository.IMusicDataRepository

class AudioPlayerViewModelFactory(
    private val musicDataRepository: IMusicDataRepository,
    private val playModeList: List<Int>,
    private val materialId: String = "",
    private val defaultPlayPosition: Long = 0L,
    private val isRestoreData: Boolean = false
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An empty list falls back to modes 2, 1, 3 in that order.
        val playMode= playModeList.ifEmpty { listOf(2, 1, 3) }
        // modelClass is not checked, so any requested class gets this view model.
        return AudioPlayerViewModel(musicDataRepository, playMode, materialId, defaultPlayPosition, isRestoreData) as T
    }
}
