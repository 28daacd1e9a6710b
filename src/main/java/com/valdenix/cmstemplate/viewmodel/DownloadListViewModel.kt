/*
 * Keeps the two download lists (in progress and finished) and a batch-manage mode as state flows
 * for a download screen, built from the task state that MaterialDownloadManager publishes.
 * observerDataFlow collects every task emission, groups each entry's tasks into one row per
 * material, and splits the rows between the two lists, keeping earlier selections by materialId.
 * The user actions (pause or resume, select, delete, switch mode or page) change whichever list
 * belongs to the current page and call the manager, whose next emission then rebuilds both lists.
 * Short messages go to the UI through a channel.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.cmstemplate.api.model.LearnMaterialEntity
import com.valdenix.cmstemplate.data.DownloadGroupType
import com.valdenix.cmstemplate.data.DownloadItemUIState
import com.valdenix.cmstemplate.data.DownloadListGroupUIState
import com.valdenix.cmstemplate.data.DownloadListManageModeUIState
import com.valdenix.cmstemplate.data.DownloadListUiState
import com.valdenix.cmstemplate.data.DownloadManagMode
import com.valdenix.cmstemplate.data.DownloadStatusType
import com.valdenix.cmstemplate.data.toUiState
import com.valdenix.cmstemplate.ui.activity.DownloadPageEnum
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.material.MaterialDownloadManager
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.moshi.EnumJsonAdapterFactory
import com.callaria.superclass.persistence.entity.MaterialEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class DownloadListViewModel : ViewModel() {

    /**
     * Built once, on first use, and shared by every emission to parse each task's extraData into a
     * LearnMaterialEntity.
     */
    private val entityJsonAdapter: JsonAdapter<LearnMaterialEntity> by lazy {
        Moshi.Builder()
            .add(DefaultIfNullFactory())
            .add(EnumJsonAdapterFactory())
            .build()
            .adapter(LearnMaterialEntity::class.java)
    }

    /**
     * Holds the running collection so that calling observerDataFlow again cancels the old
     * collector before starting a new one.
     */
    private var collectJob: Job? = null

    /**
     * Plain fields changed from viewModelScope coroutines; observerDataFlow reads both to decide
     * which page's rows get the current manage mode.
     */
    internal var manageMode = DownloadManagMode.NORMAL
    internal var downloadPage = DownloadPageEnum.DOWNLOADING

    internal val downloadingUiState = MutableStateFlow<DownloadListUiState>(DownloadListUiState.Loading)
    private val downloadingUiFlow: StateFlow<DownloadListUiState> = downloadingUiState.asStateFlow()


    /**
     * Evaluated on every access, so callers read it once into a local and keep changing the same
     * list even if downloadPage changes meanwhile.
     */
    private val currentStateFlow: MutableStateFlow<DownloadListUiState>
        get() {
            return if (downloadPage == DownloadPageEnum.DOWNLOADING)
                downloadingUiState
            else downloadedUiState
        }

    internal val downloadedUiState = MutableStateFlow<DownloadListUiState>(DownloadListUiState.Loading)
    private val downloadedUiFlow: StateFlow<DownloadListUiState> = downloadedUiState.asStateFlow()

    /**
     * A rendezvous channel: trySend only delivers when a collector is already suspended waiting,
     * otherwise the message is dropped; receiveAsFlow hands each message to a single collector.
     */
    internal val toastChannel = Channel<String>()
    private val toastFlow: Flow<String> = toastChannel.receiveAsFlow()

    /**
     * The initial value copies the field defaults; updateManageMode replaces it on every mode
     * change, keeping it paired with the page.
     */
    private val manageModeState =
        MutableStateFlow(
            DownloadListManageModeUIState(
                manageMode = manageMode, downloadPage
            )
        )
    private val manageModeFlow: StateFlow<DownloadListManageModeUIState> = manageModeState.asStateFlow()

    init {
        // Collection starts as soon as the view model is created, so both lists leave Loading on
        // the first task emission.
        observerDataFlow()
    }


    fun notifyPageChange(downloadPageEnum: DownloadPageEnum) {
        viewModelScope.launch {
            // The reset runs before downloadPage changes, so updateManageMode clears selections on
            // the page being left, not on the new one.
            if (manageMode != DownloadManagMode.NORMAL) {
                updateManageMode(DownloadManagMode.NORMAL)
            }
            downloadPage = downloadPageEnum
        }
    }


    /**
     * Acts on the current page's list; the clicked row is found by equality with the whole row,
     * not by materialId alone.
     */
    fun pauseOrKeepOn(groupUIState: DownloadListGroupUIState) {
        viewModelScope.launch {
            val flow = currentStateFlow
            (flow.value as? DownloadListUiState.HasData)?.let {
                // A downloading group is paused; any other status (paused or error) is resumed.
                if (groupUIState.status == DownloadGroupType.DOWNLOADING) {
                    //暂停
                    MaterialDownloadManager.pauseAll("learn_material", groupUIState.materialId)
                } else {
                    //继续
                    // 继续前先暂停其他正在下载的任务
                    var hasPause = false
                    // Only one group downloads at a time: every other group still marked
                    // DOWNLOADING is paused first, and the toast tells the user so.
                    it.downloadGroupList.forEach { row ->
                        if (row.status == DownloadGroupType.DOWNLOADING) {
                            hasPause = true
                            MaterialDownloadManager.pauseAll("learn_material", row.materialId)
                        }
                    }
                    if (hasPause){
                        toastChannel.trySend("为保证下载速度，已为您暂停其他下载任务")
                    }
                    MaterialDownloadManager.reDownloadAll("learn_material", groupUIState.materialId)
                }
                // Optimistically flips the clicked row between PAUSE and DOWNLOADING until the
                // next task emission replaces the list; e.g. DOWNLOADING becomes PAUSE, and PAUSE
                // or ERROR become DOWNLOADING.
                flow.value = it.copy(downloadGroupList = it.downloadGroupList.map { row ->
                    if (row == groupUIState) {
                        val type = DownloadGroupType.PAUSE
                        row.copy(
                            status = if (row.status == type)
                                DownloadGroupType.DOWNLOADING else type
                        )
                    } else row
                })
            }
        }
    }

    fun select(groupUIState: DownloadListGroupUIState) {
        viewModelScope.launch {
            val flow = currentStateFlow
            (flow.value as? DownloadListUiState.HasData)?.let {
                // Recomputed over the whole list after the toggle, so it stays true while any row,
                // not just the clicked one, is still selected.
                var hasSelect = false
                flow.value = DownloadListUiState.HasData(it.downloadGroupList.map { row ->
                    val temp = if (row == groupUIState) row.copy(select = !groupUIState.select) else row
                    if (!hasSelect && temp.select) {
                        hasSelect = true
                    }
                    temp
                }, hasSelect)
            }
        }
    }

    /**
     * Toggles between SELECT_DELETE and NORMAL; any other mode also goes to SELECT_DELETE.
     */
    fun switchBatchManage() {
        viewModelScope.launch {
            if (manageMode == DownloadManagMode.SELECT_DELETE) {
                updateManageMode(DownloadManagMode.NORMAL)
            } else {
                updateManageMode(DownloadManagMode.SELECT_DELETE)
            }
        }
    }

    /**
     * Every row of the current list is deselected and gets the new mode, so entering or leaving
     * batch mode never carries over old selections.
     */
    private fun updateManageMode(manageMode: DownloadManagMode) {
        this.manageMode = manageMode
        val flow = currentStateFlow
        if (flow.value is DownloadListUiState.HasData) {
            (flow.value as DownloadListUiState.HasData).let {
                flow.value = DownloadListUiState.HasData(
                    it.downloadGroupList.map { row ->
                        row.copy(
                            select = false, manageMode = this.manageMode
                        )
                    }
                )
            }
        }
        // Published last, after the list has been updated for the same mode.
        manageModeState.value = DownloadListManageModeUIState(
            manageMode = manageMode, downloadPage
        )
    }

    /**
     * The row is removed from the list first, so the UI updates before deleteAll runs; the
     * manager's next emission then confirms the change.
     */
    fun delete(groupUIState: DownloadListGroupUIState) {
        viewModelScope.launch {
            val flow = currentStateFlow
            (flow.value as? DownloadListUiState.HasData)?.let {
                val downloadGroupList = mutableListOf<DownloadListGroupUIState>()
                it.downloadGroupList.forEach { row ->
                    if (row != groupUIState)
                        downloadGroupList.add(row)
                }
                // Removing the last row shows NoData instead of an empty HasData.
                flow.value = if (downloadGroupList.isEmpty()) DownloadListUiState.NoData else DownloadListUiState.HasData(downloadGroupList)
                MaterialDownloadManager.deleteAll("learn_material", listOf(groupUIState.materialId))
            }

        }
    }

    /**
     * Splits the list in one pass: selected rows give the ids to delete and unselected rows become
     * the new list. With nothing selected, deleteAll receives an empty list.
     */
    fun deleteSelectFile() {
        viewModelScope.launch {
            val flow = currentStateFlow
            (flow.value as? DownloadListUiState.HasData)?.let {
                val selectFiles = mutableListOf<String>()
                val downloadGroupList = mutableListOf<DownloadListGroupUIState>()
                it.downloadGroupList.forEach { row ->
                    if (row.select) {
                        selectFiles.add(row.materialId)
                    }
                    if (!row.select) {
                        downloadGroupList.add(row)
                    }
                }
                flow.value =
                    if (downloadGroupList.isEmpty()) DownloadListUiState.NoData else DownloadListUiState.HasData(downloadGroupList)
                MaterialDownloadManager.deleteAll("learn_material", selectFiles)
            }
        }
    }


    /**
     * 下载中的列表数据
     */
    fun getDownloadingListState(): StateFlow<DownloadListUiState> {
        return downloadingUiFlow
    }

    /**
     * 下载完成的列表数据
     */
    fun getDownloadedListState(): StateFlow<DownloadListUiState> {
        return downloadedUiFlow
    }

    /**
     * 是否是批量管理模式的变化
     */
    fun getManageModeChange(): StateFlow<DownloadListManageModeUIState> {
        return manageModeFlow
    }

    /**
     * 提示语
     */
    fun getToastEvent():Flow<String>{
        return toastFlow
    }


    /**
     * Both lists go back to Loading first; this also makes downloadedMap null on the first
     * emission, so existing downloads raise no completion toast.
     */
    private fun observerDataFlow() {
        collectJob?.cancel()
        downloadedUiState.value = DownloadListUiState.Loading
        downloadingUiState.value = DownloadListUiState.Loading
        collectJob = viewModelScope.launch {
            MaterialDownloadManager.fetchFolders("learn_material")
            // collectLatest drops an unfinished rebuild when a newer task state arrives.
            MaterialDownloadManager.getTasksState().collectLatest { it ->
                MyLogger.d("dev list ", it.toString())
                val downloadingList = mutableListOf<DownloadListGroupUIState>()
                val downloadedList = mutableListOf<DownloadListGroupUIState>()
                // A snapshot of the finished list before this emission, used to detect groups that
                // have just completed. It is null while Loading, which turns the detection off.
                val downloadedMap = when (val state = downloadedUiState.value) {
                    is DownloadListUiState.HasData -> groupByMaterialId(state)
                    is DownloadListUiState.NoData -> emptyMap<String, DownloadListGroupUIState>()
                    else -> null
                }
                var hasNewDownload = false
                it.forEach {
                    // Per-group accumulators. entity ends up as the last task that parsed, and the
                    // group's name, id and cover come from it.
                    var entity = LearnMaterialEntity()
                    var files = 0L
                    var lastModifyTime: Date? = null
                    var loadedFileSize = 0L
                    var hasUnCompleteTask = false
                    val downloadItemList = mutableListOf<DownloadItemUIState>()
                    // return@forEach only skips the current task, acting like continue: a task
                    // whose JSON fails to parse is left out of counts, sizes and times, and a
                    // group with no parsable task produces no row.
                    it.value.forEach {
                        MyLogger.d("dev 计算外包数据 $it")
                        val tempEntity = try {
                            entityJsonAdapter.fromJson(it.extraData)
                        } catch (e: Exception) {
                            null
                        }
                        if (tempEntity == null) {
                            // json解析失败，不进行展示列表
                            return@forEach
                        }
                        if (it.status != MaterialEntity.DownloadStatus.SUCCESS) {
                            hasUnCompleteTask = true
                        }
                        // Byte sums over the group's parsed tasks; for a finished group the loaded
                        // sum is replaced by the total.
                        loadedFileSize += it.currentBytes
                        files += it.totalBytes
                        downloadItemList.add(it.toUiState(tempEntity))
                        entity = tempEntity
                        // Takes the first non-null createTime and then the latest one, so
                        // modifyTime is the newest task in the group.
                        lastModifyTime = lastModifyTime ?: it.createTime
                        if (lastModifyTime != null && lastModifyTime!! < it.createTime) {
                            lastModifyTime = it.createTime
                        }
                    }
                    // One unfinished task puts the whole group in the downloading list, even if
                    // the other tasks succeeded.
                    if (hasUnCompleteTask) {
                        var childDownloading = false
                        var childPause = false
                        downloadItemList.forEach {
                            // Status priority is DOWNLOADING, then PAUSE (paused or pending), then
                            // ERROR: children [SUCCESS, PAUSE, DOWNLOADING] give DOWNLOADING,
                            // [SUCCESS, PENDING] give PAUSE, and [SUCCESS, FAILED-like] give
                            // ERROR.
                            if (it.status == DownloadStatusType.DOWNLOADING) {
                                childDownloading = true
                            } else if (it.status == DownloadStatusType.PAUSE || it.status == DownloadStatusType.PENDING) {
                                childPause = true
                            }
                        }
                        // The selection comes from the previous downloading list keyed by
                        // materialId, so a tick survives rebuilds. The manage mode only applies to
                        // rows on the page being shown.
                        val groupUIState = DownloadListGroupUIState(
                            name = entity.materialTitle,
                            materialId = entity.materialId,
                            coverUrl = entity.materialCoverUrl,
                            select = groupByMaterialId(downloadingUiState.value)[entity.materialId]?.select
                                ?: false,
                            manageMode = if (downloadPage == DownloadPageEnum.DOWNLOADING) manageMode else DownloadManagMode.NORMAL,
                            hashFileCount = downloadItemList.size,
                            sumFileSize = files,
                            sumLoadedFileSize = loadedFileSize,
                            status = if (childDownloading) DownloadGroupType.DOWNLOADING else if (childPause) DownloadGroupType.PAUSE else DownloadGroupType.ERROR,
                            modifyTime = lastModifyTime,
                            cmsCategoryIds = entity.cmsCategoryIds
                        )
                        downloadingList.add(groupUIState)
                    } else if (downloadItemList.isNotEmpty()) {
                        // All parsed tasks succeeded, so loaded size equals total size.
                        val groupUIState = DownloadListGroupUIState(
                            name = entity.materialTitle,
                            materialId = entity.materialId,
                            coverUrl = entity.materialCoverUrl,
                            select = groupByMaterialId(downloadedUiState.value)[entity.materialId]?.select
                                ?: false,
                            manageMode = if (downloadPage == DownloadPageEnum.DOWNLOADED) manageMode else DownloadManagMode.NORMAL,
                            hashFileCount = downloadItemList.size,
                            sumFileSize = files,
                            sumLoadedFileSize = files,
                            status = DownloadGroupType.DOWNLOADED,
                            modifyTime = lastModifyTime,
                            cmsCategoryIds = entity.cmsCategoryIds
                        )
                        downloadedList.add(groupUIState)
                        // Set once and kept: a finished group whose materialId was not in the
                        // previous finished list triggers the completion toast. Example: the
                        // previous finished ids are {A} and the new ones are {A, B}, so the toast
                        // is sent.
                        if (!hasNewDownload && downloadedMap != null) {
                            hasNewDownload = !downloadedMap.containsKey(entity.materialId)
                        }
                    }
                }
                var hasSelect: Boolean
                if (downloadedList.isNotEmpty()) {
                    // The sort selector also scans for any selected row, since every element
                    // reaches the selector when size is above one. With a single row, the first
                    // row's flag is the answer.
                    hasSelect = downloadedList.first().select
                    if (downloadedList.size > 1) {
                        // Newest modifyTime first; a null modifyTime counts as smallest in
                        // Kotlin's compareValues, so those rows sort last.
                        downloadedList.sortByDescending { row ->
                            if (!hasSelect) {
                                hasSelect = row.select
                            }
                            row.modifyTime
                        }
                    }
                    // The finished list is written before the downloading list is built from the
                    // same emission.
                    downloadedUiState.value =
                        DownloadListUiState.HasData(downloadedList, hasSelect)
                    if (hasNewDownload){
                        toastChannel.trySend("下载完成")
                    }
                } else {
                    downloadedUiState.value = DownloadListUiState.NoData
                }

                if (downloadingList.isNotEmpty()) {
                    // Reassigned here, so the downloading list's flag does not depend on the
                    // finished list's.
                    hasSelect = downloadingList.first().select
                    if (downloadingList.size > 1) {
                        downloadingList.sortByDescending { row ->
                            if (!hasSelect) {
                                hasSelect = row.select
                            }
                            row.modifyTime
                        }
                    }
                    downloadingUiState.value =
                        DownloadListUiState.HasData(downloadingList, hasSelect)
                } else {
                    downloadingUiState.value = DownloadListUiState.NoData
                }

            }
        }
    }

    /**
     * Indexes rows by materialId in list order; with duplicate ids the later row wins, and any
     * state other than HasData gives an empty map, so lookups fall back to unselected.
     */
    private fun groupByMaterialId(downloadListUiState: DownloadListUiState): Map<String, DownloadListGroupUIState> {
        return when (downloadListUiState) {
            is DownloadListUiState.HasData -> {
                val map = LinkedHashMap<String, DownloadListGroupUIState>()
                downloadListUiState.downloadGroupList.forEach {
                    map[it.materialId] = it
                }
                map
            }

            else -> {
                emptyMap()
            }
        }
    }
}
