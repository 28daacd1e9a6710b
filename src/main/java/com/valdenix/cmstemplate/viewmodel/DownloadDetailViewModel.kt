/*
 * Holds the screen state for one download folder as a StateFlow that starts at Loading and moves
 * to HasData or NoData. On creation it starts a chapter fetch for the folder and, alongside it,
 * collects the manager's per-folder task flow, turning each emission into a sorted group of item
 * states. delete and pauseOrKeepOn act only while the state is HasData: they call the download
 * manager and also rewrite the state locally, so the screen changes before the next flow emission
 * replaces it.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.cmstemplate.api.model.LearnMaterialEntity
import com.valdenix.cmstemplate.data.DownloadDetailGroupUIState
import com.valdenix.cmstemplate.data.DownloadDetailUiState
import com.valdenix.cmstemplate.data.DownloadItemUIState
import com.valdenix.cmstemplate.data.DownloadStatusType
import com.valdenix.cmstemplate.data.toUiState
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.material.MaterialDownloadManager
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.moshi.EnumJsonAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class DownloadDetailViewModel(
    private val folderNumber: String
) : ViewModel() {

    /**
     * Written only from coroutines in viewModelScope and exposed read-only through
     * downloadingListState.
     */
    private val uiState = MutableStateFlow<DownloadDetailUiState>(DownloadDetailUiState.Loading)
    val downloadingListState: StateFlow<DownloadDetailUiState> = uiState.asStateFlow()

    /**
     * Kept so that a repeated fetch cancels the previous one before starting another.
     */
    private var fetchJob: Job? = null
    /**
     * Built on first use and shared by every emission, so it parses each task's extraData JSON
     * into a LearnMaterialEntity.
     */
    private val entityJsonAdapter: JsonAdapter<LearnMaterialEntity> by lazy {
        Moshi.Builder().add(DefaultIfNullFactory()).add(
            EnumJsonAdapterFactory()
        ).build().adapter(LearnMaterialEntity::class.java)
    }

    init {
        fetchDownloadData()
        observerDataFlow()
    }

    private fun fetchDownloadData() {
        // The fetch result is not read here; data reaches the UI only through the flow collected
        // in observerDataFlow.
        fetchJob?.cancel()
        uiState.value = DownloadDetailUiState.Loading
        fetchJob = viewModelScope.launch {
            MaterialDownloadManager.fetchChaptersByFolder(
                "learn_material",
                folderNumber,
            )
        }
    }

    private fun observerDataFlow() {
        viewModelScope.launch {
            // collectLatest abandons work on an older list when a newer one arrives, and an empty
            // list maps to NoData.
            MaterialDownloadManager.getTasksStateByFolder(folderNumber, this)
                .collectLatest { mirCoreEntityList ->
                    if (mirCoreEntityList.isNotEmpty()) {
                        // The group header is taken from the last parsed entity.
                        var entity = LearnMaterialEntity()
                        var downloadItemUIStateList = mirCoreEntityList.map {
                            MyLogger.d("jordan detail $it")
                            entity =
                                runCatching { entityJsonAdapter.fromJson(it.extraData) }.getOrNull() ?: LearnMaterialEntity()
                            it.toUiState(entity)
                        }

                        // Items display in ascending sortNumber order, so numbers 3, 1, 2 show as
                        // 1, 2, 3.
                        downloadItemUIStateList = downloadItemUIStateList.sortedBy { it.sortNumber }
                        val downloadGroupUIState = DownloadDetailGroupUIState(
                            downloadItemUIStateList,
                            entity.materialTitle,
                            entity.materialId,
                            entity.materialCoverUrl
                        )
                        uiState.value = DownloadDetailUiState.HasData(downloadGroupUIState)
                    } else {
                        uiState.value = DownloadDetailUiState.NoData
                    }
                }
        }
    }


    fun delete(downloadItem: DownloadItemUIState) {
        viewModelScope.launch {
            val downloadState = uiState.value
            if (downloadState is DownloadDetailUiState.HasData) {
                val originUIState = downloadState.downloadGroup
                // Drops every item equal to the given one; removing the last item switches the
                // state to NoData instead of an empty group.
                val remainingList = originUIState.list.filter { it != downloadItem }
                uiState.value = if (remainingList.isEmpty()) {
                    DownloadDetailUiState.NoData
                } else {
                    val modifiedGroup = originUIState.copy(
                        list = remainingList
                    )
                    DownloadDetailUiState.HasData(modifiedGroup)
                }
                // The manager delete runs after the local update, so the item disappears before
                // storage removal finishes.
                MaterialDownloadManager.delete(
                    "learn_material",
                    materialId = downloadItem.materialId,
                    fileId = downloadItem.id
                )
            }
        }
    }

    fun pauseOrKeepOn(downloadItemUIState: DownloadItemUIState) {
        viewModelScope.launch {
            val downloadState = uiState.value
            if (downloadState is DownloadDetailUiState.HasData) {
                // Only DOWNLOADING counts as running; every other status, PAUSE included, goes to
                // reDownload.
                if (downloadItemUIState.status == DownloadStatusType.DOWNLOADING) {
                    MaterialDownloadManager.pause(
                        "learn_material",
                        downloadItemUIState.materialId,
                        downloadItemUIState.id,
                    )
                } else {
                    MaterialDownloadManager.reDownload(
                        "learn_material",
                        downloadItemUIState.materialId,
                        downloadItemUIState.id,
                    )
                }
                val originUIState = downloadState.downloadGroup
                // The local status flip mirrors the manager call: DOWNLOADING becomes PAUSE, and
                // any other status becomes DOWNLOADING.
                val modifiedGroup = originUIState.copy(
                    list = originUIState.list.map {
                        if (it == downloadItemUIState) {
                            it.copy(
                                status = if (it.status == DownloadStatusType.DOWNLOADING) {
                                    DownloadStatusType.PAUSE
                                } else {
                                    DownloadStatusType.DOWNLOADING
                                }
                            )
                        } else {
                            it
                        }
                    }
                )
                uiState.value = DownloadDetailUiState.HasData(modifiedGroup)
            }

        }
    }
}
