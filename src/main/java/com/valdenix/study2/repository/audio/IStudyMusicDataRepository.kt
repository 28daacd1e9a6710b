/*
 * Contract for study audio repositories, adding to the generic music repository a full list for
 * display, a sale-state flow, saved and maximum learned positions, and a hook for reacting to
 * track changes. Positions are exchanged in milliseconds.
 */
package com.valdenix.study2.repository.audio

import com.valdenix.study2.data.StudyAudioListUIState
import com.callaria.audioplayer.repository.IMusicDataRepository
import kotlinx.coroutines.flow.StateFlow

/**
 * 学习音频Repository接口
 */
interface IStudyMusicDataRepository : IMusicDataRepository {

    /**
     * 在音频变更时调用
     */
    suspend fun onMusicSourceChanged(musicId: String)

    /**
     * 获取指定音乐的上次学习位置
     * 单位 毫秒
     */
    fun getLearnMaxPosition(id: String): Long

    /**
     * Every implementation shown returns null, since Nothing? is a subtype of Long?.
     */
    fun getOnSellData(id: String): Long?

    val allPlayListFlow: StateFlow<List<StudyAudioListUIState>>

    /**
     * @return 音频和教材的出售状态
     */
    val sellCheckFlow: StateFlow<MaterialSellState>

    /**
     * 记录指定音频的播放位置
     */
    suspend fun recordMusicPlayPosition(position: Long, musicId: String)
}
