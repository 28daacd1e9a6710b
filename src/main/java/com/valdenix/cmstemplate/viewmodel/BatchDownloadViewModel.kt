/*
 * Drives a screen that lists the files of one folder, lets the user pick some and queues the picks
 * as download tasks. Loading starts in init: the folder detail request fills the state with one
 * item per file. A collector of the folder's download tasks then keeps re-deriving each item's
 * status, and a task's state wins over the user's choice. Item taps, count refreshes and the start
 * request read the current HasData state and write a rebuilt one back into the same StateFlow.
 * One-off results such as toasts, banner text, the start signal and the downloadable check leave
 * through channels exposed as flows.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.FolderMaterialInfo
import com.valdenix.cmstemplate.api.model.LearnMaterialEntity
import com.valdenix.cmstemplate.api.param.MaterialCatalogParam
import com.valdenix.cmstemplate.data.BatchDownloadFileUIState
import com.valdenix.cmstemplate.data.BatchDownloadUiState
import com.valdenix.cmstemplate.data.MaterialSelectStatusType
import com.valdenix.cmstemplate.data.formatFileSize
import com.valdenix.cmstemplate.data.toUiState
import com.valdenix.cmstemplate.logic.updateDownloadableCount
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.material.MaterialDownloadManager
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.moshi.EnumJsonAdapterFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.persistence.entity.MaterialEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Acts as the item-select callback itself: passing the view model where a
 * (BatchDownloadFileUIState) -> Unit is expected routes each tap to invoke.
 */
class BatchDownloadViewModel(private val folderNumber: String) : ViewModel(), (BatchDownloadFileUIState) -> Unit {

    /**
     * The single screen state is Loading until the detail request settles, then HasData, NoData or
     * ERROR. getDownloadData resets it to Loading on every reload.
     */
    private val uiStateFlow: MutableStateFlow<BatchDownloadUiState> =
        MutableStateFlow(BatchDownloadUiState.Loading)
    val batchDownloadState = uiStateFlow.asStateFlow()

    /**
     * One-shot events: receiveAsFlow hands each value to only one collector, so an event is
     * consumed once and is not replayed to a new observer.
     */
    private val startDownloadChannel = Channel<String>()
    val startDownloadEvent = startDownloadChannel.receiveAsFlow()

    private val toastChannel = Channel<String>()
    val toastEvent = toastChannel.receiveAsFlow()

    private val downloadTipsEventChannel = Channel<String>()
    /**
     * Carries the limit text that fetchDownloadCount builds from the fresh counts.
     */
    val bannerEvent = downloadTipsEventChannel.receiveAsFlow()

    /**
     * Carries the answer to checkDownloadable.
     */
    private val isDownloadableEventChannel = Channel<Boolean>()
    val downloadableEvent = isDownloadableEventChannel.receiveAsFlow()

    /**
     * Built on first use, which only happens when startDownload builds tasks through toEntityJson.
     */
    private val entityJsonAdapter: JsonAdapter<LearnMaterialEntity> by lazy {
        Moshi.Builder()
            .add(DefaultIfNullFactory())
            .add(EnumJsonAdapterFactory())
            .build()
            .adapter(LearnMaterialEntity::class.java)
    }

    /**
     * Held so that a reload or a new start can cancel the earlier run instead of letting two runs
     * write state or queue tasks in parallel.
     */
    private var dataJob: Job? = null
    private var downloadJob: Job? = null

    /**
     * The initial load starts before the task observer. The observer ignores task snapshots until
     * the load has put HasData in place.
     */
    init {
        getDownloadData()
        observerDBData()
    }

    /**
     * 待/已下载列表
     */
    private fun updateItemStatuses(
        folderMaterialInfo: FolderMaterialInfo,
        batchDownloadList: List<BatchDownloadFileUIState>,
        downloadList: List<MaterialEntity> = emptyList()
    ) {
        // Sets each item's status in place on the given objects rather than copying them, so the
        // caller must publish the same list afterwards. An empty task list gives an empty map, and
        // statuses then fall back to the count rules.
        val dbData = if (downloadList.isNotEmpty()) downloadList.associateBy { it.fileId } else emptyMap()
        batchDownloadList.forEach {
            it.status = getSelectStatus(folderMaterialInfo, it, dbData)
        }
    }

    /**
     * Decides one item's status in a fixed order. A download task for the item wins, and its state
     * is mapped. Otherwise a canLoadCount at or below zero disables the item, a loadMaxCount at or
     * below zero clears it, and only SELECT and UNKNOWN survive from the item's current status.
     * Example: with canLoadCount 3, loadMaxCount 5 and no task, a SELECT item stays SELECT, while
     * a DOWNLOADED or DISABLE item becomes UNSELECT.
     */
    private fun getSelectStatus(
        folderMaterialInfo: FolderMaterialInfo,
        fileUIState: BatchDownloadFileUIState,
        dbData: Map<String, MaterialEntity>
    ): MaterialSelectStatusType {
        dbData[fileUIState.id]?.status?.let {
            it.toMaterialSelectStatusType()?.let { return it }
        }
        if (folderMaterialInfo.canLoadCount <= 0) return MaterialSelectStatusType.DISABLE
        if (folderMaterialInfo.loadMaxCount <= 0) return MaterialSelectStatusType.UNSELECT
        if (fileUIState.status == MaterialSelectStatusType.SELECT) return MaterialSelectStatusType.SELECT
        if (fileUIState.status == MaterialSelectStatusType.UNKNOWN) return MaterialSelectStatusType.UNKNOWN
        return MaterialSelectStatusType.UNSELECT
    }

    /**
     * Builds the selection summary: the selected count, plus the formatted total size only when
     * the count is nonzero. Size 0 gives just the count part, and size 2 appends the formatted
     * total.
     */
    private fun assembleSelectedTips(size: Int, totalSize: Long): String {
        val builder = StringBuilder("")
        builder.append("已选")
        builder.append(size)
        builder.append("份")
        if (size != 0) {
            builder.append("，共")
            builder.append(formatFileSize(totalSize))
        }
        return builder.toString()
    }

    /**
     * Packs the file and its folder into the JSON stored with a download task. materialId is the
     * folder number this view model was created with, and cmsCategoryIds is the text form of the
     * folder's category ids.
     */
    private fun toEntityJson(file: BatchDownloadFileUIState, folderMaterialInfo: FolderMaterialInfo): String {
        return entityJsonAdapter.toJson(
            LearnMaterialEntity(
                chapterId = file.id,
                materialCoverUrl = folderMaterialInfo.coverUrl,
                materialId = folderNumber,
                materialTitle = folderMaterialInfo.name,
                sortNumber = file.sortNumber,
                chapterCount = folderMaterialInfo.allCount,
                chapterTitle = file.fileName,
                type = file.fileType,
                fileUrl = file.fileUrl,
                cmsCategoryIds = folderMaterialInfo.cmsSecondCategoryIds.toString()
            )
        )
    }

    /**
     * Recomputes every item's status from the download tasks and publishes the list with the selection tips.
     */
    private fun updateUiState(
        batchDownloadList: List<BatchDownloadFileUIState>,
        folderMaterialInfo: FolderMaterialInfo,
        dbData: List<MaterialEntity> = emptyList()
    ) {
        // Counting happens inside the update block while the published list is built. Items whose
        // status did not change are reused, and only changed ones are copied. The new HasData
        // comes from the list passed in, not from the state current at update time. Example: two
        // items mapped to SELECT with sizes 100 and 300 give selectedSize 2 and selectedFileSize
        // 400 for the tips.
        val dbDataMap = dbData.associateBy { it.fileId }
        var selectedSize = 0
        var selectedFileSize = 0L
        uiStateFlow.update {
            val list = batchDownloadList.map {
                val status = getSelectStatus(folderMaterialInfo, it, dbDataMap)
                if (status == MaterialSelectStatusType.SELECT) {
                    selectedSize++
                    selectedFileSize += it.fileSize
                }
                if (it.status != status) it.copy(status = status) else it
            }
            BatchDownloadUiState.HasData(
                list,
                folderMaterialInfo,
                assembleSelectedTips(selectedSize, selectedFileSize)
            )
        }
    }

    /**
     * Keeps statuses in step with the folder's download tasks for the life of the view model.
     * collectLatest drops work for an older snapshot when a newer one arrives. Snapshots that
     * arrive while the state is Loading, NoData or ERROR are not applied; the initial load reads
     * the tasks itself instead.
     */
    private fun observerDBData() {
        viewModelScope.launch {
            MaterialDownloadManager.getTasksStateByFolder(folderNumber, this)
                .collectLatest { dbData ->
                    MyLogger.d("mira batch ", dbData.toString())
                    val data = uiStateFlow.value
                    if (data is BatchDownloadUiState.HasData) {
                        updateUiState(data.batchDownloadList, data.folderMaterialInfo, dbData)
                    }
                }
        }
    }

    /**
     * Sends true when at least one item is SELECT. Nothing is sent unless the list is loaded.
     */
    fun checkDownloadable() {
        val bd = batchDownloadState.value
        if (bd is BatchDownloadUiState.HasData) {
            isDownloadableEventChannel.trySend(bd.batchDownloadList.any { it.status == MaterialSelectStatusType.SELECT })
        }
    }

    /**
     * Refreshes the folder's count limits, reapplies them together with the current tasks and
     * posts the limit text to bannerEvent. A null result from updateDownloadableCount skips all of
     * this.
     */
    fun fetchDownloadCount() {
        viewModelScope.launch {
            // The state is read after the suspending requests. The update is therefore
            // built from the list as it is when the counts arrive.
            val info = updateDownloadableCount(folderNumber)
            if(info != null) {
                val dbData = MaterialDownloadManager.getTasksByFolder(folderNumber)
                val bd = batchDownloadState.value
                if(bd is BatchDownloadUiState.HasData) {
                    // Only allCount, hasLoadCount and loadMaxCount are taken from the fresh
                    // counts. canLoadCount, which getSelectStatus checks, keeps its value from the
                    // loaded folder info.
                    updateUiState(
                        bd.batchDownloadList,
                        bd.folderMaterialInfo.copy(
                            allCount = info.allCount,
                            hasLoadCount = info.hasLoadCount,
                            loadMaxCount = info.loadMaxCount
                        ),
                        dbData
                    )
                }
                // Sent even when the list is not loaded, with loadMaxCount and then canLoadCount
                // formatted into the string resource.
                downloadTipsEventChannel.trySend(
                    String.format(
                        IAppContext.application.getString(R.string.cms_batch_download_download_tips),
                        info.loadMaxCount,
                        info.canLoadCount
                    )
                )
            }
        }
    }

    /**
     * Reloads the folder from scratch: the previous load is cancelled, and the screen returns to
     * Loading before new requests start. Both requests run as children of dataJob, so a later
     * reload cancels them together.
     */
    fun getDownloadData() {
        dataJob?.cancel()
        uiStateFlow.value = BatchDownloadUiState.Loading
        dataJob = viewModelScope.launch {
            launch {
                // Runs alongside the detail request, and its result is not read here.
                MaterialDownloadManager.fetchChaptersByFolder(
                    "learn_material",
                    folderNumber
                )
            }
            launch {
                val result = apiCall {
                    CMSApi.learnMaterialService.getMaterialDetail(MaterialCatalogParam(folderNumber, noWaitPush = "true"))
                }
                when (result) {
                    is Success -> {
                        val data = result.data
                        if (data.list.isNotEmpty()) {
                            val uiStateList =
                                data.list.map { file ->
                                    file.toUiState(data.folderMaterialInfo.allCount)
                                }
                            // Statuses are seeded from tasks already stored for the folder, so
                            // files that are downloading or downloaded show that state on first
                            // display.
                            updateItemStatuses(
                                data.folderMaterialInfo,
                                uiStateList,
                                MaterialDownloadManager.getTasksByFolder(folderNumber)
                            )
                            uiStateFlow.update {
                                // The tips always start at zero selected, even if an item comes
                                // out of seeding as SELECT.
                                BatchDownloadUiState.HasData(
                                    uiStateList,
                                    data.folderMaterialInfo,
                                    assembleSelectedTips(0, 0)
                                )
                            }
                        } else {
                            // A successful response with no files is shown as the empty state, not
                            // as an error.
                            uiStateFlow.value = BatchDownloadUiState.NoData
                        }
                    }
                    is Failure -> {
                        uiStateFlow.value = BatchDownloadUiState.ERROR
                    }
                }
            }
        }
    }

    /**
     * Queues every SELECT item for download. Inside downloadJob, the count request finishes before
     * the tasks are built. The local hasLoadCount bump and the start event happen right away,
     * without waiting for that job.
     */
    fun startDownload() {
        viewModelScope.launch {
            val bd = batchDownloadState.value
            if (bd is BatchDownloadUiState.HasData) {
                val folderMaterialInfo = bd.folderMaterialInfo
                val selectedList =
                    bd.batchDownloadList.filter { item -> item.status == MaterialSelectStatusType.SELECT }
                if (selectedList.isNotEmpty()) {
                    // Cancels an earlier start that is still running, so only the latest selection
                    // goes on to downloadAll.
                    downloadJob?.cancel()
                    downloadJob = viewModelScope.launch {
                        updateDownloadableCount(folderNumber, selectedList.map { it.id })
                        val downloadingList = selectedList.map {
                            MaterialEntity.buildDownloadTask(
                                SignInUser.getInstance().userId,
                                it.id,
                                it.fileUrl,
                                it.fileSize,
                                "learn_material",
                                folderNumber,
                                toEntityJson(it, bd.folderMaterialInfo)
                            ).also {
                                MyLogger.d("DownloadT", it.toString())
                            }
                        }
                        MaterialDownloadManager.downloadAll(downloadingList)
                    }
                    // Mutates the folder info object held by the current state instead of emitting
                    // a new state, so collectors of batchDownloadState see no change until the
                    // next update. Example: hasLoadCount 2 with 3 selected becomes 5.
                    folderMaterialInfo.hasLoadCount =
                        folderMaterialInfo.hasLoadCount + selectedList.size
                    startDownloadChannel.trySend("")
                } else {
                    // Nothing is selected, so the user gets a toast and no job starts.
                    toastChannel.trySend(
                        IAppContext.application.getString(R.string.cms_download_no_select_material)
                    )
                }
            }
        }
    }

    /**
     * onItemSelect
     */
    override fun invoke(fileUIStateData: BatchDownloadFileUIState) {
        // Applies the selection limit after a tap. The tapped item's status is read from the list
        // as given and is not toggled here.
        viewModelScope.launch {
            val bd = batchDownloadState.value
            if (bd is BatchDownloadUiState.HasData) {
                // A tap on a DISABLE item only shows the over-limit toast and leaves the state as
                // it is.
                if (fileUIStateData.status == MaterialSelectStatusType.DISABLE) {
                    toastChannel.trySend("超出当前可下载数量限制")
                    return@launch
                }
                val beforeList = bd.batchDownloadList
                val selectedList =
                    beforeList.filter { it.status == MaterialSelectStatusType.SELECT }
                // Example: with canLoadCount 3 and 3 SELECT items, every UNSELECT item becomes
                // DISABLE. If the selection drops to 2, the DISABLE items return to UNSELECT. With
                // canLoadCount 0, even zero selections count as the limit.
                val disableItem = selectedList.size >= bd.folderMaterialInfo.canLoadCount
                uiStateFlow.update {
                    BatchDownloadUiState.HasData(
                        batchDownloadList = beforeList.map {
                            if (disableItem && it.status == MaterialSelectStatusType.UNSELECT) {
                                it.copy(status = MaterialSelectStatusType.DISABLE)
                            } else if (!disableItem && it.status == MaterialSelectStatusType.DISABLE) {
                                it.copy(status = MaterialSelectStatusType.UNSELECT)
                            } else it
                        },
                        folderMaterialInfo = bd.folderMaterialInfo,
                        tips = assembleSelectedTips(
                            selectedList.size,
                            selectedList.sumOf { it.fileSize })
                    )
                }
            }
        }
    }
}

/**
 * Maps a download task state onto the item statuses the list shows: SUCCESS appears as DOWNLOADED,
 * and any state not listed becomes UNKNOWN.
 */
fun MaterialEntity.DownloadStatus.toMaterialSelectStatusType(): MaterialSelectStatusType {
    return when (this) {
        MaterialEntity.DownloadStatus.DOWNLOADING -> MaterialSelectStatusType.DOWNLOADING
        MaterialEntity.DownloadStatus.PENDING -> MaterialSelectStatusType.PENDING
        MaterialEntity.DownloadStatus.FAILED -> MaterialSelectStatusType.FAILED
        MaterialEntity.DownloadStatus.PAUSED -> MaterialSelectStatusType.PAUSED
        MaterialEntity.DownloadStatus.SUCCESS -> MaterialSelectStatusType.DOWNLOADED
        else -> MaterialSelectStatusType.UNKNOWN
    }
}
