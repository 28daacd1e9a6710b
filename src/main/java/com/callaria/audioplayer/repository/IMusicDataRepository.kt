/*
 * Declares a playlist state flow, a suspending fetch, and lyric lines looked up by music id.
 */
package com.callaria.audioplayer.repository

import kotlinx.coroutines.flow.SharedFlow

interface IMusicDataRepository {

    val playListFlow: SharedFlow<MusicDataWrapper>

    suspend fun fetchMusicData()

    fun getLyricList(musicId: String): List<String>
}
