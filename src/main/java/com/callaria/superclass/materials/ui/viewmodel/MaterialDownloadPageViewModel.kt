/*
 * Splits the download manager's study-material tasks into a downloading list and a downloaded list
 * and publishes each as UI state for the download page. Starting in init, a coroutine fetches
 * chapters and then collects the manager's task list. Each task's extraData is parsed into file
 * data, and the tasks are sorted newest first. User actions (delete, clear, single or bulk pause
 * and resume) first rewrite the relevant StateFlow locally and then call the manager. The next
 * task-list emission rebuilds both lists from scratch. currentPage decides which list the
 * single-item actions edit.
 */
package com.callaria.superclass.materials.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.material.StudyMaterialDownloadManager
import com.callaria.superclass.materials.bean.StudyBatchDownloadFileData
import com.callaria.superclass.materials.ui.activity.DownloadPageEnum
import com.callaria.superclass.materials.ui.data.DownloadItemUIState
import com.callaria.superclass.materials.ui.data.DownloadListPageModeUIState
import com.callaria.superclass.materials.ui.data.MaterialDownloadListUIState
import com.callaria.superclass.materials.ui.data.MaterialDownloadStatusType
import com.callaria.superclass.materials.ui.data.toUiState
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.moshi.EnumJsonAdapterFactory
import com.callaria.superclass.persistence.entity.MaterialEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 资料下载页面View Model
 */
class MaterialDownloadPageViewModel : ViewModel() {

    /**
     * Holds the collecting coroutine so observerDataFlow can cancel an earlier collector before it
     * launches a new one.
     */
    private var downloadJob: Job? = null

    /**
     * Built on first use; both factories are registered before build() so the adapter for
     * StudyBatchDownloadFileData uses them while parsing each task's extraData.
     */
    private val entityJsonAdapter: JsonAdapter<StudyBatchDownloadFileData> by lazy {
        Moshi.Builder()
            .add(DefaultIfNullFactory())
            .add(EnumJsonAdapterFactory())
            .build()
            .adapter(StudyBatchDownloadFileData::class.java)
    }

    // 当前所在的下载页面
    private var currentPage = DownloadPageEnum.DOWNLOADING

    /**
     * Stays Loading until the first task list has been processed; clearAllDownloading and
     * pauseOrKeepOnAllDownloading do nothing while it is not HasData.
     */
    private val _downloadingListState =
        MutableStateFlow<MaterialDownloadListUIState>(MaterialDownloadListUIState.Loading)
    val downloadingListState = _downloadingListState.asStateFlow()

    private val _downloadedListState =
        MutableStateFlow<MaterialDownloadListUIState>(MaterialDownloadListUIState.Loading)
    val downloadedListState = _downloadedListState.asStateFlow()

    // 当前页面是已下载还是正在下载
    private val _currentPageChange = MutableStateFlow(DownloadListPageModeUIState(currentPage))
    val currentPageChange = _currentPageChange.asStateFlow()

    /**
     * A Channel() has rendezvous capacity, so trySend delivers a message only if a collector of
     * toastEvent is already waiting at that moment.
     */
    private val _toastEvent = Channel<String>()
    val toastEvent = _toastEvent.receiveAsFlow()

    init {
        observerDataFlow()
    }

    /**
     * Any page other than DOWNLOADING maps to the downloaded list.
     */
    private fun getCurrentStateFlow(): MutableStateFlow<MaterialDownloadListUIState> {
        return if (currentPage == DownloadPageEnum.DOWNLOADING) {
            _downloadingListState
        } else {
            _downloadedListState
        }
    }

    /**
     * 监听下载任务数据并刷新列表状态
     */
    private fun observerDataFlow() {
        // Cancelling first keeps two collectors from writing the lists at the same time; both
        // lists go back to Loading until the new collector emits.
        downloadJob?.cancel()
        _downloadedListState.update { MaterialDownloadListUIState.Loading }
        _downloadingListState.update { MaterialDownloadListUIState.Loading }
        downloadJob = viewModelScope.launch {
            // Runs inside the same coroutine, so the collection below starts only after this call
            // returns.
            StudyMaterialDownloadManager.fetchChapters("study_material")
            // collectLatest drops the processing of an older task list as soon as a newer one
            // arrives.
            StudyMaterialDownloadManager.tasksState.collectLatest { tasks ->
                MyLogger.d("GGGGGG", "observerDataFlow1111:${tasks.size}\n${tasks}")
                val downloaded = mutableListOf<DownloadItemUIState>()
                val downloading = mutableListOf<DownloadItemUIState>()
                tasks.forEach {
                    // Tasks whose extraData fails to parse or parses to null are skipped and never
                    // appear in either list.
                    val entity = runCatching { entityJsonAdapter.fromJson(it.extraData) }.getOrNull()
                    // Every status other than SUCCESS goes to the downloading list, so paused,
                    // pending and other unfinished tasks all appear there.
                    entity?.let { spiderData ->
                        if (it.status != MaterialEntity.DownloadStatus.SUCCESS) {
                            downloading += it.toUiState(spiderData)
                        } else {
                            downloaded += it.toUiState(spiderData)
                        }
                    }
                }
                // 已下载列表
                if (downloaded.isNotEmpty()) {
                    if (downloaded.size > 1) {
                        // Newest first: modifiedTime values 300, 100, 200 come out as 300, 200,
                        // 100.
                        downloaded.sortByDescending { it.modifiedTime }
                    }
                    _downloadedListState.update {
                        MaterialDownloadListUIState.HasData(downloaded)
                    }
                }else {
                    _downloadedListState.update {
                        MaterialDownloadListUIState.NoData
                    }
                }

                // 下载中列表
                if (downloading.isNotEmpty()) {
                    if (downloading.size > 1) {
                        downloading.sortByDescending { it.modifiedTime }
                    }
                    // pausing stays true only if no item is DOWNLOADING or PENDING. For example,
                    // [PAUSE, PENDING] gives false and [PAUSE, PAUSE] gives true; this value feeds
                    // the all-paused flag used by pauseOrKeepOnAllDownloading.
                    var pausing = true
                    for (item in downloading) {
                        MyLogger.d(
                            "GGGGGG",
                            "observerDataFlow check pausing ${item.id}--- ${item.status}"
                        )
                        if (item.status == MaterialDownloadStatusType.DOWNLOADING || item.status == MaterialDownloadStatusType.PENDING) {
                            pausing = false
                            break
                        }
                    }
                    _downloadingListState.update {
                        MaterialDownloadListUIState.HasData(downloading, pausing)
                    }
                }else {
                    _downloadingListState.update {
                        MaterialDownloadListUIState.NoData
                    }
                }
            }
        }
    }

    /**
     * 清空所有正在下载的任务
     */
    fun clearAllDownloading() {
        viewModelScope.launch {
            val flow = _downloadingListState
            val state = flow.value
            // 如果当前还在数据获取的过程中，就点击全部清除,那么就不会清除状态
            if (state is MaterialDownloadListUIState.HasData) {
                // The ids are collected from the current UI list before it is replaced, because
                // the UI list is emptied before deleteAll is called.
                val ids = mutableListOf<String>()
                state.downloadList.forEach {
                    ids += it.id
                }
                flow.update { MaterialDownloadListUIState.NoData }
                StudyMaterialDownloadManager.deleteAll("study_material", ids)
            }
        }
    }

    /**
     * 点击删除列表中的某一个item
     * @param itemUiState 被点击删除的item
     */
    fun delete(itemUiState: DownloadItemUIState) {
        viewModelScope.launch {
            val flow = getCurrentStateFlow()
            val state = flow.value
            if (state is MaterialDownloadListUIState.HasData) {
                // Removal uses equality of the whole item state, so an item whose status changed
                // since it was handed to the UI is not removed locally. The manager delete below
                // still runs.
                val newList = state.downloadList.filterNot {
                    it == itemUiState
                }
                flow.update {
                    if (newList.isEmpty()) MaterialDownloadListUIState.NoData else MaterialDownloadListUIState.HasData(
                        newList
                    )
                }
                StudyMaterialDownloadManager.delete("study_material", itemUiState.id)
            }
        }
    }

    /**
     * 通知切换下载页面发生切换了
     */
    fun notifyPageChange(downloadPageEnum: DownloadPageEnum) {
        viewModelScope.launch {
            // Set inside a launched coroutine, so an action launched before this one may already
            // have picked the old page's list.
            currentPage = downloadPageEnum
            _currentPageChange.update {
                DownloadListPageModeUIState(currentPage)
            }
        }
    }

    /**
     * 暂停或保持下载
     * @param itemUiState 暂停或保持下载的项目
     */
    fun pauseOrKeepOn(itemUiState: DownloadItemUIState) {
        viewModelScope.launch {
            val flow = getCurrentStateFlow()
            val state: DownloadItemUIState = itemUiState
            // If the current list is Loading or NoData, the coroutine returns without calling the
            // manager at all.
            val currentList = flow.value as? MaterialDownloadListUIState.HasData ?: return@launch
            var isAllPausing = true

            // 逻辑分支：如果当前任务正在下载则暂停它，否则暂停其他下载中的任务并开启当前任务
            if (state.status == MaterialDownloadStatusType.DOWNLOADING) {
                // Pausing the tapped task only counts as "all paused" if no other item is
                // DOWNLOADING or PENDING. For example, if A is tapped while downloading and B is
                // PENDING, the result is false.
                StudyMaterialDownloadManager.pause("study_material", state.id)
                // 其他任务仍在下载或等待中时，不是全部暂停
                for (item in currentList.downloadList) {
                    if (item.id != state.id &&
                        (item.status == MaterialDownloadStatusType.DOWNLOADING || item.status == MaterialDownloadStatusType.PENDING)
                    ) {
                        isAllPausing = false
                        break
                    }
                }
            } else {
                // 暂停其他下载中的任务并重新开始当前任务
                isAllPausing = false
                var hasPause = false
                // In this branch the tapped item is not DOWNLOADING, so it is never paused here.
                // Every other DOWNLOADING item is paused before the tapped task is restarted.
                for (item in currentList.downloadList) {
                    if (item.status == MaterialDownloadStatusType.DOWNLOADING) {
                        hasPause = true
                        StudyMaterialDownloadManager.pause("study_material", item.id)
                    }
                }
                if (hasPause) {
                    _toastEvent.trySend("为保证下载速度，已为您暂停其他下载任务")
                }
                // Runs after the pauses so that the tapped task is the one left downloading.
                StudyMaterialDownloadManager.reDownload("study_material", state.id)
            }

            MyLogger.d("GGGGGG", "keep or pause : all pausing = $isAllPausing")

            flow.update {
                val newList = currentList.downloadList.map {
                    // This toggles only the tapped item locally: DOWNLOADING becomes PAUSE and any
                    // other status becomes DOWNLOADING. The next tasksState emission replaces the whole
                    // list again.
                    if (it == state) {
                        val newStatus = if (it.status == MaterialDownloadStatusType.DOWNLOADING) {
                            MaterialDownloadStatusType.PAUSE
                        } else {
                            MaterialDownloadStatusType.DOWNLOADING
                        }
                        it.copy(status = newStatus)
                    } else it
                }
                // The arguments are positional: the new list and then the all-paused flag.
                currentList.copy(newList, isAllPausing)
            }
        }
    }

    /**
     * 全部暂停或保持下载
     */
    fun pauseOrKeepOnAllDownloading() {
        viewModelScope.launch {
            val flow = _downloadingListState
            val state = flow.value
            // 如果当前还在数据获取的过程中，就点击全部暂停/保持，那么就不会触发方法逻辑
            if (state !is MaterialDownloadListUIState.HasData) return@launch

            // allPausing decides the direction: true resumes every task and false pauses every
            // task. The flag is then flipped in the local state.
            if (state.allPausing) {
                StudyMaterialDownloadManager.reDownloadAll("study_material")
            } else {
                StudyMaterialDownloadManager.pauseAll("study_material")
            }
            flow.update {
                val newList = state.downloadList.map {
                    // Every item gets the same status whatever it had before; for example, a
                    // PENDING item becomes PAUSE when pausing all.
                    it.copy(status = if (state.allPausing) MaterialDownloadStatusType.DOWNLOADING else MaterialDownloadStatusType.PAUSE)
                }
                state.copy(newList, !state.allPausing)
            }
        }
    }
}
