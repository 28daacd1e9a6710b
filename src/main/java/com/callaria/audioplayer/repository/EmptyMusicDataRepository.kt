/*
 * Implements the repository with no data: fetching returns at once and every lyric lookup yields
 * an empty list.
 */
package com.callaria.audioplayer.repository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class EmptyMusicDataRepository : IMusicDataRepository {

    /**
     * Nothing ever emits here and there is no replay, so collectors just wait.
     */
    private val mutablePlayListFlow = MutableSharedFlow<MusicDataWrapper>()

    override val playListFlow: SharedFlow<MusicDataWrapper>
        get() = mutablePlayListFlow

    override suspend fun fetchMusicData() {
    }

    override fun getLyricList(musicId: String): List<String> {
        return emptyList()
    }
}
