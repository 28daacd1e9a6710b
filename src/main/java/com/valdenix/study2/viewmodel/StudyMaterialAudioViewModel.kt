/*
 * Gives the screen an audio list's UI state, toast messages and off-sale flag, taking the last two
 * straight from the shared global audio player. updateMaterialMusicRepository points that player
 * at this model's repository. postPosition reports play progress, and it runs again when the
 * ViewModel is cleared.
 */
package com.valdenix.study2.viewmodel

import androidx.lifecycle.ViewModel
import com.valdenix.study2.data.StudyAudioListUIState
import com.valdenix.study2.domain.LearnStatusAudioListCase
import com.valdenix.study2.player.StudyGlobalAudioPlayer
import com.valdenix.study2.repository.audio.IStudyMusicDataRepository
import com.valdenix.ui.data.StringUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class StudyMaterialAudioViewModel(
    private val musicDataRepository: IStudyMusicDataRepository
) : ViewModel() {

    private val audioPlayer = StudyGlobalAudioPlayer.instance()

    private val learnStatusCase = LearnStatusAudioListCase(musicDataRepository)

    /**
     * The list flow comes from invoking the use case, which is built on the same repository.
     */
    val musicListState: Flow<List<StudyAudioListUIState>> = learnStatusCase()

    val toastEvent: Flow<StringUiState> = audioPlayer.toastEvent

    val packageOffSell: StateFlow<Boolean> = audioPlayer.packageOffSell

    fun postPosition() {
        audioPlayer.postPlayProgress()
    }

    fun updateMaterialMusicRepository() {
        audioPlayer.musicPlayRepository = musicDataRepository
    }

    /**
     * Posts progress before clearing, so the last position is reported when the screen goes away.
     */
    override fun onCleared() {
        postPosition()
        super.onCleared()
    }
}
