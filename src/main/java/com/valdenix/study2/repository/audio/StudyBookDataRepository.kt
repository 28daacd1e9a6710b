/*
 * Loads one book's audio by qrcode id and shapes it for the player. fetchMusicData fills bookData
 * and an id-keyed map, then emits the playable list and the display list. The map then serves
 * lyrics, maximum learned positions and tracking parameters, and recordMusicPlayPosition updates
 * it. Calls made before a successful fetch find nothing and fall back to empty values.
 */
package com.valdenix.study2.repository.audio

import com.valdenix.study2.api.Study2Api
import com.valdenix.study2.api.model.BookAudioData
import com.valdenix.study2.api.model.BookAudioItemData
import com.valdenix.study2.api.param.AudioProgressParam
import com.valdenix.study2.api.param.MaterialAudioParam
import com.valdenix.study2.data.StudyAudioListUIState
import com.valdenix.study2.data.toAudioUiState
import com.valdenix.study2.statistic.trackBookAudioShow
import com.valdenix.ui.data.StringUiState
import com.callaria.audioplayer.repository.MusicDataWrapper
import com.callaria.audioplayer.uistate.AudioItemData
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.ceil

class StudyBookDataRepository(
    private val qrcodeId: String,
    private val isFromCatalogPage: Boolean,
    private val pageSource: String
) : IStudyMusicDataRepository {

    /**
     * 创建book数据
     */
    private var bookData = BookAudioData()
    /**
     * Keyed by getUniqueId(), the same id given to player items. It is replaced on each successful
     * fetch and updated in place when a new maximum position is recorded.
     */
    private var audioItemMap: MutableMap<String, BookAudioItemData> = mutableMapOf()

    /**
     * One buffered slot with DROP_OLDEST means tryEmit never fails; a slow collector sees only the
     * newest event. With no collector, events are discarded because there is no replay.
     */
    private val playEvents =
        MutableSharedFlow<MusicDataWrapper>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    private val allPlayList = MutableStateFlow<List<StudyAudioListUIState>>(emptyList())

    /**
     * Server times are seconds and the player uses milliseconds; for example, timeLength 90
     * becomes duration 90000.
     */
    private fun BookAudioItemData.toAudioItemData(bookName: String, bookCoverUrl: String): AudioItemData =
        AudioItemData(
            id = getUniqueId(),
            name = materialName,
            subName = bookName,
            musicDataUrl = materialUrl,
            coverUrl = bookCoverUrl,
            duration = timeLength * 1000L,
            position = lastPlayedTime * 1000L,
            lyricList = lyricList,
            lastRead = lastRead
        )

    /**
     * Emits Loading first, then exactly one of Error, Success or Empty. A failure leaves bookData
     * and the map from any previous fetch unchanged.
     */
    override suspend fun fetchMusicData() {
        playEvents.tryEmit(MusicDataWrapper.Loading)
        when (val data = apiCall(false) { Study2Api.audioService.fetchAudioData(
            MaterialAudioParam(qrcodeId, isFromCatalogPage)
        ) }) {
            is Failure -> {
                // Error code 0 with the exception message as text; a null message becomes the text
                // "null".
                playEvents.tryEmit(MusicDataWrapper.Error(0, msg = StringUiState.DynamicString(data.exception.message.toString())))
            }
            is Success -> {
                bookData = data.data
                audioItemMap = bookData.audioList.associateBy { model ->
                    model.getUniqueId()
                }.toMutableMap()
                val audioList = arrayListOf<AudioItemData>()
                val allPlayList = arrayListOf<StudyAudioListUIState>()
                data.data.audioList.forEach { item ->
                    audioList.add(item.toAudioItemData(data.data.bookName, data.data.coverUrl))
                    allPlayList.add(item.toAudioUiState())
                }

                if (audioList.isNotEmpty()) {
                    playEvents.tryEmit(MusicDataWrapper.Success(audioList))
                } else {
                    playEvents.tryEmit(MusicDataWrapper.Empty)
                }
                // This local list shadows the property, but allPlayListFlow resolves to the
                // property's StateFlow, so tryEmit just sets its value.
                allPlayListFlow.tryEmit(allPlayList)
            }
        }
    }

    /**
     * Tracking parameters for an item; an unknown id still returns book-level fields with an empty
     * music_id.
     */
    fun getCommonParam(fakeId: String): MutableMap<String, String> {
        val cur = bookData.audioList.find { it.getUniqueId() == fakeId }
        val songId = cur?.materialId ?: ""

        return mutableMapOf(
            "book_id" to bookData.bookId,
            "grade" to bookData.gradeList.joinToString(separator = ",") { it.gradeName },
            "subject" to bookData.subjectInfo.subjectName,
            "music_id" to songId
        )
    }

    override fun getLearnMaxPosition(id: String): Long {
        // maxPlayedTime is in seconds; 45 yields 45000 ms. Unknown ids yield 0.
        return audioItemMap[id]?.maxPlayedTime?.let {
            it * 1000
        } ?: 0L
    }

    override fun getLyricList(musicId: String): List<String> {
        return audioItemMap[musicId]?.lyricList ?: emptyList()
    }

    override fun getOnSellData(id: String): Nothing? {
        return null
    }

    override val playListFlow: MutableSharedFlow<MusicDataWrapper>
        get() = playEvents

    override val allPlayListFlow: MutableStateFlow<List<StudyAudioListUIState>>
        get() = allPlayList

    private val sellCheckState: StateFlow<MaterialSellState> = MutableStateFlow(MaterialSellState.OnSell)

    override val sellCheckFlow: StateFlow<MaterialSellState>
        get() = sellCheckState

    override suspend fun onMusicSourceChanged(musicId: String) {
        trackBookAudioShow(getCommonParam(musicId), pageSource)
    }

    /**
     * Blank or unknown ids are ignored. The position is rounded up to whole seconds (12001 ms
     * gives 13). The cached maximum only grows, but progress is posted on every call and the
     * result is ignored.
     */
    override suspend fun recordMusicPlayPosition(position: Long, musicId: String) {
        if (musicId.isNotBlank()) {
            audioItemMap[musicId]?.let { model ->
                val curSec = ceil(position / 1000.0).toLong()
                if (curSec > model.maxPlayedTime) {
                    audioItemMap.put(key = musicId, value = model.copy(maxPlayedTime = curSec))
                }
                apiCall(false) { Study2Api.audioService.postMediaProgress(
                    AudioProgressParam(model.progressId, curSec)
                ) }
            }
        }
    }
}
