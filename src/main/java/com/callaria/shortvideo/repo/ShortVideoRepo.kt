/*
 * Keeps an in-memory list of recommended short-video moments, exposed as a StateFlow, together
 * with a map of playback positions keyed by moment number. It loads pages and single details from
 * the short-video service and applies user actions (like, collect, follow, vote, comment counts)
 * to that list. Every change builds a new list or map, so collectors of the flows get a fresh
 * value. Like and collect change the list and post an EventBus event before their request is sent.
 * Follow and vote change the list only after a successful response. fetchMoreVideo pages forward
 * through currentPage and extraParams, which clearVideoInfo and keepTopVideoInfo reset.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.CheckValidData
import com.callaria.shortvideo.api.model.MomentVO
import com.callaria.shortvideo.api.model.Option
import com.callaria.shortvideo.api.model.RecommendVO
import com.callaria.shortvideo.api.model.ShortVideoCollectData
import com.callaria.shortvideo.api.model.ShortVideoFollowData
import com.callaria.shortvideo.api.model.ShortVideoLikeData
import com.callaria.shortvideo.api.model.ShortVideoMoreData
import com.callaria.shortvideo.api.params.CheckValidParam
import com.callaria.shortvideo.api.params.CollectParam
import com.callaria.shortvideo.api.params.FollowParam
import com.callaria.shortvideo.api.params.LikeParam
import com.callaria.shortvideo.api.params.MoreVideoParams
import com.callaria.shortvideo.api.params.VoteParam
import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.base.logger.MyLogger
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.router.event.CollectEvent
import com.callaria.superclass.router.event.CommentEvent
import com.callaria.superclass.router.event.PraiseEvent
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.greenrobot.eventbus.EventBus

/**
 * Most updates find list items by momentNumber, not by index, so a moment that appears twice is
 * changed in every copy. Callers pass an index only to pick the moment to act on.
 */
class ShortVideoRepo {
    /**
     * The only mutable copy of the list. Writers replace it through update with a new list made by
     * map, filter or +, and never change an element in place.
     */
    private val videoList = MutableStateFlow<List<RecommendVO>>(listOf())

    val videoInfoFlow: Flow<List<RecommendVO>> = videoList.asStateFlow()

    // 评论数据
    val commentRepo = CommentRepo()

    // 视频位置 数据
    private val positionMap = MutableStateFlow<LinkedHashMap<String, Long>>(LinkedHashMap())
    /**
     * Typed as StateFlow of HashMap, which the LinkedHashMap satisfies. StateFlow drops values
     * equal to the current one, so writing an unchanged position for a key emits nothing.
     */
    val positionFlow: StateFlow<HashMap<String, Long>> = positionMap.asStateFlow()

    var cacheTag = ""

    /**
     * Starts at 1 and goes up by one only after a non-empty page. clearVideoInfo and
     * keepTopVideoInfo set it back to 1.
     */
    private var currentPage: Int = 1
    /**
     * Sent with every fetchMore request as the requested page size.
     */
    val pageSize: Int = 10

    /**
     * Holds the server's lastPageInfo from the last non-empty page. While it is empty,
     * fetchMoreVideoData builds lastId and lastPublishTime from the last loaded video instead.
     */
    private var extraParams: Map<String, Any> = emptyMap()

    /**
     *  检测当前视频是否有效，失效则从列表中删除
     */
    suspend fun checkVideoValid(position: Int, momentVideoRecType: Int): Boolean {
        // The lookup and the request both run on the IO dispatcher. The return value is true only
        // when the moment was removed.
        return withContext(Dispatchers.IO) {
            // An out-of-range position returns false without sending any request.
            val momentData = videoList.value.getOrNull(position) ?: return@withContext false
            return@withContext when (val result =
                apiCall(false) {
                    checkVideoValidCall(momentData, momentVideoRecType)
                }) {
                is Success -> {
                    val data = result.data
                    val checkRecallMap = data.checkRecallMap
                    // The flag is true when at least one value in checkRecallMap is false, and
                    // that case deletes the moment. For example, {a=true, b=false} deletes it and
                    // returns true, while {a=true} or an empty map keeps it and returns false.
                    val isVideoValid = checkRecallMap.any { !it.value }
                    if (isVideoValid) {
                        MyLogger.d(
                            "chen",
                            "即将删除 :" + momentData.cardData.momentVO.momentDetail.title
                        )
                        // 删除数据！！！！！！！
                        videoList.update {
                            // Filters by momentNumber, so every copy of that moment is dropped and
                            // the indices of all later items move down.
                            it.filter { item ->
                                item.cardData.momentVO.momentDetail.momentNumber != momentData.cardData.momentVO.momentDetail.momentNumber
                            }
                        }
                        return@withContext true
                    } else {
                        return@withContext false
                    }
                }

                is Failure -> {
                    // A failed request counts as "not removed", and the list stays unchanged.
                    false
                }
            }
        }
    }

    /**
     * A full reset: list, paging state, positions and comments. keepTopVideoInfo is the variant
     * that keeps the head of the list.
     */
    fun clearVideoInfo() {
        videoList.update { listOf() }
        currentPage = 1
        extraParams = emptyMap()

        positionMap.update {
            LinkedHashMap()
        }

        commentRepo.clearComment()
    }

    /**
     * Updates the list first and then sends the request.
     */
    suspend fun collectMoment(position: Int, follow: Boolean): ApiResult<ShortVideoCollectData> {
        // An out-of-range position fails without changing anything.
        val momentData = videoList.value.getOrNull(position) ?: return Failure(Throwable("数据异常"))
        val momentNumber = momentData.cardData.momentVO.momentDetail.momentNumber
        // If the moment is already in the requested state, a default Success is returned with no
        // list change, no event and no request.
        if (momentData.cardData.momentVO.isCollect == follow) {
            return Success(ShortVideoCollectData())
        }
        videoList.update {
            it.map { item ->
                if (item.cardData.momentVO.momentDetail.momentNumber == momentNumber) {
                    // For example, collectNumber 5 becomes 6 when collecting and 4 when
                    // un-collecting. The same number goes into the CollectEvent and the copied
                    // item.
                    val num = (if (follow) 1 else -1) + item.cardData.momentVO.momentDetail.dataDetail.collectNumber
                    // The event carries the moment number, the new count and "1" or "0" for the
                    // new state, all as strings.
                    EventBus.getDefault().post(
                        CollectEvent(
                            momentNumber.toString(),
                            num.toString(),
                            if (follow) "1" else "0"
                        )
                    )
                    item.copy(
                        cardData = item.cardData.copy(
                            momentVO = item.cardData.momentVO.copy(
                                isCollect = follow,
                                momentDetail = item.cardData.momentVO.momentDetail.copy(
                                    dataDetail = item.cardData.momentVO.momentDetail.dataDetail.copy(
                                        collectNumber = num
                                    )
                                )
                            )
                        )
                    )
                } else {
                    item
                }
            }
        }

        // Only the request moves to IO. A failed request leaves the local isCollect and count
        // change in place, and the returned Failure is the caller's only sign of it.
        return withContext(Dispatchers.IO) {
            collectMomentData(follow, momentNumber)
        }
            ?: Failure(Throwable("数据异常"))
    }

    /**
     * Runs on IO. Building the paging parameters, appending results and advancing pages all happen
     * in fetchMoreVideoData.
     */
    suspend fun fetchMoreVideo(
        posterNumber: Long?,
        tagList: List<String> = emptyList(),
        momentPageType: Int = 0
    ): ApiResult<ShortVideoMoreData> {
        return withContext(Dispatchers.IO) {
            fetchMoreVideoData(posterNumber, tagList, momentPageType)
        }
    }

    /**
     * Loads one moment's detail on IO. fetchVideoVideoData then merges it into the list or appends
     * it.
     */
    suspend fun fetchVideoVideo(momentNumber: String, momentPageType: Int): ApiResult<RecommendVO> {
        return withContext(Dispatchers.IO) {
            fetchVideoVideoData(momentNumber, momentPageType)
        }
    }

    /**
     * The list changes only after the request succeeds. The whole method, including the lookup,
     * runs on IO.
     */
    suspend fun followAuthor(position: Int, follow: Boolean): ApiResult<ShortVideoFollowData> {
        return withContext(Dispatchers.IO) {
            val momentData =
                videoList.value.getOrNull(position) ?: return@withContext Failure(
                    Throwable("数据异常")
                )
            // The poster number is read before the request, so the later update matches exactly
            // the author the request was sent for.
            val posterNumber = momentData.cardData.momentVO.momentDetail.posterInfo.posterNumber

            val result =
                apiCall {
                    followAuthorCall(follow, posterNumber, momentData)
                }

            if (result is Success) {
                // Every moment by the same poster gets the new isFollowed value, so other cards by
                // that author stay consistent.
                videoList.update {
                    it.map { item ->
                        if (item.cardData.momentVO.momentDetail.posterInfo.posterNumber == posterNumber) {
                            item.copy(
                                cardData = item.cardData.copy(
                                    momentVO = item.cardData.momentVO.copy(
                                        followStatus = item.cardData.momentVO.followStatus.copy(
                                            isFollowed = follow
                                        )
                                    )
                                )
                            )
                        } else {
                            item
                        }
                    }
                }
            }

            // The result is returned whether it succeeded or failed. A failure leaves the list
            // untouched.
            result
        }
    }

    /**
     * Matches on the string form of momentNumber. Returns null if no moment matches.
     */
    fun getMomentDataByMomentNumber(momentNumber: String): MomentVO? {
        return videoList.value.find {
            it.cardData.momentVO.momentDetail.momentNumber.toString() == momentNumber
        }?.cardData?.momentVO
    }

    /**
     * Returns -1 when no moment matches, as indexOfFirst does.
     */
    fun getPosByMomentNumber(momentNumber: String): Int {
        return videoList.value.indexOfFirst {
            it.cardData.momentVO.momentDetail.momentNumber.toString() == momentNumber
        }
    }

    /**
     * On an empty list the snapshot becomes the only item. Otherwise it only refreshes a matching
     * moment and never adds a new one.
     */
    fun insertSnapshotData(moment: RecommendVO) {
        if (videoList.value.isEmpty()) {
            videoList.update {
                listOf(moment)
            }
            return
        }

        videoList.update {
            it.map { item ->
                if (item.cardData.momentVO.momentDetail.momentNumber == moment.cardData.momentVO.momentDetail.momentNumber) {
                    // Takes dataDetail, followStatus, isLiked and isCollect from the snapshot.
                    // Every other field, including pendantInfo, stays as the local item has it.
                    item.copy(
                        cardData = item.cardData.copy(
                            momentVO = item.cardData.momentVO.copy(
                                momentDetail = item.cardData.momentVO.momentDetail.copy(
                                    dataDetail = moment.cardData.momentVO.momentDetail.dataDetail
                                ),
                                followStatus = moment.cardData.momentVO.followStatus,
                                isLiked = moment.cardData.momentVO.isLiked,
                                isCollect = moment.cardData.momentVO.isCollect,
                                pendantInfo = item.cardData.momentVO.pendantInfo,
                            )
                        )
                    )
                } else {
                    item
                }
            }
        }
    }

    fun insertVideoPosition(momentNum: String, videoPosition: Long) {
        positionMap.update {
            // Copies the map so StateFlow gets a new instance. Writing a key that already exists
            // keeps its original place in LinkedHashMap order.
            LinkedHashMap(it).apply {
                this[momentNum] = videoPosition
            }
        }
    }

    /**
     * Keeps the first four moments, or all of them if there are fewer. It resets paging, positions
     * and comments.
     */
    fun keepTopVideoInfo() {
        // With extraParams now empty, the next fetchMoreVideo asks for page 1 and takes lastId and
        // lastPublishTime from the last kept moment.
        currentPage = 1
        extraParams = emptyMap()
        videoList.update {
            // take(4) on a list with 0 to 3 items returns all of them.
            it.take(4)
        }

        positionMap.update {
            LinkedHashMap()
        }

        commentRepo.clearComment()
    }

    /**
     * Follows the same optimistic flow as collectMoment, but for the like state and the like
     * count.
     */
    suspend fun likeMoment(position: Int, like: Boolean): ApiResult<ShortVideoLikeData> {
        val momentData = videoList.value.getOrNull(position) ?: return Failure(Throwable("数据异常"))
        val momentNumber = momentData.cardData.momentVO.momentDetail.momentNumber
        // If the moment is already in the requested like state, a default Success is returned with
        // nothing posted or sent.
        if (momentData.cardData.momentVO.isLiked == like) {
            return Success(ShortVideoLikeData())
        }

        videoList.update {
            it.map { item ->
                if (item.cardData.momentVO.momentDetail.momentNumber == momentNumber) {
                    // The if-expression is the right operand of +, so like 10 becomes 11 when
                    // liking and 9 when unliking.
                    val num = item.cardData.momentVO.momentDetail.dataDetail.like + if (like) 1 else -1
                    // PraiseEvent gets the moment number, the new count and "1" or "0" for the new
                    // like state.
                    EventBus.getDefault()
                        .post(PraiseEvent(momentNumber.toString(), num.toString(), if (like) "1" else "0"))
                    item.copy(
                        cardData = item.cardData.copy(
                            momentVO = item.cardData.momentVO.copy(
                                isLiked = like,
                                momentDetail = item.cardData.momentVO.momentDetail.copy(
                                    dataDetail = item.cardData.momentVO.momentDetail.dataDetail.copy(
                                        like = num
                                    )
                                )
                            )
                        )
                    )
                } else {
                    item
                }
            }
        }

        // A failed request leaves the local like change in place. The returned Failure is the only
        // signal.
        return withContext(Dispatchers.IO) {
            likeMomentData(like, momentNumber)
        }
            ?: Failure(Throwable("数据异常"))
    }

    /**
     * Turns a list index into its moment-number key. An out-of-range index is ignored.
     */
    fun setVideoPosition(position: Int, videoPosition: Long) {
        val momentData = videoList.value.getOrNull(position)
        if (momentData != null) {
            insertVideoPosition(momentData.cardData.momentVO.momentDetail.momentNumber.toString(),videoPosition)
        }
    }

    /**
     * Applies a delta to the comment count. For example, 7 with changeCount -1 becomes 6. If no
     * moment matches, no event is posted.
     */
    suspend fun updateSumCommentCount(momentNumber: String, changeCount: Int) {
        videoList.update {
            it.map { item ->
                if (item.cardData.momentVO.momentDetail.momentNumber.toString() == momentNumber) {
                    val num = item.cardData.momentVO.momentDetail.dataDetail.comment + changeCount
                    // The event is posted once for each matching item, carrying that item's new
                    // total.
                    EventBus.getDefault()
                        .post(CommentEvent(momentNumber, num.toString(), ""))
                    item.copy(
                        cardData = item.cardData.copy(
                            momentVO = item.cardData.momentVO.copy(
                                momentDetail = item.cardData.momentVO.momentDetail.copy(
                                    dataDetail = item.cardData.momentVO.momentDetail.dataDetail.copy(
                                        comment = num
                                    )
                                )
                            )
                        )
                    )
                } else {
                    item
                }
            }
        }
    }

    /**
     * Sets an absolute total rather than a delta.
     */
    suspend fun updateSumCommentCountDirectly(momentNumber: String, total: Long) {
        // Posted before the list is checked, so the event goes out even when the moment is not in
        // the list.
        EventBus.getDefault()
            .post(CommentEvent(momentNumber, total.toString(), ""))
        videoList.update {
            it.map { item ->
                if (item.cardData.momentVO.momentDetail.momentNumber.toString() == momentNumber) {
                    item.copy(
                        cardData = item.cardData.copy(
                            momentVO = item.cardData.momentVO.copy(
                                momentDetail = item.cardData.momentVO.momentDetail.copy(
                                    dataDetail = item.cardData.momentVO.momentDetail.dataDetail.copy(
                                        comment = total
                                    )
                                )
                            )
                        )
                    )
                } else {
                    item
                }
            }
        }
    }

    /**
     * Runs on the caller's dispatcher. The outcome arrives only through the callback: the chosen
     * optionId on success, or -1 plus a message on any failure.
     */
    suspend fun voteMoment(
        momentNumber: String,
        voteId: Int,
        optionId: Int,
        callback: ((votedOptionId: Int, updateMsg: String) -> Unit)? = null
    ) {
        when (val result = apiCall(false) { voteMomentCall(voteId, optionId) }) {
            is Success -> {
                try {
                    // The response data is turned into text with toString and parsed as a JSON
                    // list of Option. Any parse or update exception is caught below and reported
                    // as -1.
                    val options: List<Option> = GsonFactory.getGson().fromJson(
                        result.data.toString(),
                        object : TypeToken<List<Option>>() {}.type
                    )

                    // Sets myVote to the chosen option and refreshes only that option's counts
                    // from the server list. Counts of the other options stay as they were.
                    videoList.update {
                        it.map { item ->
                            if (item.cardData.momentVO.momentDetail.momentNumber.toString() == momentNumber) {
                                item.copy(
                                    cardData = item.cardData.copy(
                                        momentVO = item.cardData.momentVO.copy(
                                            momentDetail = item.cardData.momentVO.momentDetail.copy(
                                                voteInfo = item.cardData.momentVO.momentDetail.voteInfo.copy(
                                                    myVote = optionId,
                                                    options = item.cardData.momentVO.momentDetail.voteInfo.options.map { option ->
                                                        if (option.optionId == optionId) {
                                                            // If the server list lacks the chosen option, its
                                                            // voteCount becomes 0 and its voteCountFormat
                                                            // becomes "".
                                                            val targetOption =
                                                                options.find { op -> op.optionId == optionId }
                                                            option.copy(
                                                                voteCount = targetOption?.voteCount
                                                                    ?: 0,
                                                                voteCountFormat = targetOption?.voteCountFormat
                                                                    ?: ""
                                                            )
                                                        } else {
                                                            option
                                                        }
                                                    }
                                                )
                                            )
                                        )
                                    )
                                )
                            } else {
                                item
                            }
                        }
                    }

                    // An empty message means success.
                    callback?.invoke(optionId, "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback?.invoke(-1, "出错了，请稍后重试")
                }
            }

            is Failure -> {
                // Uses the ApiException's msg when there is one. Otherwise it uses the exception
                // message, or "" if that is null.
                val errMsg = when (val exception = result.exception) {
                    is ApiException -> {
                        exception.msg
                    }

                    else -> {
                        exception.message ?: ""
                    }
                }
                callback?.invoke(-1, errMsg)
            }
        }
    }

    // The requests behind the public calls above (the list updates stay with their callers).

    private suspend fun checkVideoValidCall(vo: RecommendVO, momentVideoRecType: Int): Result<CheckValidData> {
        // Checks just this one moment number, wrapped in a one-item list.
        val params = CheckValidParam(listOf(vo.cardData.momentVO.momentDetail.momentNumber), momentVideoRecType)
        return ShortVideoApi.shortVideoService.checkValid(params)
    }

    private suspend fun collectMomentData(follow: Boolean, momentNumber: Long): ApiResult<ShortVideoCollectData> =
        apiCall(false) {
            // The boolean passed in as follow is sent as the collect state.
            ShortVideoApi.shortVideoService.collect(CollectParam(follow, momentNumber.toString()))
        }

    private suspend fun fetchMoreVideoData(
        posterNumber: Long?,
        tagList: List<String>,
        momentPageType: Int
    ): ApiResult<ShortVideoMoreData> {
        val result = apiCall(false) {
            val params = if (extraParams.isEmpty()) {
                // No paging info yet: derive it from the last loaded video. With exactly one video,
                // lastPublishTime is sent empty even when that video has one.
                val lastMoment = videoList.value.lastOrNull()?.cardData?.momentVO?.momentDetail
                // For example, with [A(100, t1), B(200, t2)] the request sends lastId "200" and
                // lastPublishTime t2. With an empty list both values are "".
                mapOf(
                    "lastId" to (lastMoment?.momentNumber?.toString() ?: ""),
                    "lastPublishTime" to if (videoList.value.size == 1) "" else lastMoment?.publishTime ?: ""
                )
            } else {
                extraParams
            }
            // Each request also sends the user's selected subjects from SubjectInterestedManager,
            // read when the request is built.
            ShortVideoApi.shortVideoService.fetchMore(
                MoreVideoParams(
                    posterNumber, tagList, momentPageType, currentPage, pageSize, params,
                    SubjectInterestedManager.userSubjects
                )
            )
        }
        // An empty page leaves paging state and the list untouched, so the next call repeats the
        // same request; otherwise the server's paging info replaces the locally derived values.
        if (result is Success && result.data.recommendVOList.isNotEmpty()) {
            extraParams = result.data.lastPageInfo
            currentPage += 1
            // The page is appended as it arrives, and moments already in the list are not filtered
            // out.
            videoList.update { it + result.data.recommendVOList }
        }
        return result
    }

    private suspend fun fetchVideoVideoData(momentNumber: String, momentPageType: Int): ApiResult<RecommendVO> {
        val result = apiCall(false) {
            ShortVideoApi.shortVideoService.fetchDetail(momentNumber, momentPageType)
        }
        if (result is Success) {
            // Replace the moment with the same number (keeping its local showSource/redis fields), or append it
            videoList.update { list ->
                if (list.isEmpty()) listOf(result.data)
                else {
                    var replaced = false
                    val mapped = list.map { oldData ->
                        val oldDetail = oldData.cardData.momentVO.momentDetail
                        // map keeps going after the first match, so every entry with this
                        // momentNumber is replaced.
                        if (oldDetail.momentNumber == result.data.cardData.momentVO.momentDetail.momentNumber) {
                            replaced = true
                            result.data.copy(
                                cardData = result.data.cardData.copy(
                                    momentVO = result.data.cardData.momentVO.copy(
                                        momentDetail = result.data.cardData.momentVO.momentDetail.copy(
                                            showSource = oldDetail.showSource,
                                            redis = oldDetail.redis,
                                            redisKey = oldDetail.redisKey
                                        )
                                    )
                                )
                            )
                        } else oldData
                    }
                    // Appends only when no entry was replaced, so a detail is never added twice
                    // when it is already loaded.
                    if (replaced) mapped else list + listOf(result.data)
                }
            }
        }
        return result
    }

    /**
     * Returns the raw service result. followAuthor wraps it in apiCall.
     */
    private suspend fun followAuthorCall(follow: Boolean, posterNumber: String, recommendVO: RecommendVO) =
        ShortVideoApi.shortVideoService.follow(
            FollowParam(
                follow = follow,
                posterNumber = posterNumber,
                posterType = recommendVO.cardData.momentVO.momentDetail.posterInfo.posterType
            )
        )

    private suspend fun likeMomentData(like: Boolean, momentNumber: Long): ApiResult<ShortVideoLikeData> =
        apiCall(false) {
            ShortVideoApi.shortVideoService.like(LikeParam(like, momentNumber.toString()))
        }

    /**
     * Returns the raw service result. voteMoment wraps it in apiCall(false) and parses its data.
     */
    private suspend fun voteMomentCall(voteId: Int, optionId: Int) =
        ShortVideoApi.shortVideoService.vote(VoteParam(voteId, optionId))
}
