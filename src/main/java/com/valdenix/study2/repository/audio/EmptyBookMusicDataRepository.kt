package com.valdenix.study2.repository.audio

import com.valdenix.study2.data.StudyAudioListUIState
import com.callaria.audioplayer.repository.MusicDataWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

object EmptyBookMusicDataRepository: IStudyMusicDataRepository {

    private val emptyPlayList: StateFlow<List<StudyAudioListUIState>> = MutableStateFlow(emptyList())
    private val emptySellState: StateFlow<MaterialSellState> = MutableStateFlow(MaterialSellState.OnSell)
    /**
     * No code here emits to this flow, so it yields no values and, having no replay, gives new
     * collectors nothing.
     */
    private val emptyPlayEvents: SharedFlow<MusicDataWrapper> = MutableSharedFlow()

    override suspend fun fetchMusicData() {

    }

    override fun getLearnMaxPosition(id: String): Long {
        return 0L
    }

    override fun getLyricList(musicId: String): List<String> {
        return emptyList()
    }

    override fun getOnSellData(id: String): Nothing? {
        return null
    }

    override val allPlayListFlow: StateFlow<List<StudyAudioListUIState>>
        get() = emptyPlayList
    override val sellCheckFlow: StateFlow<MaterialSellState>
        get() = emptySellState
    override val playListFlow: SharedFlow<MusicDataWrapper>
        get() = emptyPlayEvents

    override suspend fun onMusicSourceChanged(musicId: String) {

    }

    override suspend fun recordMusicPlayPosition(position: Long, musicId: String) {

    }
}
