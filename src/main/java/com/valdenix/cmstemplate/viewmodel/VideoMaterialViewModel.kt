/*
 * Drives a video playlist screen for one material. It fetches the material detail from CMSApi on
 * creation and publishes feed, header, collect, play and has-next state as StateFlows, plus
 * one-shot toasts, push-permission requests and prechecked items as channel-backed flows. Each
 * user or player action asks the server to check a media source and then rewrites the feed list
 * with updated copies. playingId is the shared cursor: applyDetailData, onClickVideo, playNext and
 * updatePlayVideo set it, while buildRangeVideoIds and updatePosition read it.
 */
package com.valdenix.cmstemplate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.LearnMaterialDetailData
import com.valdenix.cmstemplate.api.model.MaterialStatusType
import com.valdenix.cmstemplate.api.param.LearnMaterialActionParam
import com.valdenix.cmstemplate.api.param.MaterialCatalogParam
import com.valdenix.cmstemplate.api.param.MaterialSourceParam
import com.valdenix.cmstemplate.api.param.OperateType
import com.valdenix.cmstemplate.data.VideoCollectUiState
import com.valdenix.cmstemplate.data.VideoFeedsUiState
import com.valdenix.cmstemplate.data.VideoFileItemUiState
import com.valdenix.cmstemplate.data.VideoHeaderUiState
import com.valdenix.cmstemplate.data.VideoPlayUiState
import com.valdenix.cmstemplate.data.toCollectUiState
import com.valdenix.cmstemplate.data.toVideoDescUiState
import com.valdenix.cmstemplate.data.toVideoItemUiState
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * materialId goes into every request; cmsCategoryIds is only sent with the detail fetch.
 */
class VideoMaterialViewModel(
    private val materialId: String,
    private val cmsCategoryIds: List<Int>
) : ViewModel() {

    /**
     * Starts as Loading. Only fetchMaterialDetail moves it to Success, DataError or NetError.
     * Every other method rewrites it only while it is already Success and otherwise leaves it as
     * it is.
     */
    private val feedsMutableState =
        MutableStateFlow<VideoFeedsUiState>(VideoFeedsUiState.Loading)
    private val feedsState: StateFlow<VideoFeedsUiState> = feedsMutableState.asStateFlow()

    /**
     * Set to Success only after a fetch returns a non-empty list; empty or failed fetches leave it
     * Loading.
     */
    private val headerMutableState =
        MutableStateFlow<VideoHeaderUiState>(VideoHeaderUiState.Loading)
    private val headerState: StateFlow<VideoHeaderUiState> = headerMutableState.asStateFlow()

    /**
     * Starts as UnCollect until a successful fetch or a toggle replaces it; toggleCollect and
     * toggleNotification both branch on its current value.
     */
    private val collectMutableState =
        MutableStateFlow<VideoCollectUiState>(VideoCollectUiState.UnCollect)
    private val collectState: StateFlow<VideoCollectUiState> = collectMutableState.asStateFlow()

    /**
     * Stays null until a video is chosen for playback; applyDetailData fills it only for a
     * signed-in user.
     */
    private val playMutableState =
        MutableStateFlow<VideoPlayUiState?>(null)
    val playVideoEvent: StateFlow<VideoPlayUiState?> = playMutableState.asStateFlow()

    /**
     * False until the first fetch; afterwards nextPreCheck may flip it to true on success or false
     * on failure.
     */
    private val playHasNextMutableState = MutableStateFlow(false)
    val playHasNextState: StateFlow<Boolean> = playHasNextMutableState.asStateFlow()

    /**
     * Channel() with no capacity is a rendezvous channel, so each trySend here succeeds only while
     * a collector is suspended waiting; it never suspends the sender.
     */
    private val videoToastChannel = Channel<String>()
    val videoToastEvent = videoToastChannel.receiveAsFlow()

    private val toastChannel = Channel<String>()
    val toastEvent = toastChannel.receiveAsFlow()

    private val pushPermissionChannel = Channel<Boolean>()
    val pushPermissionEvent = pushPermissionChannel.receiveAsFlow()

    /**
     * Receives the copy of the next video that nextPreCheck resolved, carrying its fresh url and
     * position 0, without it being marked as playing.
     */
    private val preCheckChannel = Channel<VideoFileItemUiState>()
    val preCheckEvent = preCheckChannel.receiveAsFlow()

    // 当前播放
    var playingId: String = ""

    /**
     * The window counts the playing video too, so buildRangeVideoIds returns at most rangeSize - 1
     * ids.
     */
    private val rangeSize = 10

    val videoFeedsState: StateFlow<VideoFeedsUiState>
        get() = feedsState

    val videoHeaderUiState: StateFlow<VideoHeaderUiState>
        get() = headerState

    val videoCollectUiState: StateFlow<VideoCollectUiState>
        get() = collectState

    /**
     * Runs the first detail load as soon as the view model is created, with checkCollection left
     * false.
     */
    init {
        fetchMaterialDetail()
    }

    // Resume a few seconds back unless the video has (almost) been watched to the end
    private fun calcSeekPosition(item: VideoFileItemUiState): Long {
        // Example: position 100 of totalTime 200 gives 95, and position 2 gives 0 because of the
        // clamp. Position 198 of 200 fails the check because 201 is not below 200, so playback
        // restarts at 0.
        return if(item.position + 3 < item.totalTime){
            (item.position-5).coerceAtLeast(0)
        } else{
            0
        }

    }

    // Ids of the on-shelf videos following the playing one, wrapping around the list
    private fun buildRangeVideoIds(): List<String> {
        val state = feedsMutableState.value
        if (state is VideoFeedsUiState.Success) {
            // Only on-shelf videos count, so off-shelf entries are never offered to the server as
            // next candidates.
            val list = state.videos.filter { it.videoStatus == MaterialStatusType.ON_SHELF }
            if (list.isEmpty()) {
                return emptyList()
            }
            val size = list.size
            // The result is -1 when playingId is empty or belongs to an off-shelf video. The
            // window then starts at the first on-shelf item.
            val playingIndex = list.indexOfFirst { it.videoId == playingId }
            // Doubling the list lets the window wrap without modular arithmetic. Example: with
            // size 4 and playingIndex 2, subList(3, 6) yields items 3, 0, 1. With a single video
            // at index 0, subList(1, 1) is empty.
            return (list + list).subList(playingIndex + 1, playingIndex + size.coerceAtMost(rangeSize))
                .map { it.videoId }.toMutableList()
        }
        return emptyList()
    }

    private fun applyDetailData(data: LearnMaterialDetailData) {
        // Expects a non-empty data.list, which fetchMaterialDetail checks first. Starting from the
        // first item flagged lastRead, or else item 0, it resumes that item unless it is within 3
        // of its length. In that case it moves to the next item, or wraps to item 0. Example:
        // three items where item 2 is lastRead at 98 of 100, so item 0 starts at position 0.
        feedsMutableState.update { _ ->
            val lastRead = data.list.firstOrNull { it.lastRead }
            val tempPlayingIndex = data.list.indexOf(lastRead ?: data.list[0])
            val realLastRead = if ((lastRead ?: data.list[0]).mediaPlayedTime + 3 < (lastRead
                    ?: data.list[0]).mediaTimeLength
            ) (lastRead ?: data.list[0]) else if (tempPlayingIndex < data.list.size - 1) data.list[tempPlayingIndex + 1] else data.list[0]
            // Uses the same test as calcSeekPosition but on server fields. A played time of 40 of
            // 100 resumes at 35; a finished item starts at 0.
            val realLastReadPosition = if ((lastRead ?: data.list[0]).mediaPlayedTime + 3 < (lastRead
                    ?: data.list[0]).mediaTimeLength
            )
            ((lastRead ?: data.list[0]).mediaPlayedTime - 5).coerceAtLeast(0) else 0
            val videos = data.list.mapIndexed { index, file ->
                if (file == realLastRead) {
                    val uiStateItem = file.toVideoItemUiState(
                        true,
                        data.pager.total,
                        realLastReadPosition
                    )
                    // Guests get the list with the item marked but no playingId or play event, so
                    // nothing starts automatically.
                    if (SignInUser.getInstance().isSignIn) {
                        playingId = uiStateItem.videoId
                        playMutableState.update {
                            VideoPlayUiState(uiStateItem, index)
                        }
                    }
                    uiStateItem
                } else {
                    file.toVideoItemUiState(
                        false,
                        data.pager.total
                    )
                }
            }
            // Before any precheck, a next video is assumed whenever the list holds more than one
            // entry.
            playHasNextMutableState.update { data.list.size > 1 }
            VideoFeedsUiState.Success(videos)
        }
        headerMutableState.update {
            VideoHeaderUiState.Success(
                data.folderMaterialInfo.toVideoDescUiState(data.pager.total)
            )
        }
        collectMutableState.update { data.folderMaterialInfo.toCollectUiState() }
        // The mobile-data warning goes to its own video toast flow, separate from toastEvent.
        if (!NetworkUtils.isWifiConnected(IAppContext.application)) {
            videoToastChannel.trySend(
                IAppContext.application.getString(
                    com.valdenix.cmstemplate.R.string.cms_using_mobile_net
                )
            )
        }
    }

    /**
     * When checkCollection is true, the material is also collected after the reload if the server
     * reports it as not yet collected.
     */
    fun fetchMaterialDetail(checkCollection: Boolean = false) {
        viewModelScope.launch {
            val result = apiCall(false) {
                CMSApi.learnMaterialService.getMaterialDetail(
                    MaterialCatalogParam(materialId, cmsCategoryIds)
                )
            }
            when (result) {
                is Success -> {
                    val data = result.data
                    // An empty list counts as a data error. Header and collect state keep their
                    // previous values.
                    if (data.list.isEmpty()) {
                        feedsMutableState.update { VideoFeedsUiState.DataError }
                    } else {
                        applyDetailData(data)
                        if (checkCollection && !data.folderMaterialInfo.hasCollect) {
                            toggleCollect()
                        }
                    }
                }

                is Failure -> {
                    // ApiException failures show as DataError; any other exception, such as a
                    // connectivity failure, shows as NetError.
                    if (result.exception is ApiException) {
                        feedsMutableState.update { VideoFeedsUiState.DataError }
                    } else {
                        feedsMutableState.update { VideoFeedsUiState.NetError }
                    }
                }
            }
        }
    }

    /**
     * Resolves the next playable video ahead of time. Unlike playNext it does not change playingId
     * or the playing flags; it only stores the url and emits the item on preCheckEvent.
     */
    fun nextPreCheck(){
        viewModelScope.launch {
            val list = buildRangeVideoIds()
            if (list.isEmpty()) {
                return@launch
            }
            // The server gets the whole candidate window and answers with one detailId and url. A
            // blank url ends the call without touching playHasNextState.
            val result = apiCall(false) {
                CMSApi.learnMaterialService.checkMediaSource(
                    MaterialSourceParam(materialId, list)
                )
            }
            when(result){
                is Success -> {
                    if (result.data.materialUrl.isBlank()) {
                        return@launch
                    }
                    feedsMutableState.update { state ->
                        if (state is VideoFeedsUiState.Success) {
                            VideoFeedsUiState.Success(
                                state.videos.map { videoItem ->
                                    if (videoItem.videoId == result.data.detailId.toString()) {
                                        // Position is reset to 0 so the next video starts from the
                                        // beginning.
                                        videoItem.copy(
                                            videoUrl = result.data.materialUrl,
                                            position = 0
                                        ).apply {
                                            preCheckChannel.trySend(this)
                                        }
                                    } else {
                                        videoItem
                                    }
                                }
                            )
                        } else {
                            state
                        }
                    }
                    playHasNextMutableState.update { true }
                }
                is Failure -> {
                    playHasNextMutableState.update { false }
                    toastChannel.trySend(
                        IAppContext.application.getString(
                            com.valdenix.cmstemplate.R.string.cms_loading_fail
                        )
                    )
                }
            }
        }
    }

    /**
     * Plays a tapped video after checking that its source is still available. A failure shows the
     * video-gone toast and leaves the feed unchanged.
     */
    fun onClickVideo(videoItem: VideoFileItemUiState) {
        viewModelScope.launch {
            val result = apiCall(false) {
                CMSApi.learnMaterialService.checkMediaSource(
                    MaterialSourceParam(materialId, listOf(videoItem.videoId))
                )
            }
            when(result){
                is Success -> {
                    if (result.data.materialUrl.isBlank()) {
                        return@launch
                    }
                    feedsMutableState.update { state ->
                        if (state is VideoFeedsUiState.Success) {
                            VideoFeedsUiState.Success(
                                state.videos.map { item ->
                                    if(item.videoId == videoItem.videoId){
                                        // The seek position comes from the tapped argument rather
                                        // than the stored item, so a caller passing a stale copy
                                        // resumes from that copy's position.
                                        item.copy(
                                            videoIsPlaying = true,
                                            videoUrl = result.data.materialUrl,
                                            position = calcSeekPosition(videoItem)
                                        ).apply {
                                            // playingId is set inside the map, so later list
                                            // entries are compared against the old cursor only
                                            // through videoIsPlaying.
                                            playingId = videoId
                                            playMutableState.update {
                                                VideoPlayUiState(this)
                                            }
                                        }
                                    }else if(item.videoIsPlaying){
                                        // Clears the flag on whichever item was playing before.
                                        item.copy(videoIsPlaying = false)
                                    } else {
                                        item
                                    }
                                }
                            )
                        } else {
                            state
                        }
                    }
                }
                is Failure -> {
                    toastChannel.trySend(
                        IAppContext.application.getString(
                            com.valdenix.cmstemplate.R.string.cms_video_gone
                        )
                    )
                }
            }
        }
    }

    /**
     * Advances playback to whichever video in the window the server resolves, marks it playing and
     * emits its index. Failure only shows a toast and leaves playHasNextState unchanged.
     */
    fun playNext() {
        viewModelScope.launch {
            val list = buildRangeVideoIds()
            if (list.isEmpty()) {
                return@launch
            }
            val result = apiCall(false) {
                CMSApi.learnMaterialService.checkMediaSource(
                    MaterialSourceParam(materialId, list)
                )
            }
            when(result){
                is Success -> {
                    if (result.data.materialUrl.isBlank()) {
                        return@launch
                    }
                    // The cursor is set before the map runs, so the comparison below matches the
                    // server's detailId as a string.
                    playingId = result.data.detailId.toString()
                    feedsMutableState.update { state ->
                        if (state is VideoFeedsUiState.Success) {
                            VideoFeedsUiState.Success(
                                state.videos.mapIndexed { index, videoItem ->
                                    if(videoItem.videoId == playingId){
                                        videoItem.copy(
                                            videoIsPlaying = true,
                                            videoUrl = result.data.materialUrl,
                                            position = 0,
                                        ).apply {
                                            playMutableState.update {
                                                VideoPlayUiState(this, index)
                                            }
                                        }
                                    }else if(videoItem.videoIsPlaying){
                                        videoItem.copy(videoIsPlaying = false)
                                    }else{
                                        videoItem
                                    }
                                }
                            )
                        }else{
                            state
                        }
                    }
                }
                is Failure -> {
                    toastChannel.trySend(
                        IAppContext.application.getString(
                            com.valdenix.cmstemplate.R.string.cms_loading_fail
                        )
                    )
                }
            }


        }
    }

    /**
     * The direction comes from the collect state before the call. UnCollect means collect, and any
     * Collected value means uncollect.
     */
    fun toggleCollect() {
        viewModelScope.launch {
            val isCollecting = collectMutableState.value is VideoCollectUiState.UnCollect
            if (isCollecting) {
                // The push-permission request is sent before the server call, so the UI can ask
                // for permission while the request runs.
                pushPermissionChannel.trySend(true)
            }
            val type = if (isCollecting) OperateType.enable else OperateType.disable
            val result = apiCall(false) {
                CMSApi.learnMaterialService.toggleCollect(LearnMaterialActionParam(materialId, type))
            }
            when(result){
                is Success -> {
                    collectMutableState.update { _ ->
                        if (isCollecting) {
                            toastChannel.trySend(
                                IAppContext.application.getString(
                                    com.valdenix.cmstemplate.R.string.cms_collect_sucess
                                )
                            )
                            // A fresh collection is stored with notifications on.
                            VideoCollectUiState.Collected(true)
                        } else {
                            toastChannel.trySend(
                                IAppContext.application.getString(
                                    com.valdenix.cmstemplate.R.string.cms_cancel_collect
                                )
                            )
                            VideoCollectUiState.UnCollect
                        }
                    }
                }
                is Failure -> {
                    toastChannel.trySend(result.exception.message.toString())
                }
            }

        }
    }

    /**
     * Notifications count as on only for Collected(true); UnCollect counts as off, so this call
     * enables them.
     */
    fun toggleNotification() {
        viewModelScope.launch {
            val collectValue = collectMutableState.value
            val notificationEnabledState =
                collectValue is VideoCollectUiState.Collected
                        && collectValue.notificationEnabled
            if (!notificationEnabledState) {
                // As in toggleCollect, the permission request goes out only when enabling.
                pushPermissionChannel.trySend(true)
            }
            val type = if (!notificationEnabledState) OperateType.enable else OperateType.disable
            val result = apiCall(false) {
                CMSApi.learnMaterialService.toggleNotification(LearnMaterialActionParam(materialId, type))
            }
            when(result){
                is Success -> {
                    if(notificationEnabledState){
                        toastChannel.trySend(
                            IAppContext.application.getString(
                                com.valdenix.cmstemplate.R.string.cms_close_push
                            )
                        )
                    }

                    // Success always stores Collected, so enabling from UnCollect also turns the
                    // state into collected. A toast is shown only when turning notifications off.
                    collectMutableState.update { VideoCollectUiState.Collected(!notificationEnabledState) }
                }
                is Failure -> {
                    toastChannel.trySend(result.exception.message.toString())
                }
            }
        }
    }

    /**
     * Switches playback to an item whose url is already resolved, such as one received on
     * preCheckEvent, without any server call. The stored item keeps its own position; only the
     * flag and url are taken from the argument.
     */
    fun updatePlayVideo(fileItemUiState: VideoFileItemUiState) {
        feedsMutableState.update { state ->
            if (state is VideoFeedsUiState.Success) {
                VideoFeedsUiState.Success(
                    state.videos.mapIndexed { index, item ->
                        if(item.videoId == fileItemUiState.videoId) {
                            item.copy(
                                videoIsPlaying = true,
                                videoUrl = fileItemUiState.videoUrl
                            ).apply {
                                playingId = fileItemUiState.videoId
                                playMutableState.update {
                                    VideoPlayUiState(this, index)
                                }
                            }
                        }else if(item.videoIsPlaying){
                            item.copy(videoIsPlaying = false)
                        } else {
                            item
                        }

                    }
                )
            } else {
                state
            }
        }
    }

    /**
     * Runs inside a coroutine, so the local update and the upload happen after this call returns.
     */
    fun updatePosition(position: Int) {
        viewModelScope.launch {
            feedsMutableState.update { state ->
                if (state is VideoFeedsUiState.Success) {
                    VideoFeedsUiState.Success(
                        state.videos.map { item ->
                            if (item.videoId == playingId) {
                                // Only the item matching playingId gets the Int position widened
                                // to Long; with an empty playingId no item matches.
                                item.copy(position = position.toLong())
                            } else {
                                item
                            }
                        }
                    )
                } else {
                    state
                }
            }
            // The progress is posted as a string map keyed by the current playingId. The result is
            // not inspected, so failures are silent.
            apiCall(false) {
                CMSApi.learnMaterialService.postVideoProgress(
                    mapOf(
                        "detailId" to playingId,
                        "mediaProgress" to position.toString()
                    )
                )
            }
        }
    }
}
