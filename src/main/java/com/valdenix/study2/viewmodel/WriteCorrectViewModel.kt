/*
 * Runs a photo-correction screen: it compresses each photo path held in saved state, uploads the
 * files in parallel, sends the resulting URLs in one correction request, and merges the per-photo
 * results into a single state flow. While that runs, a ticker coroutine moves a progress value
 * toward 0.99 as long as the status is LOADING. Success only fills in data and emits the detail
 * URL; the screen then calls startFakeLoading and fakeLoadingFinish to move the status from
 * LOADING through FAKE_LOADING_FINISH to SUCCESS. Feedback categories and feedback posts use their
 * own flows. One-shot events go through channels that are exposed as flows.
 */
package com.valdenix.study2.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.study2.api.Study2Api
import com.valdenix.study2.api.param.CorrectFeedbackParam
import com.valdenix.study2.api.param.WriteCorrectParam
import com.valdenix.study2.data.CorrectLoadingUIState
import com.valdenix.study2.data.CorrectStatus
import com.valdenix.study2.data.CorrectStatusUIState
import com.valdenix.study2.data.FeedbackUiState
import com.valdenix.study2.data.WriteCorrectAnalysisUIState
import com.valdenix.study2.data.WriteCorrectPhotoUIState
import com.valdenix.study2.data.makeCommonTrackParams
import com.valdenix.study2.data.toReviewUIState
import com.valdenix.study2.data.toUIState
import com.valdenix.study2.data.toWritingCorrectionTimesInfoUIState
import com.valdenix.study2.ui.activity.studyPhotoCorrectDir
import com.valdenix.study2.ui.uistate.WriteRenderCorrectUIState
import com.valdenix.study2.ui.uistate.WriteSubjectAnswerUIState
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
import com.callaria.superclass.utils.UploadCallback
import com.callaria.superclass.utils.UploadFileUtils
import com.callaria.superclass.utils.UploadType
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class WriteCorrectViewModel(
    private val handle: SavedStateHandle
) : ViewModel() {
    /**
     * Passed to Luban's ignoreBy in compressPhoto.
     */
    private val compressIgnoreThreshold = 500

    // status 4: not started yet
    private val correctStateFlow = MutableStateFlow(
        WriteCorrectAnalysisUIState(
            photoList = getPhotoPathList().map {
                WriteCorrectPhotoUIState(
                    localPath = it,
                    status = CorrectStatus.INIT
                )
            },
            correctStatusUISate = CorrectStatusUIState(
                status = CorrectStatus.INIT
            )
        )
    )

    val correctState = correctStateFlow.asStateFlow()

    private val feedbackStateFlow = MutableStateFlow<FeedbackUiState>(FeedbackUiState.NoData)
    val feedbackState: StateFlow<FeedbackUiState> = feedbackStateFlow.asStateFlow()
    /**
     * These channels are created with the default capacity, so trySend delivers an event only if a
     * collector is waiting at that moment; otherwise the event is dropped.
     */
    private val feedbackFinishChannel = Channel<Boolean>()
    val feedbackFinishEvent = feedbackFinishChannel.receiveAsFlow()

    private val loadingFinishChannel = Channel<Boolean>()
    val loadingFinishEvent = loadingFinishChannel.receiveAsFlow()

    private val detailUrlChannel = Channel<String>()
    val detailUrlEvent = detailUrlChannel.receiveAsFlow()

    /**
     * Holds the progress ticker so that addLoadingTask never runs two at once and onCleared can
     * cancel it.
     */
    private var loadingJob: Job? = null

    private val loadingTickMillis = 100L
    /**
     * The fraction of the remaining distance that each tick covers. If getPhotoCorrectTime returns
     * 10000, then 100 / 10000 * 100 / 100 = 0.01. Progress then goes 0, 0.01, 0.0199 and so on,
     * and needs about 458 ticks (about 46 s) to reach 0.99.
     */
    private val progressStep = 100f / Switcher.getPhotoCorrectTime(10000) * loadingTickMillis / 100

    /**
     * Wraps Luban's callback in a coroutine. It resumes with the compressed file, or with null on
     * error, so the caller skips that photo.
     */
    private suspend fun compressPhoto(path: String): File? {
        return suspendCoroutine {
            Luban.with(IAppContext.getApplication())
                .load(path)
                .ignoreBy(compressIgnoreThreshold) // 小于该值的图片不压缩
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}

                    override fun onSuccess(file: File?) {
                        it.resume(file)
                    }

                    override fun onError(e: Throwable?) {
                        it.resume(null)
                        reportUploadError(e?.message ?: "compressPhoto unknown error")
                    }
                }).launch()
        }
    }

    /**
     * Sends every uploaded URL plus the saved-state ids in one request. On success it fills in the
     * results but leaves the status for startFakeLoading to change.
     */
    private suspend fun upload2Server(imageUrls: List<String>) {
        val response = apiCall(false) {
            Study2Api.correctService.fetchWriteCorrect(
                WriteCorrectParam(
                    imageUrls,
                    getSubjectId(),
                    getQuestionId(),
                    getQrcodeId(),
                    getEquityNumber()
                )
            )
        }

        if (response is Success) {
            correctStateFlow.update {
                it.copy(
                    photoList = response.data.sentenceReviewPageList.toReviewUIState().let { uistatelist ->
                        it.photoList.mapIndexed { index, item ->
                            item.copy(
                                subjectAnalysisList = uistatelist.getOrNull(index) ?: emptyList(),
                                rotate = response.data.rotateAngle.getOrNull(index) ?: 0
                            )
                        }
                    },
                    detailUrl = response.data.questionDetailJumpUrl,
                    searchId = response.data.searchId,
                    commonTrackParams = response.data.makeCommonTrackParams(),
                    writingCorrectionTimesInfoUIState = response.data.writingCorrectionTimesInfo.toWritingCorrectionTimesInfoUIState()
                )
            }
            // Emitted after the state update, so collectors see the new detailUrl already stored
            // in the state.
            detailUrlChannel.trySend(response.data.questionDetailJumpUrl)
        } else if (response is Failure) {
            correctStateFlow.update {
                val errorCode = it.correctStatusUISate
                // map server error codes to failure statuses
                val status = when ((response.exception as? ApiException)?.code) {
                    7001 -> 1
                    7015 -> 6
                    else -> 2
                }
                // Resetting loadingUIState and leaving LOADING makes the ticker's next pass find
                // no change, so it stops itself.
                it.copy(
                    correctStatusUISate = errorCode.copy(
                        status = status,
                        loadingUIState = CorrectLoadingUIState()
                    )
                )
            }
            // Reads the status after the update, so the report carries the mapped value.
            reportUploadError("上传失败 ${correctStateFlow.value.correctStatusUISate.status}")
        }
    }

    /**
     * Sets the same status on the overall state and on every photo, so they stay in step.
     */
    private fun updateCorrectStatus(correctStatus: Int) {
        correctStateFlow.update {
            it.copy(
                correctStatusUISate = it.correctStatusUISate.copy(
                    status = correctStatus
                ), photoList = it.photoList.map { photo ->
                    photo.copy(
                        status = correctStatus
                    )
                }
            )
        }
    }

    private fun addLoadingTask() {
        // Starts a ticker only when none exists or the previous one has ended, so repeated calls
        // don't speed up the progress.
        if (loadingJob == null || loadingJob?.isActive == false) {
            loadingJob = viewModelScope.launch {
                while (isActive) {
                    var progressChanged = false
                    correctStateFlow.update {
                        // The progress moves only while the status is LOADING and progress is
                        // below 0.99. Each step adds (1 - p) * progressStep, so progress
                        // approaches 1 without ever reaching it.
                        if (it.correctStatusUISate.status == CorrectStatus.LOADING &&
                            it.correctStatusUISate.loadingUIState.progressPercent < 0.99) {
                            progressChanged = true
                            it.copy(
                                correctStatusUISate = it.correctStatusUISate.copy(
                                    loadingUIState = it.correctStatusUISate.loadingUIState.copy(
                                        progressPercent = it.correctStatusUISate.loadingUIState.progressPercent + (1 - it.correctStatusUISate.loadingUIState.progressPercent) * progressStep
                                    )
                                )
                            )
                        } else {
                            it
                        }
                    }
                    if (progressChanged) {
                        delay(loadingTickMillis)
                    } else {
                        // Cancels the ticker's own coroutine; the while check then sees isActive
                        // false and the loop ends.
                        cancel()
                    }
                }
            }
        }
    }

    /**
     * Resumes with the uploaded URL, or with null when the upload fails or the URL is blank. A
     * null drops that photo from the correction request.
     */
    private suspend fun uploadFile(file: File): String? {
        return suspendCoroutine {
            UploadFileUtils.getInstance()
                .uploadFileToServer(IAppContext.getApplication(), UploadFileData().apply {
                    filePath = file.path
                    fileType = 1
                }, object : UploadCallback {
                    override fun onSuccess(type: UploadType?, data: UploadFileData?, urlInfo: UploadAliyunResult?) {
                        it.resume(data?.uploadedUrl?.takeIf { header -> header.isNotBlank() })
                    }

                    override fun onFailed(data: UploadFileData?, retCode: Int) {
                        it.resume(null)
                        reportUploadError("upload2OSS errorCode = $retCode")
                    }

                    override fun onProgress(curPos: Long, totalSize: Long) {}
                })
        }
    }

    private fun reportUploadError(msg: String) {
        Tracker.d("作文拍照批改上传失败")
            .withString("msg", msg)
            .trackToBizTable()
    }

    /**
     * Each saved-state getter returns an empty string when its key is missing.
     */
    private fun getEquityNumber(): String {
        return handle["equityNumber"] ?: ""
    }

    private fun getSubjectId(): String {
        return handle["subjectId"] ?: ""
    }

    private fun getQuestionId(): String {
        return handle["questionId"] ?: ""
    }

    /**
     * Read both for the initial state and again at upload time, so uploads always use the
     * saved-state paths, not photoList.
     */
    private fun getPhotoPathList(): List<String> {
        val array = handle.get<ArrayList<String>>("photoPathList") ?: return emptyList()
        return array.toList()
    }

    private fun getQrcodeId(): String {
        return handle["qrcodeId"] ?: ""
    }

    /**
     * Only valid from LOADING; in any other status this does nothing.
     */
    fun startFakeLoading() {
        if (correctStateFlow.value.correctStatusUISate.status == CorrectStatus.LOADING) {
            updateCorrectStatus(CorrectStatus.FAKE_LOADING_FINISH)
        }
    }

    /**
     * Only acts from FAKE_LOADING_FINISH, so a second call does nothing and the finish event is
     * sent at most once per correction.
     */
    fun fakeLoadingFinish() {
        if (correctStateFlow.value.correctStatusUISate.status == CorrectStatus.FAKE_LOADING_FINISH) {
            loadingFinishChannel.trySend(true)
            updateCorrectStatus(CorrectStatus.SUCCESS)
        }
    }

    /**
     * Only the answer half of the pair is used. Across all photos, exactly the answers whose
     * numSign matches are selected and all others are cleared, so matching numSigns on different
     * photos are all selected together.
     */
    fun onSubjectSelect(clickPair: Pair<WriteRenderCorrectUIState, WriteSubjectAnswerUIState>) {
        correctStateFlow.update {
            it.copy(
                photoList = it.photoList.map { correctPhotoState -> // 整个
                    correctPhotoState.copy(
                        subjectAnalysisList = correctPhotoState.subjectAnalysisList.map { correctState -> // 一张照片的答案
                            correctState.copy(
                                answerList = correctState.answerList.map { answerState ->
                                    answerState.copy(
                                        isSelected = answerState.numSign == clickPair.second.numSign
                                    )
                                }
                            )
                        }
                    )
                }
            )
        }
    }

    /**
     * Sets isPopAble on every analysis entry of every photo to the same flag.
     */
    fun changeRenderPopAble(isDialogPopping: Boolean) {
        correctStateFlow.update {
            it.copy(
                photoList = it.photoList.map { correctPhotoState ->
                    correctPhotoState.copy(
                        subjectAnalysisList = correctPhotoState.subjectAnalysisList.map { correctState ->
                            correctState.copy(
                                isPopAble = isDialogPopping
                            )
                        }
                    )
                }
            )
        }
    }

    fun fetchFeedbackTab() {
        // A loaded list is kept for good; after NoData or ERROR, the next call tries again.
        if (feedbackStateFlow.value is FeedbackUiState.HasData) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val response = apiCall(false) {
                Study2Api.correctService.fetchFeedbackTab(2)
            }
            if (response is Success) {
                // A successful response with an empty list is treated the same as having no data.
                if (response.data.feedbackTypeList.isNotEmpty()) {
                    feedbackStateFlow.update {
                        FeedbackUiState.HasData(response.data.feedbackTypeList.map { feedback ->
                            feedback.toUIState()
                        })
                    }
                } else {
                    feedbackStateFlow.update {
                        FeedbackUiState.NoData
                    }
                }
            } else if (response is Failure) {
                feedbackStateFlow.update {
                    FeedbackUiState.ERROR
                }
            }
        }

    }


    /**
     * Emits true only when the post succeeds. The searchId comes from the most recent correction
     * result, or from the initial state if no correction has succeeded yet.
     */
    fun postFeedback(selectedTabs: List<Int>, desc: String) {
        viewModelScope.launch {
            feedbackFinishChannel.trySend(
                apiCall(false) {
                    Study2Api.correctService.postFeedback(
                        CorrectFeedbackParam(
                            searchId = correctStateFlow.value.searchId,
                            problemTypeList = selectedTabs,
                            problemDesc = desc,
                            problemScene = 2
                        )
                    )
                } is Success
            )
        }
    }

    fun postPhotoToCorrect() {
        // Blocks a second submit while a correction is running; from any other status, including a
        // failure, the flow starts again.
        if (correctStateFlow.value.correctStatusUISate.status == CorrectStatus.LOADING) {
            return
        }
        correctStateFlow.update {
            it.copy(
                photoList = it.photoList.map { photoState ->
                    photoState.copy(
                        status = CorrectStatus.LOADING
                    )
                },
                correctStatusUISate = it.correctStatusUISate.copy(
                    status = CorrectStatus.LOADING
                )
            )
        }

        // Started after the status becomes LOADING; otherwise the ticker's first pass would find
        // nothing to advance and stop.
        addLoadingTask()

        viewModelScope.launch(Dispatchers.IO) {
            val uploadJobs = getPhotoPathList().map {
                // All photos are compressed and uploaded at the same time. Photos that fail are
                // removed by mapNotNull, and if all of them fail the request still goes out with
                // an empty list.
                async {
                    compressPhoto(it)?.let { compressedFile ->
                        uploadFile(compressedFile)?.also { _ ->
                            if (it != compressedFile.path) {
                                FileUtil.deleteFile(compressedFile.path)
                            }
                        }
                    }
                }
            }.mapNotNull { it.await() }

            upload2Server(uploadJobs.toList())
        }
    }

    /**
     * Releases the upload utility, clears the photo-correction directory and stops the ticker
     * before the scope itself is cancelled.
     */
    override fun onCleared() {
        UploadFileUtils.getInstance().destroy(IAppContext.getApplication())
        FileUtil.deleteFolderFile(studyPhotoCorrectDir, false)
        loadingJob?.cancel()
        super.onCleared()
    }
}
