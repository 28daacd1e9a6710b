/*
 * Loads a material folder's files and exposes only on-shelf files to the player, while the display
 * list keeps every file. Files are keyed by folder number plus file id, and the same key becomes
 * the player item id, so lookups by the player's id hit fileById. Each track change triggers
 * tracking and a sale check for the next tracks, which updates sellCheckFlow. Positions are saved
 * locally as a growing maximum and posted to the server.
 */
package com.valdenix.study2.repository.audio

import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.LearnMaterialDetailData
import com.valdenix.cmstemplate.api.model.LearnMaterialFile
import com.valdenix.cmstemplate.api.model.MaterialStatusType
import com.valdenix.cmstemplate.api.param.MaterialCatalogParam
import com.valdenix.cmstemplate.api.param.MaterialSourceParam
import com.valdenix.study2.data.StudyAudioListUIState
import com.valdenix.study2.data.toLearnOffSellAudioUiState
import com.valdenix.study2.statistic.trackMaterialAudioShow
import com.valdenix.ui.data.StringUiState
import com.callaria.audioplayer.repository.MusicDataWrapper
import com.callaria.audioplayer.uistate.AudioItemData
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlin.math.ceil

/**
 * Plain concatenation: folder "F1" with file id 7 gives "F17".
 */
fun LearnMaterialFile.uniqueId(folderNumber: String): String {
    return folderNumber + id
}

class StudyMaterialDataRepository(
    val folderNumber: String
) : IStudyMusicDataRepository {
    // Server error code meaning the whole material package is off sale
    private val packageOffSellCode = 3000

    /**
     * Holds the last successful detail, so tracking parameters reflect it until the next fetch
     * succeeds.
     */
    private var materialDetail: LearnMaterialDetailData = LearnMaterialDetailData()
    private var playList: List<AudioItemData> = emptyList()

    /**
     * Covers every file, including off-shelf ones, whereas playList holds only on-shelf files.
     */
    private var fileById: MutableMap<String, LearnMaterialFile> = LinkedHashMap()

    private val playEvents = MutableSharedFlow<MusicDataWrapper>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val sellState = MutableStateFlow<MaterialSellState>(MaterialSellState.OnSell)
    private val allPlayListState = MutableStateFlow<List<StudyAudioListUIState>>(emptyList())

    /**
     * These are exposed with their mutable types, so holders of the interface-typed reference see
     * read-only flows but callers of this class can write them.
     */
    override val playListFlow = playEvents
    override val allPlayListFlow = allPlayListState
    override val sellCheckFlow: StateFlow<MaterialSellState> = sellState

    /**
     * Asks the server about the playing track and up to nine following ones, sent as file ids. The
     * returned detailId decides the state: if it is the current file, OnSell. Otherwise its
     * position in the sent list cuts the window: for ids [a,b,c] with c returned, OffSell([a,b]).
     * A returned id outside the list also gives OnSell. An unknown playing id skips the request
     * and leaves the state unchanged.
     */
    private suspend fun checkOnSell(uniqueId: String) {
        val nearby = getNearbyAudioIds(playList, uniqueId)
        if (nearby.isEmpty()) {
            return
        }
        val detailIds = nearby.map {
            // A key missing from fileById yields the string "null" here.
            fileById[it]?.id.toString()
        }
        val response = apiCall(
            false
        ) {
            CMSApi.learnMaterialService.checkMediaSource(
                MaterialSourceParam(folderNumber, detailIds)
            )
        }
        if (response is Success) {
            val currentFile = fileById[uniqueId]
            if (currentFile != null && response.data.detailId == currentFile.id) {
                sellState.value = MaterialSellState.OnSell
            } else {
                val index = detailIds.indexOf(response.data.detailId.toString())
                if (index < 0) {
                    sellState.value = MaterialSellState.OnSell
                } else {
                    sellState.value = MaterialSellState.OffSell(nearby.subList(0, index))
                }
            }
        } else if (response is Failure) {
            // Only the package-off-sale code changes the state to PackageOffSell; any other
            // failure resets it to OnSell.
            sellState.value = if (response.exception is ApiException &&
                (response.exception as ApiException).code == packageOffSellCode
            ) {
                MaterialSellState.PackageOffSell(
                    folderNumber
                )
            } else {
                MaterialSellState.OnSell
            }
        }
    }

    // Ids of up to 10 tracks starting at the playing one, wrapping around the end of the list
    private fun getNearbyAudioIds(playList: List<AudioItemData>, playingId: String): List<String> {
        // Example: 4 tracks, playing index 2, gives subList(2, 6) of the doubled list, so the ids
        // at 2, 3, 0, 1. With 15 tracks and index 12, the window is 12 to 22, which still fits in
        // 30.
        val maxSize = playList.size
        val index = playList.indexOfFirst { it.id == playingId }
        if (index < 0) {
            return emptyList()
        }
        return ArrayList<String>().apply {
            addAll(
                (playList + playList).subList(index, maxSize.coerceAtMost(10) + index)
                    .map { it.id }
            )
        }
    }

    private fun toAudioItemData(
        file: LearnMaterialFile,
        folderNumber: String,
        coverUrl: String
    ): AudioItemData {
        // The id matches uniqueId(folderNumber), which is how player ids find their file; subName
        // is left empty, and seconds become milliseconds.
        return AudioItemData(
            "${folderNumber}${file.id}",
            file.fileName,
            "",
            file.fileUrl,
            coverUrl,
            file.mediaTimeLength * 1000L,
            file.mediaPlayedTime * 1000L,
            file.lyricList,
            file.lastRead
        )
    }

    /**
     * Emits Loading, then exactly one of Success, Empty or Error. A failure keeps the previous
     * detail, map and list.
     */
    override suspend fun fetchMusicData() {
        playEvents.tryEmit(MusicDataWrapper.Loading)

        val response = apiCall(
            false
        ) {
            CMSApi.learnMaterialService.getMaterialDetail(
                MaterialCatalogParam(
                    folderNumber
                )
            )
        }
        if (response is Success) {
            Tracker.d("dataRepository getMaterialDetail success").trackToBizTable()
            val data = response.data

            materialDetail = data
            this.fileById = data.list.associateBy { it.uniqueId(folderNumber) }.toMutableMap()

            val playList = ArrayList<AudioItemData>()
            val mixList = ArrayList<StudyAudioListUIState>()
            data.list.forEach { file ->
                if (file.status == MaterialStatusType.ON_SHELF) {
                    playList.add(toAudioItemData(file, folderNumber, data.folderMaterialInfo.coverUrl))
                }
                mixList.add(file.toLearnOffSellAudioUiState(folderNumber))
            }

            this.playList = playList
            playEvents.tryEmit(
                if (playList.isEmpty()) {
                    MusicDataWrapper.Empty
                } else {
                    MusicDataWrapper.Success(playList)
                }
            )

            allPlayListFlow.update { mixList }

        } else if (response is Failure) {
            Tracker.d("dataRepository getMaterialDetail fail ${response.exception}").trackToBizTable()
            // The package-off-sale code gets its own icon and text resource; other failures carry
            // code 0, no icon and the exception message.
            playEvents.tryEmit(
                if (response.exception is ApiException &&
                    (response.exception as ApiException).code == packageOffSellCode
                ) {
                    MusicDataWrapper.Error(
                        packageOffSellCode,
                        com.valdenix.study2.R.drawable.ui_ic_content_deleted,
                        StringUiState.StringResource(
                            com.valdenix.study2.R.string.study2_material_audio_package_offsell
                        ),
                        false
                    )
                } else {

                    MusicDataWrapper.Error(
                        0,
                        0,
                        StringUiState.DynamicString(response.exception.message.toString()),
                        false
                    )

                }
            )
        }
    }

    /**
     * Logs the detail's hash for tracing; an unknown id gives an empty book_item_number.
     */
    fun getCommonParam(fakeId: String): MutableMap<String, String> {
        val detail = materialDetail
        Tracker.d("dataRepository hashCode ${detail.hashCode()} fakeId ${fakeId}").trackToBizTable()
        return mutableMapOf(
            "book_number" to detail.folderMaterialInfo.folderNumber,
            "book_item_number" to (fileById[fakeId]?.id?.toString() ?: "")
        )
    }

    override fun getLearnMaxPosition(id: String): Long {
        // Seconds to milliseconds; 30 gives 30000, and unknown ids give 0.
        return (fileById[id]?.mediaMaxPlayedTime ?: 0L) * 1000
    }

    override fun getLyricList(musicId: String): List<String> {
        return fileById[musicId]?.lyricList ?: emptyList()
    }

    override fun getOnSellData(id: String): Nothing? {
        return null
    }

    /**
     * Tracking runs first, then the sale check, which suspends on a network call before the final
     * log line.
     */
    override suspend fun onMusicSourceChanged(musicId: String) {
        trackMaterialAudioShow(getCommonParam(musicId))
        checkOnSell(musicId)
        Tracker.d("dataRepository onMusicSourceChanged ${hashCode()}").trackToBizTable()
    }

    /**
     * Same rules as for books: positions are rounded up to seconds, the stored maximum only rises,
     * and progress is posted on every call with the result ignored.
     */
    override suspend fun recordMusicPlayPosition(position: Long, musicId: String) {
        if (musicId.isBlank()) {
            return
        }

        val file = fileById[musicId] ?: return

        val second = ceil(position / 1000.0).toLong()
        if (second > file.mediaMaxPlayedTime) {
            fileById[musicId] = file.copy(mediaMaxPlayedTime = second)
        }

        val params = mapOf(
            "detailId" to file.id.toString(),
            "mediaProgress" to second.toString(),
        )
        apiCall(
            false
        ) {
            CMSApi.learnMaterialService.postVideoProgress(
                params
            )
        }
    }
}
