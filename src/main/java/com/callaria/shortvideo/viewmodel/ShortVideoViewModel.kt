/*
 * Backs a vertical short-video pager with a ShortVideoRepo shared by key, and exposes the repo's
 * video list combined with a page status as one StateFlow. It reads its navigation arguments from
 * SavedStateHandle. Fetching, liking, following and collecting each keep their own Job, so a new
 * call cancels the one still running, while load-more skips a call if one is already running.
 * One-off toasts and special-effect animations are sent through channels that the UI collects as
 * flows. During construction the repo is chosen, cleared unless the same moment is being
 * re-entered, seeded with the start position and snapshot, and then tagged with momentNumber.
 * onCleared hands the opened video to the preload cache.
 */
package com.callaria.shortvideo.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.coursedata.api.model.RecommendCardData
import com.valdenix.ui.data.StringUiState
import com.valdenix.ui.data.UiStatus
import com.callaria.shortvideo.R
import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.parseSnapshotData
import com.callaria.shortvideo.api.params.CardContent
import com.callaria.shortvideo.api.params.ExposeRequestParam
import com.callaria.shortvideo.manage.VideoRepoManage
import com.callaria.shortvideo.repo.ShortVideoRepo
import com.callaria.shortvideo.uistate.ShortVideoUIState
import com.callaria.shortvideo.uistate.isVideoCard
import com.callaria.shortvideo.uistate.mapToUIState
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.manager.VideoPreloadCacheManager
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.toast.ToastManager
import com.squareup.moshi.Moshi
import jalnolor.model.SpecialEffectsInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ShortVideoViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * receiveAsFlow gives each sent event to only one collector, and trySend does not suspend, so
     * it never blocks the caller.
     */
    private val toastChannel = Channel<StringUiState>()
    private val toastFlow = toastChannel.receiveAsFlow()

    val toastEvent: Flow<StringUiState> = toastFlow

    private val animChannel = Channel<SpecialEffectsInfo>()
    private val animFlow = animChannel.receiveAsFlow()

    val animEvent: Flow<SpecialEffectsInfo> = animFlow

    private var videoFetchJob: Job? = null
    private var likeJob: Job? = null
    private var followJob: Job? = null
    private var collectJob: Job? = null
    private var fetchMoreJob: Job? = null

    private val moshi by lazy { Moshi.Builder().add(DefaultIfNullFactory()).build() }

    /**
     * The repo key is momentPageType as text when it is nonzero, otherwise pageFrom. For example,
     * type 3 gives "3" whatever pageFrom holds. The getters are declared lower down but read
     * savedStateHandle on each call, so they already work here.
     */
    private val videoRepo: ShortVideoRepo =
        VideoRepoManage.getVideoRepo(if (momentPageType != 0) momentPageType.toString() else pageFrom)

    private val pageStatus: MutableStateFlow<UiStatus> = MutableStateFlow(UiStatus.FirstLoading)
    /**
     * This is true only when the repo was last tagged with this same nonblank momentNumber. It is
     * computed before init rewrites cacheTag, so a blank momentNumber never counts as re-entry.
     */
    private val reenter = videoRepo.cacheTag == momentNumber && momentNumber.isNotBlank()
    val isReenter: Boolean
        get() = reenter


    /**
     * setVideoPosition is passed in as the callback for each mapped card. distinctUntilChanged
     * drops equal lists before they are combined with pageStatus. WhileSubscribed(3000) keeps the
     * upstream alive for 3 s after the last collector leaves.
     */
    val videoUiState: StateFlow<ShortVideoPageUiState> = videoRepo.videoInfoFlow.map {
        it.mapToUIState(::setVideoPosition)
    }.distinctUntilChanged().combine(pageStatus) { videoList, uiStatus ->
        ShortVideoPageUiState(pageStatus = uiStatus, videoList = videoList)
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(3000), ShortVideoPageUiState(UiStatus.FirstLoading)
    )

    /**
     * This changes only on a successful load-more. Once the server reports false, fetchNextMore
     * does nothing for the rest of this ViewModel's life.
     */
    var hasMore: Boolean = true
        private set

    val positionFlow: StateFlow<HashMap<String, Long>> = videoRepo.positionFlow

    init {
        // The cached list is kept when re-entering, so the user returns to the same feed.
        if (!reenter) {
            videoRepo.clearVideoInfo()
        }
        videoRepo.insertVideoPosition(momentNumber, videoPosition)
        MyLogger.d("chen", "isReenter:$reenter")
        // If the snapshot JSON parses to null, nothing is inserted.
        if (snapshotData.isNotBlank()) {
            MyLogger.d("chen", "snapshotData:$snapshotData")
            val recommendCardData = moshi.adapter(RecommendCardData::class.java).fromJson(snapshotData)
            recommendCardData?.let {
                val mapToUIState = it.parseSnapshotData()
                videoRepo.insertSnapshotData(mapToUIState)
            }
        }
        // The tag is set last so that the next ViewModel opened for this moment sees re-entry.
        videoRepo.cacheTag = momentNumber
    }

    /**
     * The parameter shadows the pageStatus field, so inside the lambdas the name means the
     * argument. The field is reached through this@ShortVideoViewModel. For example, SilenceRefresh
     * first becomes SilenceRefresh.loading, then .success or .failed once the result arrives.
     */
    fun fetchVideo(momentNumber: String, pageStatus: UiStatus = UiStatus.FirstLoading) {
        this.pageStatus.update { pageStatus.loading }
        // Only the latest fetch may write the status.
        videoFetchJob?.cancel()
        videoFetchJob = viewModelScope.launch {
            this@ShortVideoViewModel.pageStatus.update {
                when (val result = videoRepo.fetchVideoVideo(momentNumber, momentPageType)) {
                    is Failure -> pageStatus.failed
                    is Success -> {
                        animChannel.trySend(result.data.cardData.momentVO.specialEffectsInfo)
                        pageStatus.success
                    }
                }
            }
        }
    }

    /**
     * Comments are fetched once per id: a video whose id is already in the comment map is skipped.
     */
    internal suspend fun fetchComment(videoUIState: ShortVideoUIState) {
        if (!videoRepo.commentRepo.getCommentFlow().value.containsKey(videoUIState.id)) {
            videoRepo.commentRepo.fetchComment(videoUIState.id)
        }
    }

    /**
     * This runs in a coroutine and compares against the current list size. With 5 cards, position
     * 5 or above is ignored.
     */
    internal fun setVideoPosition(position: Int, videoPosition: Long) {
        viewModelScope.launch {
            if (position >= videoUiState.value.videoList.size) return@launch
            videoRepo.setVideoPosition(position, videoPosition)
        }
    }

    fun preloadVideo(position: Int, preloadNext: Boolean = true) {
    }

    /**
     * Non-video cards return null here and trigger nothing. For video cards the exposure report,
     * comment fetch and validity check run as separate child jobs, so a slow one does not hold
     * back the others.
     */
    fun onPageVideoShow(position: Int) {
        viewModelScope.launch {
            getVideoCardAtPosition(position)?.let {
                launch { exposeVideo(it) }
                launch { fetchComment(it) }
                launch { checkVideoValid(position) }
            }
        }
    }

    /**
     * Reports one card's exposure. The call's result is not used.
     */
    internal suspend fun exposeVideo(videoUIState: ShortVideoUIState) {
        apiCall(false) {
            ShortVideoApi.shortVideoService.exposure(
                ExposeRequestParam(
                    allContents = mutableListOf(
                        CardContent(
                            videoUIState.id, videoUIState.cardCode.realModuleCode, videoUIState.contentType
                        )
                    )
                )
            )
        }
    }

    /**
     * Unlike the other actions, a running request is kept rather than cancelled, which prevents
     * duplicate page loads.
     */
    fun fetchNextMore() {
        if (fetchMoreJob?.isActive == true) {
            return
        }
        if (hasMore) {
            fetchMoreJob = viewModelScope.launch {
                // posterNumber may be null and is passed on unchanged.
                val result = videoRepo.fetchMoreVideo(posterNumber, tagList, momentPageType)
                if (result is Success) {
                    hasMore = result.data.hasMore
                }
            }
        }
    }

    /**
     * The repo returns true when the card at this position is no longer valid, and only then is
     * the toast sent.
     */
    internal suspend fun checkVideoValid(position: Int) {
        if (videoRepo.checkVideoValid(position, momentPageType)) {
            toastChannel.trySend(StringUiState.DynamicString("视频不见了"))
        }

    }

    /**
     * A success sends the returned effect animation, and a Failure shows the no-internet toast.
     * refreshAfterLogin runs whatever the result.
     */
    fun likeMoment(position: Int, like: Boolean, byLogin: Boolean) {
        likeJob?.cancel()
        likeJob = viewModelScope.launch {
            val result = videoRepo.likeMoment(position, like)
            if (result is Success) {
                animChannel.trySend(result.data.specialEffectsInfo)
            } else if (result is Failure) {
                toastChannel.trySend(StringUiState.StringResource(R.string.no_internet))
            }
            refreshAfterLogin(byLogin, position)

        }
    }

    /**
     * An out-of-range position ends the job before any request is made. Unlike like and collect, a
     * failed follow shows no toast.
     */
    fun followAuthor(position: Int, follow: Boolean, byLogin: Boolean) {
        followJob?.cancel()
        followJob = viewModelScope.launch {
            videoUiState.value.videoList.getOrNull(position) ?: return@launch
            val result = videoRepo.followAuthor(position, follow)
            if (result is Success) {
                animChannel.trySend(result.data.specialEffectsInfo)
            }
            refreshAfterLogin(byLogin, position)
        }
    }


    fun collectMoment(position: Int, collect: Boolean, byLogin: Boolean) {
        collectJob?.cancel()
        collectJob = viewModelScope.launch {
            val result = videoRepo.collectMoment(position, collect)
            if (result is Success) {
                animChannel.trySend(result.data.specialEffectsInfo)
            } else if (result is Failure) {
                toastChannel.trySend(StringUiState.StringResource(R.string.no_internet))
            }
            refreshAfterLogin(byLogin, position)
        }
    }

    /**
     * When the action followed a login, the list is reloaded silently using that card's id as the
     * momentNumber. The index must be valid for the current list.
     */
    private fun refreshAfterLogin(byLogin: Boolean, position: Int) {
        if (byLogin) {
            val id = videoUiState.value.videoList[position].id
            fetchVideo(id, UiStatus.SilenceRefresh)
        }
    }

    /**
     * The request runs in viewModelScope and the caller suspends until it completes. On success
     * the comment count of that moment is raised by 1.
     */
    suspend fun replyMomentComment(content: String, momentNumber: String): Boolean {
        val result = viewModelScope.async {
            videoRepo.commentRepo.createLv1(content, momentNumber)
        }.await()
        return when (result) {
            is Success -> {
                ToastManager.getInstance().showToastCenter(Env.getApplication(), "发表评论成功")
                videoRepo.updateSumCommentCount(momentNumber, 1)
                true
            }

            is Failure -> {
                // The message comes from ApiException's own msg, otherwise from the exception's
                // message or "". A blank message shows no toast.
                val msg = if (result.exception is ApiException) {
                    (result.exception as ApiException).msg
                } else {
                    result.exception.message ?: ""
                }
                if (!msg.isNullOrBlank()) {
                    ToastManager.getInstance().showToastCenter(Env.getApplication(), msg)
                }
                false
            }
        }

    }

    /**
     * Returns the launched Job.
     */
    fun savePoster() = viewModelScope.launch {
        videoRepo.commentRepo.getPoster()
    }


    /**
     * Returns null for an out-of-range position or for a card that is not a video.
     */
    fun getVideoCardAtPosition(position: Int): ShortVideoUIState? {
        val uiState = videoUiState.value
        val videoCard = uiState.videoList.getOrNull(position)
        if (videoCard == null) return null
        if (videoCard.isVideoCard().not()) {
            return null
        }
        return videoCard

    }


    /**
     * Each argument getter reads savedStateHandle on every access and falls back to an empty or
     * zero default.
     */
    private val momentNumber: String
        get() {
            return (savedStateHandle.get<String>("momentNumber")) ?: ""
        }

    private val momentPageType: Int
        get() {
            return (savedStateHandle.get<Int>("momentPageType")) ?: 0
        }

    private val tagList: List<String>
        get() {
            return (savedStateHandle.get<List<String>>("tagList")) ?: emptyList()
        }

    private val videoPosition: Long
        get() {
            return (savedStateHandle.get<Long>("videoPosition")) ?: 0L
        }

    /**
     * There is no default here; null means the argument was absent.
     */
    private val posterNumber: Long?
        get() {
            return (savedStateHandle.get<Long>("posterNumber"))
        }

    private val pageFrom: String
        get() {
            return savedStateHandle.get<String>("pageFrom") ?: ""
        }

    private val snapshotData: String
        get() {
            return savedStateHandle.get<String>("snapshotData") ?: ""
        }


    /**
     * Reads the last list value, finds the card whose id matches the opened momentNumber, and
     * passes its video URL to the preload cache under the "community_video" tag.
     */
    override fun onCleared() {
        //流出视频预加载缓存
        videoUiState.value.videoList.firstOrNull { it.id == momentNumber }
            ?.let {
                VideoPreloadCacheManager.preLoadVideo(
                    it.videoInfo.url,
                    "community_video"
                )
            }
        // Runs before super.onCleared.
        videoRepo.keepTopVideoInfo()
        super.onCleared()
    }
}
