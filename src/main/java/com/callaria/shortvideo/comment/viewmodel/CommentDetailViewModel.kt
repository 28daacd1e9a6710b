/*
 * Drives a comment detail page for one moment. It reads the moment number, page type, source, type
 * and position from the SavedStateHandle, picks a ShortVideoRepo through VideoRepoManage, and
 * hands its private row callbacks to a CombineVideoCommentUseCase. fetchData, loadMoreData and
 * clearInitState set only the page status, action, order and pager in mutableState, while the rows
 * and comment count come from the use case's flow; pageState combines the two into one
 * CommentDetailUiState. Each kind of request keeps its own Job: most cancel the previous one
 * before starting, but loadMoreData skips while one is still running. pageState only computes
 * while collected, and it stays shared for three seconds after the last collector leaves.
 */
package com.callaria.shortvideo.comment.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valdenix.ui.data.UiStatus
import com.callaria.shortvideo.api.model.MomentVO
import com.callaria.shortvideo.api.model.Pager
import com.callaria.shortvideo.api.params.CommentOrder
import com.callaria.shortvideo.api.params.Page
import com.callaria.shortvideo.comment.logic.Reducer
import com.callaria.shortvideo.comment.logic.impl.AddFooterReducer
import com.callaria.shortvideo.comment.ui.CommentItemUIState
import com.callaria.shortvideo.comment.ui.item.ItemLayoutInfo
import com.callaria.shortvideo.domain.CombineVideoCommentUseCase
import com.callaria.shortvideo.manage.VideoRepoManage
import com.callaria.shortvideo.repo.ShortVideoRepo
import com.callaria.shortvideo.uistate.Action
import com.callaria.shortvideo.uistate.ScrollInfo
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.ui.toast.ToastManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CommentDetailViewModel(private val handle: SavedStateHandle) : ViewModel() {

    companion object {
        const val TAG = "CommentDetailViewModel"
    }

    /** 视频短视频Repo */
    private val shortVideoRepo: ShortVideoRepo =
        VideoRepoManage.getVideoRepo(
            if (momentPageType != 0) {
                // A nonzero momentPageType picks the repo by its number as a string, so 3 becomes
                // "3"; only zero, which is also the value when the key is absent, falls back to
                // pageFrom.
                momentPageType.toString()
            } else {
                pageFrom
            }
        )

    /**
     * Starts as a callback that just runs the collapse action it is given, so rows work before
     * setContentExpandWithScrollCheckCb installs the UI's version; as a StateFlow, a replacement
     * is emitted to whatever collects it.
     */
    private val contentExpandCallback =
        MutableStateFlow<(CommentItemUIState, () -> Unit) -> Unit> { _, collapseCallback -> collapseCallback() }

    /** 视频评论Repo */
    private val commentRepo = shortVideoRepo.commentRepo

    /**
     * The use case gets method references, so every row action comes back into this ViewModel's
     * job handling; popMomentNumber, type and pos are read from the handle once here, at
     * construction.
     */
    private val combineVideoCommentUseCase = CombineVideoCommentUseCase(
        momentNumber = popMomentNumber,
        type = type,
        pos = pos,
        svRepo = shortVideoRepo,
        deleteCommentCb = ::deleteComment,
        addCommentCb = ::addComment,
        expandCommentCb = ::expandComment,
        likeCommentCb = ::likeComment,
        likeMomentCb = ::likeMoment,
        voteMomentCb = ::voteMoment,
        contentExpandCb = ::contentExpand,
        setItemLayoutInfoCb = ::setItemLayoutInfo,
        contentExpandWithScrollCheckCbFlow = contentExpandCallback
    )

    /**
     * fetchData, loadMoreData and clearInitState replace the whole value instead of copying it, so
     * any field they leave out takes CommentDetailUiState's default.
     */
    private val mutableState = MutableStateFlow(
        CommentDetailUiState(UiStatus.FirstLoading)
    )
    /**
     * Recomputed whenever either the use case's flow or mutableState emits; rows and comment count
     * come only from the use case, and the status comes from mutableState except while it still
     * equals FirstLoading.
     */
    val pageState = combineVideoCommentUseCase().combine(mutableState) { combineState, state ->
        val wrapperData = combineState.wrapperData
        // A var, because a successful first load overrides the use case's action with INIT_LOAD.
        var updateAction = wrapperData?.updateAction ?: Action.NONE
        // Status is derived from the rows only while mutableState holds a status equal to
        // UiStatus.FirstLoading, its initial value; for example, a first emission with three
        // Level1 rows and type 0 gives FirstLoading.success and INIT_LOAD.
        val pageStatus =
            if (state.pageStatus == UiStatus.FirstLoading) {
                // 首次加载时，若网络拿到数据，但是长度为0，则将pageStatus置为failed，在UI上显示错误页
                if (combineState.stateList.isEmpty()) {
                    UiStatus.FirstLoading.failed
                } else {
                    // With type 2, a list holding only a Moment row counts as a failure; a single
                    // Level1 or Level2 row is enough to succeed.
                    if (type == 2 && !combineState.stateList.containsCommentLevel()) {
                        // type为2时，数据里没有一级或二级评论也视为失败
                        UiStatus.FirstLoading.failed
                    } else {
                        // 首次加载成功且有数据时，updateAction置为INIT_LOAD
                        updateAction = Action.INIT_LOAD
                        UiStatus.FirstLoading.success
                    }
                }
            } else {
                state.pageStatus
            }

        // A missing wrapper or page data means no more pages, which also adds the footer below.
        val hasMore = wrapperData?.commentPageData?.hasMore ?: false
        // An empty list never gets a footer, so an empty or failed first load is not given one.
        val list =
            if (combineState.stateList.isNotEmpty() && !hasMore
            ) {
                // 没有更多数据时追加页脚
                AddFooterReducer(popMomentNumber).reduce(combineState.stateList)
            } else {
                combineState.stateList
            }

        // The order falls back to LIKE, the same default as fetchData and loadMoreData, when the
        // use case has no wrapper data.
        CommentDetailUiState(
            pageStatus = pageStatus,
            commentCount = combineState.commentCount,
            updateAction = updateAction,
            order = wrapperData?.order ?: CommentOrder.LIKE,
            uiStateList = list,
            pager = Pager(
                hasMore = hasMore
            )
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(3000),
        CommentDetailUiState(UiStatus.FirstLoading)
    )

    /**
     * Read from the repo on every access under popMomentNumber, the same key updateLastScrollPos
     * writes with.
     */
    val lastScrollPos: ScrollInfo
        get() = commentRepo.getLastScrollPos(popMomentNumber)

    /**
     * These are getters, not stored values: each access reads the handle again, and an absent key
     * gives the fallback after the elvis operator.
     */
    private val popMomentNumber: String
        get() = handle.get<String>("popMomentNumber") ?: ""

    private val momentPageType: Int
        get() = handle.get<Int>("momentPageType") ?: 0

    private val pageFrom: String
        get() = handle.get<String>("pageFrom") ?: ""

    private val type: Int
        get() {
            return handle.get<Int>("type") ?: 0
        }

    private val pos: Int
        get() = handle.get<Int>("pos") ?: 0

    /**
     * Null when the repo does not know this moment number; sendComment then returns false without
     * a request.
     */
    val momentData: MomentVO?
        get() = shortVideoRepo.getMomentDataByMomentNumber(popMomentNumber)

    // 列表中是否包含一级或二级评论
    private fun List<CommentItemUIState>.containsCommentLevel(): Boolean {
        return any { it is CommentItemUIState.Level1 || it is CommentItemUIState.Level2 }
    }

    /**
     * One Job per kind of request, so a new request cancels only its own kind, except that
     * fetchData also cancels loadMoreJob.
     */
    private var fetchJob: Job? = null
    private var loadMoreJob: Job? = null
    private var posterJob: Job? = null
    private var likeCommentJob: Job? = null
    private var likeMomentJob: Job? = null
    private var voteJob: Job? = null
    private var deleteJob: Job? = null

    /**
     * 拉评论数据
     *
     * @param pageStatus 页面状态（首次、下拉...）
     * @param commentOrder 排序方式
     */
    fun fetchData(
        pageStatus: UiStatus = UiStatus.PullToRefresh,
        commentOrder: CommentOrder = CommentOrder.LIKE
    ) {
        // Sets loading before the request; fields not passed here, such as order and pager, take
        // their defaults until the result arrives.
        mutableState.update {
            CommentDetailUiState(pageStatus = pageStatus.loading, updateAction = Action.REFRESH)
        }
        fetchJob?.cancel()
        // Cancelling a pending load-more keeps an older page's result from landing after the
        // refresh and overwriting its status.
        loadMoreJob?.cancel()
        fetchJob = viewModelScope.launch {
            // The request finishes before update, so a change to mutableState while it is
            // suspended, for example through clearInitState, does not call fetchComment again.
            val result = commentRepo.fetchComment(popMomentNumber, commentOrder)
            // Both branches keep commentOrder, so even a failed refresh carries the requested
            // sort; success takes hasMore from the response.
            mutableState.update {
                when (result) {
                    is Failure -> CommentDetailUiState(
                        pageStatus = pageStatus.failed,
                        updateAction = Action.REFRESH,
                        order = commentOrder
                    )
                    is Success -> CommentDetailUiState(
                        pageStatus = pageStatus.success,
                        updateAction = Action.REFRESH,
                        order = commentOrder,
                        pager = Pager(
                            hasMore = result.data.hasMore
                        )
                    )
                }
            }
        }
    }

    /**
     * Only a Success runs the callback; a failure, or a cancel by a newer call, ends silently.
     */
    fun getPosterData(callback: (() -> Unit)? = null) {
        posterJob?.cancel()
        posterJob = viewModelScope.launch {
            when (commentRepo.getPoster()) {
                is Success -> callback?.invoke()
                else -> {}
            }
        }
    }

    /**
     * 加载更多数据
     *
     * @param commentOrder 排序方式
     */
    fun loadMoreData(commentOrder: CommentOrder = CommentOrder.LIKE) {
        // 如果正处于加载中，则不允许重复请求（节流）
        if (loadMoreJob?.isActive == true) return

        loadMoreJob = viewModelScope.launch {
            // This always asks with a default Page(). As in fetchData, the request finishes
            // before update.
            val result = commentRepo.loadMore(popMomentNumber, commentOrder, Page())
            // Unlike fetchData, no order is passed here, so the state's order takes its default;
            // pageState reads the order from the use case anyway.
            mutableState.update {
                when (result) {
                    is Failure -> CommentDetailUiState(
                        pageStatus = UiStatus.LoadMore.failed,
                        updateAction = Action.LOAD_MORE
                    )
                    is Success -> {
                        CommentDetailUiState(
                            pageStatus = UiStatus.LoadMore.success,
                            updateAction = Action.LOAD_MORE,
                            pager = Pager(
                                hasMore = result.data.hasMore
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 添加评论回调
     * @return 1️⃣ true添加成功；2️⃣ false添加失败；
     */
    private suspend fun addComment(content: String, commentState: CommentItemUIState): Boolean {
        // The target row picks the level: a Moment row creates a first-level comment, a Level2 row
        // creates a reply that passes its parent comment number, and any other row, such as
        // Level1, creates a reply without one. Because async runs in viewModelScope, cancelling
        // the caller stops only the await, not the request.
        return when (val rst =
            viewModelScope.async {
                when (commentState) {
                    is CommentItemUIState.Moment -> {
                        commentRepo.createLv1(content, commentState.momentNumber)
                    }
                    is CommentItemUIState.Level2 -> {
                        commentRepo.createLv2(
                            content,
                            commentState.momentNumber,
                            commentState.commentNumber,
                            commentState.parentCommentNumber
                        )
                    }
                    else -> {
                        commentRepo.createLv2(
                            content,
                            commentState.momentNumber,
                            commentState.commentNumber
                        )
                    }
                }
            }.await()) {
            is Success -> {
                val topTips = "发表评论成功"
                ToastManager.getInstance().showToastCenter(Env.getApplication(), topTips)
                // On success the total count of the target's moment rises by one locally, whereas
                // deleteComment sets the count from the server's remaining count.
                shortVideoRepo.updateSumCommentCount(commentState.momentNumber, 1)
                return true
            }
            is Failure -> {
                val exception = rst.exception
                // An ApiException carries the server text in msg, other exceptions use message,
                // and a blank result shows no toast.
                val msg = if (exception is ApiException) {
                    exception.msg
                } else {
                    exception.message ?: ""
                }

                if (msg.isNotBlank()) {
                    ToastManager.getInstance().showToastCenter(Env.getApplication(), msg)
                }
                return false
            }
        }
    }

    private fun contentExpand(commentItemState: CommentItemUIState) {
        // isExpand is the opposite of the row's current state, so a collapsed Level1 row asks to
        // expand; rows other than Level1 and Level2 always send false for both flags.
        val isLevel1 = commentItemState is CommentItemUIState.Level1 // 是否是1楼评论
        val isExpand = when (commentItemState) {
            is CommentItemUIState.Level1 -> !commentItemState.commentDetailWrapper.isContentExpand
            is CommentItemUIState.Level2 -> !commentItemState.commentDetailWrapper.isContentExpand
            else -> false
        }
        commentRepo.toggleExpand(
            commentItemState.commentNumber,
            commentItemState.momentNumber,
            isLevel1,
            isExpand
        )
    }

    /** 删除评论 */
    private fun deleteComment(
        commentState: CommentItemUIState,
        callback: ((isSuccess: Boolean) -> Unit)? = null
    ) {
        // A new delete cancels one still running, so a cancelled earlier delete may never call its
        // callback.
        deleteJob?.cancel()
        deleteJob =
            viewModelScope.launch {
                val isLevel1 = commentState is CommentItemUIState.Level1 // 是否是1楼评论
                val result =
                    commentRepo.deleteComment(commentState.commentNumber, isLevel1, commentState.momentNumber)
                when (result) {
                    is Success -> {
                        // Uses the page's moment number with the count the server returns, rather
                        // than adjusting by one as addComment does.
                        shortVideoRepo.updateSumCommentCountDirectly(
                            popMomentNumber,
                            result.data.remainCount
                        )
                        callback?.invoke(true)
                    }
                    is Failure -> {
                        // The callback runs before the toast and regardless of the message, so the
                        // row learns of the failure even when nothing is shown.
                        callback?.invoke(false)
                        val exception = result.exception
                        val msg = if (exception is ApiException) {
                            exception.msg
                        } else {
                            exception.message ?: ""
                        }

                        if (msg.isNotBlank()) {
                            ToastManager.getInstance().showToastCenter(Env.getApplication(), msg)
                        }
                    }
                }
            }
    }

    /** 2楼评论展开更多 */
    private suspend fun expandComment(
        commentState: CommentItemUIState
    ): Boolean {
        // Only a Folding row loads more replies, asking for its pageSize after its lastId; any
        // other row returns false with no request, and the Boolean reports only success, not the
        // replies.
        if (commentState is CommentItemUIState.Folding) {
            return when (
                val result =
                    viewModelScope.async {
                        commentRepo.fetchExpandComment(
                            commentState.momentNumber,
                            commentState.parentCommentNumber,
                            commentState.lastId,
                            Page(pageSize = commentState.pageSize)
                        )
                    }.await()
            ) {
                is Success -> true
                is Failure -> false
            }
        }
        return false
    }

    /**
     * 评论点赞回调
     *
     */
    private fun likeComment(commentState: CommentItemUIState) {
        // A new like cancels any like still running, including one for a different comment.
        likeCommentJob?.cancel()
        likeCommentJob = viewModelScope.launch {
            // 数据上报
            val isLevel1 = commentState is CommentItemUIState.Level1
            // Sends the opposite of the row's current isLiked, so a liked row sends false; other
            // row kinds send false.
            val isLike = when (commentState) {
                is CommentItemUIState.Level1 -> !commentState.commentDetailWrapper.isLiked
                is CommentItemUIState.Level2 -> !commentState.commentDetailWrapper.isLiked
                else -> false
            }
            commentRepo.commentLike(
                commentState.commentNumber,
                commentState.momentNumber,
                isLevel1,
                isLike
            )
        }
    }

    /**
     * 点赞回调
     */
    private fun likeMoment(commentState: CommentItemUIState) {
        likeMomentJob?.cancel()
        likeMomentJob = viewModelScope.launch {
            var isLiked = false
            // Only a Moment row can produce true; any other row sends an unlike.
            if (commentState is CommentItemUIState.Moment) {
                isLiked = !commentState.moment.isLiked
            }
            // The moment's list position is looked up by number because the repo's likeMoment
            // takes a position.
            val position = shortVideoRepo.getPosByMomentNumber(commentState.momentNumber)
            shortVideoRepo.likeMoment(position, isLiked)
        }
    }

    private fun setItemLayoutInfo(commentState: CommentItemUIState, itemLayoutInfo: ItemLayoutInfo) {
        // Runs at once, without a job, passing whether the row is Level1 so the repo can tell the
        // levels apart.
        commentRepo.setItemLayoutInfo(
            commentState.commentNumber,
            commentState.momentNumber,
            commentState is CommentItemUIState.Level1,
            itemLayoutInfo
        )
    }

    private fun voteMoment(
        commentState: CommentItemUIState,
        voteId: Int,
        optionId: Int,
        callback: ((position: Int, momentNumber: String) -> Unit)? = null
    ) {
        // The callback goes to the repo, which reports a position and moment number; a newer vote
        // cancels an older one still running.
        voteJob?.cancel()
        voteJob = viewModelScope.launch {
            shortVideoRepo.voteMoment(commentState.momentNumber, voteId, optionId, callback)
        }
    }

    /**
     * Runs a reducer that a row hands up (expand, delete) over the rows now shown. Its work reaches
     * the repo through the rows' callbacks, and the repo's flow then rebuilds the list.
     */
    suspend fun handleReducer(reducer: Reducer) {
        // Works on the current snapshot of pageState, which includes the footer when one was
        // added; the reducer's return value is not used here.
        reducer.reduce(pageState.value.uiStateList)
    }

    /**
     * 底部输入框发表一级评论: posted as a reply to the moment itself, as the moment row's input does.
     * @return false when the moment is not in the video list or the request fails
     */
    suspend fun sendComment(content: String): Boolean {
        val moment = momentData ?: return false
        // The Moment row exists only to steer addComment to createLv1 with popMomentNumber; its
        // key is the moment number followed by "Moment".
        return addComment(
            content,
            CommentItemUIState.Moment("${popMomentNumber}Moment", pos, moment, ::addComment, ::deleteComment, ::likeMoment, popMomentNumber)
        )
    }

    /** 重置页面状态 */
    fun clearInitState() {
        // Setting None takes pageState off the FirstLoading branch, so later emissions from the
        // use case no longer re-derive INIT_LOAD or a failure from the rows.
        mutableState.update {
            CommentDetailUiState(pageStatus = UiStatus.None, updateAction = Action.NONE)
        }
    }

    /** 设置评论全文展开回调 */
    fun setContentExpandWithScrollCheckCb(cb: (CommentItemUIState, () -> Unit) -> Unit) {
        // Replaces the default set at construction; every collector of the flow sees the new
        // callback.
        contentExpandCallback.value = cb
    }

    fun updateLastScrollPos(scrollInfo: ScrollInfo) {
        // Saved under popMomentNumber, where lastScrollPos reads it back.
        commentRepo.updateLastScrollPos(popMomentNumber, scrollInfo)
    }
}
