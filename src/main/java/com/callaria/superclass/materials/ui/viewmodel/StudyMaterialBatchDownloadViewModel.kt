/*
 * Drives a screen that lists study files for batch download, lets the user tick files, and starts
 * download tasks for the ticked ones. On creation it loads the file list from the API into a
 * StateFlow that moves from Loading to HasData, NoData or ERROR. It also collects the download
 * manager's task list, so each row's status follows the stored task state. Selection changes come
 * through invoke and selectAllOrDeselectAll, which rebuild HasData with a new count-and-size tip
 * and an allSelected flag. startDownload turns SELECT rows into download tasks, and one-shot
 * results go out through three channels.
 */
package com.callaria.superclass.materials.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.material.StudyMaterialDownloadManager
import com.callaria.superclass.materials.bean.StudyBatchDownloadFileData
import com.callaria.superclass.materials.model.MaterialApiService
import com.callaria.superclass.materials.ui.data.StudyBatchDownloadFileUIState
import com.callaria.superclass.materials.ui.data.StudyBatchDownloadUiState
import com.callaria.superclass.materials.ui.data.StudyMaterialSelectStatusType
import com.callaria.superclass.materials.ui.data.formatFileSize
import com.callaria.superclass.materials.ui.data.toUiState
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.moshi.EnumJsonAdapterFactory
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.persistence.entity.MaterialEntity
import com.callaria.superclass.study.R
import com.squareup.moshi.Moshi

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements a function of one file row, so the instance itself can be handed out as the per-row
 * selection callback. The constructor values are only used as query parameters for the file list
 * request.
 */
class StudyMaterialBatchDownloadViewModel
    (private val rootNumber: String, private val entityType: String, private val parentNumber: String
) :
    ViewModel(), (StudyBatchDownloadFileUIState) -> Unit {

    // Holds the current list load, so a repeated getDownloadData cancels the earlier request
    // before it can overwrite the new Loading state.
    private var getBatchDownloadJob: Job? = null
    // Holds the task-submission coroutine; startDownload cancels it before launching a new one.
    private var postDownloadCountJob: Job? = null

    // Starts as Loading and is only set by this class; the selection methods act only while it
    // holds HasData.
    private val _batchDownloadState: MutableStateFlow<StudyBatchDownloadUiState> =
        MutableStateFlow(StudyBatchDownloadUiState.Loading)

    val batchDownloadState: StateFlow<StudyBatchDownloadUiState> =
        _batchDownloadState.asStateFlow()


    // Channel() is a rendezvous channel, and all three channels are written with trySend, so an
    // event sent while no collector is waiting is dropped rather than queued.
    private val _startDownloadEvent: Channel<String> = Channel()

    // Fires once startDownload has launched task submission for at least one selected row; the
    // payload is always an empty string.
    val startDownloadEvent = _startDownloadEvent.receiveAsFlow()

    private val _toastEvent: Channel<String> = Channel()



    // Carries the text to show when startDownload finds no selected row.
    val toastEvent = _toastEvent.receiveAsFlow()

    private val _downloadableEvent: Channel<Boolean> = Channel()

    // Answers checkDownloadable with whether any row is currently SELECT.
    val downloadableEvent = _downloadableEvent.receiveAsFlow()

    // Built on first use and reused for every row converted in convertToDownloadJson.
    private val entityJsonAdapter by lazy {
        Moshi.Builder()
            .add(DefaultIfNullFactory())
            .add(EnumJsonAdapterFactory())
            .build().adapter(StudyBatchDownloadFileData::class.java)
    }

    // Both start here, so loading and task observation begin as soon as the factory creates the
    // instance; task updates are ignored until the list has loaded.
    init {
        getDownloadData()
        observerDBData()
    }


    // Builds the selection tip from the count and, only when the count is nonzero, the total size
    // via formatFileSize. For example, (0, 500) gives the tip with no size part, while (2, 3072)
    // appends the formatted 3072.
    private fun assembleSelectedTips(selectedSize: Int, fileSize: Long): String {
        val sizeStr: String = if (selectedSize == 0) {
            ""
        } else {
            "，共" + fileSize.formatFileSize()
        }
        return "已选${selectedSize}份$sizeStr"
    }

    // Used only on the freshly fetched list, before it is published, to give each row its status
    // from the current task snapshot. It writes status into the rows in place instead of copying
    // them.
    private fun checkDownLoadingStatus(
        batchDownloadList: List<StudyBatchDownloadFileUIState>,
        downloadList: List<MaterialEntity> = emptyList()
    ) {
        // Keyed by fileId, so if two tasks share a fileId the later one in the list wins.
        val map = downloadList.associateBy { it.fileId }

        MyLogger.d("GGGGGG", "map size is ${map.size}" + "\n batchlistSize is ${batchDownloadList.size}")
        batchDownloadList.forEach {
            val status = checkStatus(it, map)
            it.status = status
        }
    }

    // A stored task always wins over the row's own status. With no task, SELECT and UNKNOWN are
    // kept and every other status falls back to UNSELECT. So a row shown as DOWNLOADED whose task
    // has left the list becomes selectable again.
    private fun checkStatus(
        batchDownloadFileUIState: StudyBatchDownloadFileUIState,
        dbData: Map<String, MaterialEntity>
    ): StudyMaterialSelectStatusType {
        val fileEntity = dbData.get(batchDownloadFileUIState.fileId)
        MyLogger.d("GGGGG", "download status ${fileEntity?.fileId}" + ",," + "${fileEntity?.status}")
        return fileEntity?.status?.toMaterialSelectStatusType() ?: run {
            when (batchDownloadFileUIState.status) {
                StudyMaterialSelectStatusType.SELECT -> {
                    StudyMaterialSelectStatusType.SELECT
                }

                StudyMaterialSelectStatusType.UNKNOWN -> {
                    StudyMaterialSelectStatusType.UNKNOWN
                }

                else -> {
                    StudyMaterialSelectStatusType.UNSELECT
                }
            }
        }
    }

    // Packs the row's descriptive fields into JSON that is stored with the download task, so the
    // task carries what is needed to describe the file without this list.
    private fun convertToDownloadJson(file: StudyBatchDownloadFileUIState): String {
        return entityJsonAdapter.toJson(
            StudyBatchDownloadFileData(
                entityNumber = file.fileNumber,
                rootNumber = file.rootNumber,
                subClazzNumber = file.subClazzNumber,
                name = file.fileName,
                entityType = file.fileType,
                fileSizeStr = file.fileSizeStr,
                fileSize = file.fileSize,
                url = file.fileUrl
            )
        )
    }

    // Subscribes for the life of viewModelScope. collectLatest cancels handling of an older task
    // list when a newer one arrives, so only the latest list is applied.
    private fun observerDBData() {
        viewModelScope.launch {
            StudyMaterialDownloadManager.getTasksState(this).collectLatest {
                MyLogger.d("GGGGGG", it.toString())
                val oldState = _batchDownloadState.value
                // Emissions that arrive while the state is Loading, NoData or ERROR are skipped;
                // the initial load reads StudyMaterialDownloadManager.tasks itself instead.
                if (oldState is StudyBatchDownloadUiState.HasData) {
                    refreshData(oldState.batchDownloadList, it)
                }
            }
        }

    }

    /**
     * 下载信息的实时校对
     */
    private fun refreshData(
        batchDownloadList: List<StudyBatchDownloadFileUIState>,
        dbData: List<MaterialEntity> = emptyList()
    ) {
        val map = dbData.associateBy { it.fileId }
        MyLogger.d("GGGGGG", "refresh Data -map is \n $map")
        MyLogger.d("GGGGGG", "refresh Data - list is \n ${batchDownloadList}")
        var size = 0
        var selectFileSize: Long = 0
        // Rebuilds every row from the given list, copying only rows whose status changed, then
        // recomputes the count, total size and allSelected from the new statuses. Example: take
        // row A as SELECT with 10 bytes and no task, row B with a SUCCESS task, and row C as
        // UNSELECT with no task. They come out as A SELECT, B DOWNLOADED and C UNSELECT, with a
        // tip for 1 file of 10 bytes, and allSelected is false because C is still UNSELECT.
        _batchDownloadState.update {
            val statusList = mutableListOf<StudyBatchDownloadFileUIState>()
            batchDownloadList.forEach {
                val newStatus = checkStatus(it, map)
                if (newStatus == StudyMaterialSelectStatusType.SELECT) {
                    size++
                    selectFileSize += it.fileSize
                }
                statusList.add(
                    if (it.status != newStatus) {
                        it.copy(
                            status = newStatus,
                        )
                    } else {
                        it
                    }
                )
            }
            // allSelected needs at least one SELECT row and no UNSELECT row; DOWNLOADED, PENDING
            // and similar rows do not block it.
            val allSelected = size > 0 && statusList.none { row -> row.status == StudyMaterialSelectStatusType.UNSELECT }
            StudyBatchDownloadUiState.HasData(statusList, assembleSelectedTips(size, selectFileSize), allSelected)
        }
    }

    // Does nothing outside HasData, so no answer is sent while loading or after an error.
    fun checkDownloadable() {
        val oldState = _batchDownloadState.value
        if (oldState is StudyBatchDownloadUiState.HasData) {
            _downloadableEvent.trySend(oldState.batchDownloadList.any { it.status == StudyMaterialSelectStatusType.SELECT })
        }
    }

    // Re-applies the manager's current task snapshot to the loaded list, for callers that want a
    // refresh without waiting for the observed flow.
    fun fetchDownloadCount() {
        viewModelScope.launch {
            val oldState = _batchDownloadState.value
            if (oldState is StudyBatchDownloadUiState.HasData) {
                refreshData(oldState.batchDownloadList, StudyMaterialDownloadManager.tasks)
            }
        }
    }

    // Resets to Loading, then runs two sibling coroutines in parallel: one asks the download
    // manager for chapters of the study_material kind, the other fetches the file list. Only the
    // second writes state.
    fun getDownloadData() {
        getBatchDownloadJob?.cancel()
        _batchDownloadState.update {
            StudyBatchDownloadUiState.Loading
        }
        getBatchDownloadJob =
            viewModelScope.launch {
                launch {
                    StudyMaterialDownloadManager.fetchChapters("study_material")
                }
                launch {
                    val apiData = apiCall {
                        val moshi = APIFactory.getMoshiApiService(MaterialApiService::class.java)
                        moshi.getBatchDownloadFiles(
                            mapOf(
                                "rootNumber" to rootNumber,
                                "entityType" to if (entityType.isEmpty()) "" else entityType,
                                "parentNumber" to if (parentNumber.isEmpty()) "" else parentNumber
                            )
                        )
                    }
                    when (apiData) {
                        is Success -> {
                            MyLogger.d(
                                "GGGGG",
                                "jiekou ok"
                            )
                            apiData.data?.let {
                                val batchDownList = mutableListOf<StudyBatchDownloadFileUIState>()
                                // Rows whose entityType is 0 or 1 are left out; every other entry
                                // is converted with toUiState.
                                it.panDownloadVOList.forEach { panDownloadVO ->
                                    if (panDownloadVO.entityType != 1 && panDownloadVO.entityType != 0) {
                                        batchDownList.add(panDownloadVO.toUiState())
                                    }
                                }
                                // An empty list after filtering counts as NoData even if the
                                // response had entries.
                                if (!batchDownList.isNullOrEmpty()) {
                                    MyLogger.d(
                                        "GGGGG",
                                        "jiekou ok2 ${batchDownList.size}" + "\n" + "   ${batchDownList}"
                                    )
                                    // Statuses are set before publishing, so the first HasData
                                    // already reflects tasks that exist.
                                    checkDownLoadingStatus(
                                        batchDownList,
                                        StudyMaterialDownloadManager.tasks
                                    )
                                    _batchDownloadState.update {
                                        val currentList: List<StudyBatchDownloadFileUIState> =
                                            batchDownList
                                        // The tip starts at zero selected regardless of the
                                        // statuses just set, and allSelected takes the HasData
                                        // default. Both are recomputed on the next refreshData or
                                        // selection change.
                                        StudyBatchDownloadUiState.HasData(
                                            currentList,
                                            assembleSelectedTips(0, 0)
                                        )
                                    }
                                } else {
                                    MyLogger.d(
                                        "GGGGG",
                                        "jiekou ok333"
                                    )
                                    _batchDownloadState.update {
                                        StudyBatchDownloadUiState.NoData
                                    }
                                }
                            }
                        }

                        is Failure -> {
                            // Any Failure from apiCall maps to ERROR; loading again means calling
                            // getDownloadData.
                            MyLogger.d("GGGGG", "jiekou no ok")
                            _batchDownloadState.update {
                                StudyBatchDownloadUiState.ERROR
                            }
                        }
                    }
                }
            }
    }

    /**
     * 全选或取消全选
     */
    fun selectAllOrDeselectAll() {
        // Toggles on the stored allSelected flag. When it is false, every UNSELECT row becomes
        // SELECT, and the tip counts all rows that are now SELECT. When it is true, every SELECT
        // row becomes UNSELECT and the tip shows zero. Rows in other statuses never change.
        viewModelScope.launch {
            val oldState = _batchDownloadState.value
            if (oldState is StudyBatchDownloadUiState.HasData) {
                val actionList: MutableList<StudyBatchDownloadFileUIState> = mutableListOf()
                oldState.batchDownloadList.forEach {
                    // actionList stays empty when allSelected is true, which is why the tip then
                    // reports zero.
                    if (!oldState.allSelected) {
                        if (it.status == StudyMaterialSelectStatusType.SELECT || it.status == StudyMaterialSelectStatusType.UNSELECT) {
                            actionList.add(it)
                        }
                    }
                }
                // Skips the update when nothing could be selected, for example when every row is
                // already downloaded or downloading.
                if (oldState.allSelected || actionList.isNotEmpty()) {
                    _batchDownloadState.update { state ->
                        val finalList: MutableList<StudyBatchDownloadFileUIState> = mutableListOf()
                        oldState.batchDownloadList.forEach {
                            finalList.add(
                                if (oldState.allSelected) {
                                    if (it.status == StudyMaterialSelectStatusType.SELECT) {
                                        it.copy(status = StudyMaterialSelectStatusType.UNSELECT)
                                    } else {
                                        it
                                    }
                                } else {
                                    if (it.status == StudyMaterialSelectStatusType.UNSELECT) {
                                        it.copy(status = StudyMaterialSelectStatusType.SELECT)
                                    } else {
                                        it
                                    }
                                }
                            )
                        }
                        // Example: rows of SELECT 10, UNSELECT 20 and DOWNLOADED 5 put the first
                        // two in actionList. That gives a tip for 2 files totalling 30, and
                        // allSelected becomes true.
                        var fileSize: Long = 0
                        actionList.forEach { fileSize += it.fileSize }
                        StudyBatchDownloadUiState.HasData(
                            finalList,
                            assembleSelectedTips(actionList.size, fileSize),
                            !oldState.allSelected
                        )
                    }
                }
            }
        }
    }

    // Submits every SELECT row as a download task in its own coroutine and immediately signals the
    // start event, without waiting for submission to finish. With no SELECT row it sends a toast
    // instead.
    fun startDownload() {
        viewModelScope.launch {
            when (val oldState = _batchDownloadState.value) {
                is StudyBatchDownloadUiState.HasData -> {
                    val selectList = oldState.batchDownloadList.filter { it.status == StudyMaterialSelectStatusType.SELECT}
                    if (selectList.isNotEmpty()) {
                        postDownloadCountJob?.cancel()
                        postDownloadCountJob = viewModelScope.launch {
                            StudyMaterialDownloadManager.downloadAll(
                                selectList.map {
                                    // Each task is tied to the signed-in user and the row's
                                    // fileId, so the task list later matches back to rows through
                                    // the fileId map in checkStatus.
                                    val build = MaterialEntity.buildDownloadTask(
                                        SignInUser.getInstance().userId,
                                        it.fileId,
                                        it.fileUrl,
                                        it.fileSize,
                                        "study_material",
                                        "0",
                                        convertToDownloadJson(it)
                                    )
                                    MyLogger.d("GGGGG",build.toString())
                                    build
                                }, false
                            )
                        }
                        _startDownloadEvent.trySend("")
                    } else {
                        _toastEvent.trySend(
                            IAppContext.application.getString(R.string.study_download_no_select_material)
                        )
                    }
                }

                else -> {}
            }
        }
    }


    // Ignores modelClass and always builds this view model from the three strings, which is why
    // the cast is unchecked.
    class StudyBatchDownloadViewModelFactory(
        private val rootNumber: String,
        private val entityType: String,
        private val parentNumber: String
    ) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return StudyMaterialBatchDownloadViewModel(
                rootNumber,
                entityType,
                parentNumber
            ) as T
        }
    }


    // Maps stored task states to row statuses. Any state not listed becomes UNKNOWN, which
    // checkStatus keeps and the selection methods never toggle.
    fun MaterialEntity.DownloadStatus.toMaterialSelectStatusType(): StudyMaterialSelectStatusType {
        return when (this) {
            MaterialEntity.DownloadStatus.DOWNLOADING -> StudyMaterialSelectStatusType.DOWNLOADING
            MaterialEntity.DownloadStatus.PENDING -> StudyMaterialSelectStatusType.PENDING
            MaterialEntity.DownloadStatus.FAILED -> StudyMaterialSelectStatusType.FAILED
            MaterialEntity.DownloadStatus.PAUSED -> StudyMaterialSelectStatusType.PAUSED
            MaterialEntity.DownloadStatus.SUCCESS -> StudyMaterialSelectStatusType.DOWNLOADED
            else -> {
                StudyMaterialSelectStatusType.UNKNOWN
            }
        }
    }

    // Called with a row carrying its new status. It writes that status in place into every row
    // with the same fileId in the current list. It then publishes a new HasData over the same list
    // with a fresh tip and allSelected.
    override operator fun invoke(fileUIStateData: StudyBatchDownloadFileUIState) {
        viewModelScope.launch {
            MyLogger.d("GGGGGG", "invoke here + $fileUIStateData " + " + ${fileUIStateData.hashCode()}")
            val oldState = _batchDownloadState.value
            if (oldState is StudyBatchDownloadUiState.HasData) {
                var allSelected = true
                oldState.batchDownloadList.forEach {
                    if (it.fileId == fileUIStateData.fileId) {
                        it.status = fileUIStateData.status
                    }
                    if (it.status == StudyMaterialSelectStatusType.UNSELECT) {
                        allSelected = false
                    }
                }
                val selectList = oldState.batchDownloadList.filter { it.status == StudyMaterialSelectStatusType.SELECT }
                MyLogger.d("GGGGGG", "invoke here3 + $selectList")
                // allSelected is true only when no row is UNSELECT and at least one is SELECT. For
                // example, rows SELECT and DOWNLOADED give true, while a list of only DOWNLOADED
                // rows gives false because nothing is selected.
                allSelected = allSelected && (selectList.isNotEmpty())
                _batchDownloadState.update {
                    StudyBatchDownloadUiState.HasData(
                        oldState.batchDownloadList, assembleSelectedTips(selectList.size, selectList.sumOf { it.fileSize }), allSelected
                    )
                }
            }
        }
    }
}
