/*
 * Drives a photo-correction screen. Each saved photo path becomes one entry in a state flow, and
 * each entry is compressed, uploaded and sent to the correction service. In example mode an
 * example result is fetched instead. Entries are matched by localPath, so every change goes
 * through updateState, which swaps in the copy with the same path. While any entry is LOADING, one
 * shared ticker coroutine advances its progress bar. Results arrive as FAKE_LOADING_FINISH and
 * only become SUCCESS when fakeLoadingFinish is called. Feedback tabs, feedback posting and error
 * recording run beside this, and their one-shot outcomes go out through unlimited channels.
 */
package com.valdenix.study2.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.study2.api.Study2Api
import com.valdenix.study2.api.param.CorrectFeedbackParam
import com.valdenix.study2.api.param.CorrectParam
import com.valdenix.study2.api.param.CorrectRecordErrorsParam
import com.valdenix.study2.data.CorrectAnalysisUIState
import com.valdenix.study2.data.CorrectLoadingUIState
import com.valdenix.study2.data.CorrectRecordErrorsUiState
import com.valdenix.study2.data.CorrectStatus
import com.valdenix.study2.data.CorrectStatusUIState
import com.valdenix.study2.data.FeedbackTabUiState
import com.valdenix.study2.data.FeedbackUiState
import com.valdenix.study2.data.calculate2toSubjectUIState
import com.valdenix.study2.data.toLabelUIState
import com.valdenix.study2.data.toSubjectUIState
import com.valdenix.study2.data.toUIState
import com.valdenix.study2.data.updateRecordedErrors
import com.valdenix.study2.ui.activity.studyPhotoCorrectDir
import com.valdenix.study2.ui.uistate.CorrectType
import com.valdenix.study2.utils.trackAutoRecordErrorsClick
import com.valdenix.study2.utils.trackShow
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.FileUtil
import com.callaria.superclass.bean.UploadAliyunResult
import com.callaria.superclass.bean.UploadFileData
import com.callaria.superclass.common.Switcher
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.render.ImageLoader
import com.callaria.superclass.ui.render.listener.OnBitmapLoadListener
import com.callaria.superclass.utils.UploadCallback
import com.callaria.superclass.utils.UploadFileUtils
import com.callaria.superclass.utils.UploadType
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Inputs come from the SavedStateHandle keys bookId, grade, subject, correctType, photoPathList
 * and exampleMode, and each getter below reads the handle again on every access.
 */
class CorrectResultViewModel(private val stateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Set once per ViewModel from the creation time in milliseconds, and sent as searchId on every
     * correction request, both the example request and photo requests.
     */
    private val sessionId = System.currentTimeMillis().toString()

    /**
     * The ticker that animates loading progress; addLoadingTask reuses it while it is active, and
     * onCleared cancels it.
     */
    private var loadingJob: Job? = null

    /**
     * Missing keys fall back to empty strings for bookId, grade and subject.
     */
    private val bookId: String
        get() = stateHandle.get<String>("bookId").orEmpty()

    private val grade: String
        get() = stateHandle.get<String>("grade").orEmpty()

    private val subject: String
        get() = stateHandle.get<String>("subject").orEmpty()

    /**
     * Falls back to COMMON_CORRECT when absent; isCalculateCorrect compares this value against
     * CALCULATE_CORRECT.
     */
    private val correctType: Int
        get() = stateHandle.get<Int>("correctType") ?: CorrectType.COMMON_CORRECT.type

    /**
     * Passed to Luban's ignoreBy as its size threshold for compression.
     */
    private val compressIgnoreSize = 500

    /**
     * Builds a fresh list from the saved ArrayList on each read, or an empty list when the key is
     * absent, which gives no entries outside example mode.
     */
    private val photoPathList: List<String>
        get() {
            return stateHandle.get<ArrayList<String>>("photoPathList")?.toList()
                ?: emptyList()
        }

    private val isExampleMode: Boolean
        get() {
            return stateHandle.get<Boolean>("exampleMode") ?: false
        }

    private val isCalculateCorrect: Boolean
        get() = correctType == CorrectType.CALCULATE_CORRECT.type

    // 每一项以localPath作为标识
    private val correctStates = MutableStateFlow(
        if (isExampleMode) {
            // Example mode starts with one default entry whatever photoPathList holds, and
            // postExample later overwrites every entry in the list.
            listOf(CorrectAnalysisUIState())
        } else {
            // Creates one entry per photo in order, and only the final one gets isLastOne; with
            // three paths, indexes 0 and 1 get false and index 2 gets true.
            photoPathList.mapIndexed { index, path ->
                CorrectAnalysisUIState(
                    localPath = path,
                    isLastOne = index == photoPathList.size - 1
                )
            }
        }
    )
    val correctState = correctStates.asStateFlow()

    /**
     * Starts as NoData; fetchFeedbackTab moves it to HasData, NoData or ERROR, and only HasData
     * blocks later fetches.
     */
    private val mutableFeedbackState = MutableStateFlow<FeedbackUiState>(FeedbackUiState.NoData)
    val feedbackState = mutableFeedbackState.asStateFlow()
    /**
     * These are unlimited buffered channels, and trySend queues the event until a collector
     * receives it.
     */
    private val feedbackFinishChannel = Channel<Boolean>(Channel.UNLIMITED)
    /**
     * Carries one true or false value per postFeedback call.
     */
    val feedbackFinishEvent = feedbackFinishChannel.receiveAsFlow()

    private val recordErrorsChannel = Channel<CorrectRecordErrorsUiState>(Channel.UNLIMITED)
    /**
     * Receives SuccessRecord, SuccessAutoRecord or Failure from postRecordErrors.
     */
    val recordErrorsFinishEvent = recordErrorsChannel.receiveAsFlow()

    /**
     * Sets the tick period of the ticker. progressSpeed below simplifies to 100 divided by the
     * configured correction time; with 10000 it is 0.01, so each tick closes 1% of the remaining
     * gap.
     */
    private val loadingIntervalMs = 100L

    // 按批改时长（默认10000）计算每次刷新时进度增长的比率
    private val progressSpeed = 100f / Switcher.getPhotoCorrectTime(
        10000
    ) * loadingIntervalMs / 100

    /**
     * Starts one ticker shared by all entries. A second call while it runs does nothing, because
     * each tick walks the whole list.
     */
    private fun addLoadingTask() {
        if (loadingJob?.isActive == true) {
            return
        }
        loadingJob = viewModelScope.launch {
            while (isActive) {
                // Recomputed on every tick; it decides whether the loop sleeps or stops.
                var hasLoading = false
                correctStates.update { list: List<CorrectAnalysisUIState> ->
                    list.map {
                        val loadingUIState = it.correctStatusUISate.loadingUIState
                        // The 0.99 cap stops the bar short of full, so only a status change such
                        // as FAKE_LOADING_FINISH or a failure ends an entry's animation.
                        if (
                            it.correctStatusUISate.status == CorrectStatus.LOADING &&
                            loadingUIState.progressPercent < 0.99
                        ) {
                            // Loading进行中
                            hasLoading = true
                            // The step shrinks as progress grows, and progress never passes 1. At
                            // speed 0.01, 0 becomes 0.01, then 0.0199. Reaching 0.99 takes about
                            // 459 ticks, roughly 46 seconds at 100 ms.
                            val currentSpeed = (1 - loadingUIState.progressPercent) * progressSpeed
                            it.copy(correctStatusUISate = it.correctStatusUISate.copy(
                                loadingUIState = loadingUIState.copy(
                                    progressPercent = (loadingUIState.progressPercent + currentSpeed))
                            ))
                        } else {
                            // Loading结束
                            it
                        }
                    }
                }
                // When nothing is loading the coroutine cancels itself; isActive then turns false
                // and the loop ends, so the next addLoadingTask call starts a new job.
                if (hasLoading) {
                    delay(loadingIntervalMs)
                } else {
                    cancel()
                }
            }
        }
    }

    /**
     * 状态为4时重新发起批改
     */
    fun lazyPostCorrect(position: Int) {
        // Positions past the end are ignored. Only INIT entries start a request, so entries that
        // are loading, finished or failed are not posted again here.
        if (correctStates.value.size <= position) {
            return
        }
        if (correctStates.value[position].correctStatusUISate.status == CorrectStatus.INIT) {
            prePostCheck(position)
        }
    }

    /**
     * pre check before start to post
     */
    fun prePostCheck(position: Int) {
        if (correctStates.value.size <= position) return
        // Replaces the whole status with a new one that holds only LOADING, dropping earlier
        // progress, failure flags and the example URL. It then starts the ticker, which would stop
        // at once if it found nothing loading.
        updateState(
            correctStates.value[position].copy(
                correctStatusUISate = CorrectStatusUIState(
                    status = CorrectStatus.LOADING,
                )
            )
        )
        addLoadingTask()
        if (isExampleMode) {
            // Reads the entry again so postExample gets the LOADING copy, which markUploadFailed
            // builds on if the example request fails.
            postExample(correctStates.value[position])
        } else {
            postPhotoToCorrect(position)
        }
    }

    /**
     * 压缩、上传图片后请求批改结果，出错时标记为失败
     */
    private fun postPhotoToCorrect(position: Int) {
        // Uncaught failures from compression, upload or the later steps land here. The entry is
        // read at failure time, so a compressedPath already stored gets deleted. Upload errors
        // become NET_ERROR; compression and any other error become NOT_ANALYSIS.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            val uiState = correctStates.value[position]
            when (throwable) {
                is CompressException -> markUploadFailed(
                    uiState = uiState,
                    status = CorrectStatus.NOT_ANALYSIS,
                    msg = throwable.message.toString()
                )
                is UploadException -> markUploadFailed(
                    uiState = uiState,
                    status = CorrectStatus.NET_ERROR,
                    msg = throwable.message.toString()
                )
                else -> markUploadFailed(
                    uiState = uiState,
                    status = CorrectStatus.NOT_ANALYSIS,
                    msg = throwable.message.toString()
                )
            }
            deleteCompressedFile(uiState)
        }

        viewModelScope.launch(exceptionHandler) {
            // The entry is read again at each step because updateCompressedPath replaces it; the
            // fresh copy carries compressedPath for the deletion after upload.
            val file = compressPhoto(correctStates.value[position])
            updateCompressedPath(correctStates.value[position], file)
            // The compressed copy is deleted right after the upload returns a URL, before the
            // correction request is made.
            val url = uploadFileToServer(file)
            deleteCompressedFile(correctStates.value[position])
            fetchCorrectResult(position, url)
        }
    }

    /**
     * Requests the example result with getExample set to true and no image URL, then loads
     * correctionExampleUrl as a bitmap. The entry shows NET_ERROR if the bitmap fails to load and
     * FAKE_LOADING_FINISH if it loads.
     */
    private fun postExample(uiState: CorrectAnalysisUIState) {
        viewModelScope.launch {
            val apiResult = apiCall(false) {
                Study2Api.correctService.fetchPhotoCorrect(
                    CorrectParam(
                        searchId = sessionId,
                        imageUrl = "",
                        getExample = true,
                        correctionType = correctType,
                        bookId = bookId,
                        grade = grade,
                        subject = subject
                    )
                )
            }
            if (apiResult is Success) {
                val data = apiResult.data
                ImageLoader.getInstance().load(
                        IAppContext.getApplication(),
                        data.correctionExampleUrl,
                        object : OnBitmapLoadListener {

                            override fun onBitmapGet(bitmap: Bitmap) {
                                onLoadBitmap(bitmap)
                            }

                            override fun onFailure(e: Exception) {
                                onLoadBitmap(null)
                            }

                            private fun onLoadBitmap(bitmap: Bitmap?) {
                                // Applies to every entry, which in example mode is the single one
                                // created at startup. The example flags and isLastOne are forced
                                // on, and record-error is hidden.
                                correctStates.update { list: List<CorrectAnalysisUIState> ->
                                    list.map {
                                        it.copy(
                                            rotate = data.rotate,
                                            subjectAnalysisList = data.calculateList.calculate2toSubjectUIState(),
                                            labelList = data.labelList.toLabelUIState(),
                                            correctionNumber = data.correctionNumber,
                                            correctStatusUISate = it.correctStatusUISate.copy(
                                                    status = if (bitmap == null) CorrectStatus.NET_ERROR else CorrectStatus.FAKE_LOADING_FINISH,
                                                    isShowHasQuestion = true,
                                                    exampleModel = true,
                                                    hasFailDetailDesc = true,
                                            ),
                                            isLastOne = true,
                                            isShowRecordError = false,
                                            netBitmap = bitmap
                                        ).also { result ->
                                            result.trackShow(
                                                if (isCalculateCorrect) "3" else "2"
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    )
            } else if (apiResult is Failure) {
                // Uses the LOADING copy passed in, so the failure replaces that entry by its
                // localPath.
                markUploadFailed(
                    uiState = uiState,
                    status = CorrectStatus.NET_ERROR,
                    msg = apiResult.exception.message.toString()
                )
            }

        }
    }

    /**
     * Fetches only once: after HasData, calls return at once, while NoData or ERROR allow another
     * try.
     */
    fun fetchFeedbackTab(problemScene: Int? = null) {
        if (mutableFeedbackState.value is FeedbackUiState.HasData) return
        viewModelScope.launch {
            val result = apiCall(false) {
                // Without an explicit scene, calculate correction asks for scene 3 and other types
                // for scene 1; postFeedback makes the same choice.
                val scene = problemScene ?: if (isCalculateCorrect) 3 else 1
                Study2Api.correctService.fetchFeedbackTab(problemScene = scene)
            }
            if (result is Success) {
                val outList = mutableListOf<FeedbackTabUiState>()
                result.data.feedbackTypeList.let { list ->
                    if (list.isEmpty()) {
                        mutableFeedbackState.value =
                            FeedbackUiState.NoData//列表为空，没有数据
                        return@let
                    }
                    for (feedbackType in list) {
                        outList.add(feedbackType.toUIState())
                    }
                    mutableFeedbackState.value = FeedbackUiState.HasData(outList)
                }
            } else if (result is Failure) {
                mutableFeedbackState.value = FeedbackUiState.ERROR
            }
        }
    }

    /**
     * Completes the fake loading step for the entry with the same localPath. Only an entry in
     * FAKE_LOADING_FINISH moves to SUCCESS with a fresh loading state; in any other status the
     * call changes nothing.
     */
    fun fakeLoadingFinish(data: CorrectAnalysisUIState) {
        correctStates.update { states ->
            states.map {
                if (it.localPath == data.localPath && it.correctStatusUISate.status == CorrectStatus.FAKE_LOADING_FINISH) {
                    it.copy(
                        correctStatusUISate = it.correctStatusUISate.copy(
                            status = CorrectStatus.SUCCESS,
                            loadingUIState = CorrectLoadingUIState()
                        )
                    )
                } else {
                    it
                }
            }
        }
    }

    /**
     * compressedPath is only set when compression produced a separate file, so a blank value means
     * there is nothing extra to remove.
     */
    private fun deleteCompressedFile(deleteOne: CorrectAnalysisUIState) {
        if (deleteOne.compressedPath.isNotBlank()) {
            FileUtil.deleteFile(deleteOne.compressedPath)
        }
    }

    /**
     * Wraps the compressor's callbacks in a suspend call. An existing file resumes with that file.
     * A null file, a missing file or an error resumes with CompressException, which
     * postPhotoToCorrect's handler maps to NOT_ANALYSIS.
     */
    private suspend fun compressPhoto(uiState: CorrectAnalysisUIState) =
        suspendCoroutine<File> { continuation ->
            Luban.with(IAppContext.getApplication()).load(uiState.localPath)
                .ignoreBy(compressIgnoreSize).setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        if (file == null) {
                            continuation.resumeWithException(CompressException("file is null"))
                            return
                        }
                        if (file.exists()) {
                            continuation.resume(file)
                        } else {
                            continuation.resumeWithException(CompressException("file not exists"))
                        }
                    }

                    override fun onError(e: Throwable?) {
                        continuation.resumeWithException(CompressException(e?.message ?: "unknown error"))
                    }
                }).launch()
        }

    /**
     * Wraps the upload callback. Success with a non-blank uploadedUrl resumes with that URL. A
     * null or blank URL, or onFailed with its error code, resumes with UploadException, which
     * becomes NET_ERROR.
     */
    private suspend fun uploadFileToServer(file: File): String =
        suspendCoroutine { continuation ->
            val uploadInstance = UploadFileUtils.getInstance()
            uploadInstance.uploadFileToServer(
                IAppContext.getApplication(),
                UploadFileData().apply {
                    this.filePath = file.path
                    this.fileType = 1
                },
                object : UploadCallback {
                    override fun onSuccess(
                        uploadType: UploadType,
                        uploadFile: UploadFileData,
                        result: UploadAliyunResult?
                    ) {
                        uploadFile.uploadedUrl?.let {
                            if (it.isNotBlank()) {
                                continuation.resume(it)
                                return
                            }
                        }
                        continuation.resumeWithException(UploadException("uploadFile uploadedUrl is null"))
                    }

                    override fun onProgress(currentSize: Long, totalSize: Long) {
                        //do nothing now
                    }

                    override fun onFailed(uploadFile: UploadFileData, errorCode: Int) {
                        continuation.resumeWithException(UploadException("errorCode = $errorCode"))
                    }

                })
        }

    /**
     * 拍照上传: 除掉上传错误的其他问题也标注为失败
     */
    private suspend fun fetchCorrectResult(position: Int, url: String) {
        // Sends the uploaded URL with the same sessionId and screen parameters as the example
        // request, but with getExample set to false.
        val result = apiCall(false) {
            Study2Api.correctService.fetchPhotoCorrect(
                CorrectParam(
                    searchId = sessionId,
                    imageUrl = url,
                    getExample = false,
                    correctionType = correctType,
                    bookId = bookId,
                    grade = grade,
                    subject = subject
                )
            )
        }
        if (result is Success) {
            // The entry is read after the request returns, so the latest copy is updated, not the
            // one from before the upload.
            val uiState = correctState.value[position]
            val data = result.data
            // A non-blank failCheckExampleUrl marks an image that could not be analysed; a blank
            // one means the result is usable.
            if (data.failCheckExampleUrl.isBlank()) {
                // Subject items come first, followed by calculate items converted to the same
                // type, in one list. Calculate correction shows the has-question flag and hides
                // record-error; other types do the opposite.
                updateState(
                    uiState.copy(
                        rotate = data.rotate,
                        subjectAnalysisList = data.subjectAnalysisList.toSubjectUIState() + data.calculateList.calculate2toSubjectUIState(),
                        labelList = data.labelList.toLabelUIState(),
                        correctionNumber = data.correctionNumber,
                        correctStatusUISate = uiState.correctStatusUISate.copy(
                            status = CorrectStatus.FAKE_LOADING_FINISH,
                            isShowHasQuestion = isCalculateCorrect
                        ),
                        isShowRecordError = !isCalculateCorrect
                    ).also { newState ->
                        // calculate done
                        newState.trackShow(
                            if (isCalculateCorrect) "3" else "2"
                        )
                    }
                )
            } else {
                // This path records two tracker events: one from markUploadFailed with
                // NOT_ANALYSIS, and one here with status 1.
                markUploadFailed(
                    uiState = uiState,
                    status = CorrectStatus.NOT_ANALYSIS,
                    msg = "口算图片解析出问题",
                    failCheckExampleUrl = data.failCheckExampleUrl
                )
                Tracker.d("拍照批改上传失败")
                    .withInt("status", 1)
                    .withString("msg", "口算图片解析出问题")
                    .trackToBizTable()
            }
        } else if (result is Failure) {
            val uiState = correctState.value[position]
            val exception = result.exception
            // Network and server errors give NET_ERROR, except ApiException code 5200, which gives
            // NOT_ANALYSIS.
            var status = CorrectStatus.NET_ERROR
            if (exception is ApiException){
                if (exception.code == 5200){
                    status = CorrectStatus.NOT_ANALYSIS
                }
            }
            markUploadFailed(
                uiState = uiState,
                status = status,
                msg = exception.message.toString()
            )
        }
    }

    /**
     * Sends the outcome as true or false through feedbackFinishChannel without changing any state;
     * the scene falls back as in fetchFeedbackTab.
     */
    fun postFeedback(
        correctionId: String,
        problemScene: Int?,
        selectedTabs: List<Int>,
        desc: String
    ) {
        viewModelScope.launch {
            val isFeedbackSuccess = apiCall(false) {
                Study2Api.correctService.postFeedback(
                    feedbackParam = CorrectFeedbackParam(
                        correctionId = correctionId,
                        problemTypeList = selectedTabs,
                        problemDesc = desc,
                        problemScene = problemScene ?: if (isCalculateCorrect) 3 else 1
                    )
                )
            } is Success
            feedbackFinishChannel.trySend(isFeedbackSuccess)
        }
    }

    fun postRecordErrors(position: Int, questionIds: List<String>?) {
        // The entry is captured and tracked before the request, and its correctionNumber
        // identifies the result to the service.
        val uiState = correctStates.value[position]
        uiState.trackAutoRecordErrorsClick()
        viewModelScope.launch {
            val result = apiCall(false) {
                Study2Api.correctService.postRecordErrors(
                    param = CorrectRecordErrorsParam(
                        correctionNumber = uiState.correctionNumber,
                        questionIdList = questionIds
                    )
                )
            }
            if (result is Success) {
                // update correctState
                if (questionIds != null) {
                    recordErrorsChannel.trySend(CorrectRecordErrorsUiState.SuccessRecord)
                } else {
                    updateState(uiState.updateRecordedErrors())
                    recordErrorsChannel.trySend(CorrectRecordErrorsUiState.SuccessAutoRecord)
                }
            } else if (result is Failure) {
                val error = result.exception
                // Only ApiException messages are passed on; any other failure sends an empty
                // message.
                val msgError = if (error is ApiException) {
                    error.message.toString()
                } else {
                    ""
                }
                recordErrorsChannel.trySend(CorrectRecordErrorsUiState.Failure(msgError))
            }
        }
    }

    /**
     * Keeps the rest of the entry but overwrites status, the two calculate-only flags, the example
     * URL and the progress. Because the new status is not LOADING, the ticker stops advancing this
     * entry. Each call also logs a tracker event with the status code and message.
     */
    private fun markUploadFailed(
        uiState: CorrectAnalysisUIState,
        status: Int,
        msg: String = "",
        failCheckExampleUrl: String = ""
    ) {
        updateState(
            uiState.copy(
                correctStatusUISate = uiState.correctStatusUISate.copy(
                    status = status,
                    isShowHasQuestion = isCalculateCorrect,
                    hasFailDetailDesc = isCalculateCorrect,
                    failCheckExampleUrl = failCheckExampleUrl,
                    loadingUIState = CorrectLoadingUIState()
                )
            )
        )
        Tracker.d("拍照批改上传失败")
            .withInt("status", status)
            .withString("msg", msg)
            .trackToBizTable()
    }

    /**
     * Replaces every entry whose localPath equals the given one and keeps the list order; a copy
     * whose path matches no entry changes nothing.
     */
    private fun updateState(uiState: CorrectAnalysisUIState) {
        correctStates.update { states ->
            states.map {
                if (it.localPath == uiState.localPath) {
                    uiState
                } else {
                    it
                }
            }
        }
    }

    private fun updateCompressedPath(uiState: CorrectAnalysisUIState, file: File) {
        // When the compressor hands back the original photo path, nothing is stored, so
        // deleteCompressedFile cannot remove the user's original photo.
        if (uiState.localPath == file.path) {
            return
        }
        updateState(uiState.copy(compressedPath = file.path))
    }

    /**
     * Releases the upload helper, clears the correction photo folder outside example mode, and
     * stops the ticker before the base cleanup runs.
     */
    override fun onCleared() {
        UploadFileUtils.getInstance().destroy(IAppContext.getApplication())
        if (!isExampleMode) {
            FileUtil.deleteFolderFile(studyPhotoCorrectDir, false)
        }
        loadingJob?.cancel()
        super.onCleared()
    }

    /**
     * Separate exception types let the handler in postPhotoToCorrect pick NOT_ANALYSIS for
     * compression failures and NET_ERROR for upload failures.
     */
    inner class CompressException(message: String) : Exception(message)
    inner class UploadException(message: String) : Exception(message)
}
