/*
 * Keeps a per-video cache of comment pages for the UI and keeps it in step with the short-video
 * comment API. All state lives in one MutableStateFlow holding a LinkedHashMap keyed by
 * momentNumber, and each entry wraps the page data together with a scroll position and the last
 * updateAction. Network methods run on Dispatchers.IO and call the service through apiCall. Except
 * for commentLike, which edits the map before sending its request, they write the result into the
 * map only on success. Each change goes through MutableStateFlow.update, which applies it
 * atomically and re-runs the lambda if another update lands first, and collectors read the whole
 * map through getCommentFlow.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.CommentPageData
import com.callaria.shortvideo.api.model.CommentPageMoreData
import com.callaria.shortvideo.api.model.CommentPosterData
import com.callaria.shortvideo.api.model.DelCommentData
import com.callaria.shortvideo.api.model.Item0
import com.callaria.shortvideo.api.model.ItemWrap
import com.callaria.shortvideo.api.model.Reply
import com.callaria.shortvideo.api.params.CommentLikeParam
import com.callaria.shortvideo.api.params.CommentDelParam
import com.callaria.shortvideo.api.params.CommentOrder
import com.callaria.shortvideo.api.params.CommentParams
import com.callaria.shortvideo.api.params.ExpandCommentParams
import com.callaria.shortvideo.api.params.Page
import com.callaria.shortvideo.api.params.ReplyParam
import com.callaria.shortvideo.comment.storage.CommentStorageHelper
import com.callaria.shortvideo.comment.ui.item.ItemLayoutInfo
import com.callaria.shortvideo.uistate.Action
import com.callaria.shortvideo.uistate.CommentPageWrapperData
import com.callaria.shortvideo.uistate.ScrollInfo
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.retrofit.kotlin.onSuccess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Takes no constructor arguments and keeps its cache per instance, so callers must use the same
 * instance to see each other's changes.
 */
class CommentRepo {

    /**
     * A LinkedHashMap keeps moments in the order they were first added. Putting an existing key
     * again does not move it, and keepTopCommentInfo relies on that order when it keeps the first
     * four.
     */
    private val commentPages = MutableStateFlow(LinkedHashMap<String, CommentPageWrapperData>())
    /**
     * Read-only view of the same flow, typed as HashMap because LinkedHashMap extends it; loadMore
     * reads its current value.
     */
    private val commentStateFlow: StateFlow<HashMap<String, CommentPageWrapperData>> = commentPages.asStateFlow()


    /**
     * 清除所有评论数据
     */
    fun clearComment() {
        // Removes every entry, so scroll positions, expand flags and layout info go too, not just
        // the comment lists.
        commentPages.update { map ->
            map.clear()
            return@update map
        }
    }

    /**
     * 仅保留前4个短视频的评论数据
     */
    fun keepTopCommentInfo() {
        // For example, moments added in the order A, B, C, D, E leave A to D. The result is copied
        // into a new LinkedHashMap so that order is kept, and with four or fewer entries nothing
        // is dropped.
        commentPages.update { preMap ->
            return@update preMap.entries
                .take(4)
                .associate { it.key to it.value }
                .toMap(LinkedHashMap())
        }
    }

    /**
     * Loads a page for one moment and, on success, replaces that moment's whole list with the
     * response. Fields of the wrapper other than commentPageData, such as scrollInfo, are kept
     * through copy. A moment not cached yet gets a fresh wrapper, and by default comments are
     * sorted by likes with a default Page.
     */
    suspend fun fetchComment(
        momentNumber: String,
        orderBy: CommentOrder = CommentOrder.LIKE,
        page: Page = Page()
    ): ApiResult<CommentPageData> = withContext(Dispatchers.IO) {
        apiCall {
            ShortVideoApi.shortVideoService.fetchComment(
                CommentParams(
                    momentNumber = momentNumber,
                    orderBy = orderBy,
                    pager = page,
                )
            )
        }.onSuccess { commentPageData ->
            commentPages.update { map ->
                val data = map[momentNumber] ?: CommentPageWrapperData(CommentPageData())
                // Builds a new map instead of editing the old one, so the value collectors already
                // hold is not changed under them; the other writers follow the same pattern.
                LinkedHashMap(map).apply {
                    put(momentNumber, data.copy(commentPageData = commentPageData))
                }
            }
        }
    }

    /**
     * Fetches the next page, using the commentNumber of the last cached top-level comment as
     * lastId, and appends the result. For example, a cached [c1, c2] and a response [c3] send c2's
     * number and store [c1, c2, c3]. With nothing cached, lastId is sent empty and only the
     * response list is stored.
     */
    suspend fun loadMore(
        momentNumber: String,
        orderBy: CommentOrder,
        page: Page = Page()
    ): ApiResult<CommentPageData> = withContext(Dispatchers.IO) {
        // The cached page is captured before the request, and the appended list is built from this
        // snapshot, not from the map as it is when the response arrives.
        val lastRsp = commentStateFlow.value[momentNumber]?.commentPageData?:CommentPageData()
        return@withContext apiCall {
            ShortVideoApi.shortVideoService.fetchComment(CommentParams(
                momentNumber = momentNumber,
                orderBy = orderBy,
                pager = page,
                lastId = lastRsp.list.lastOrNull()?.commentDetail?.commentNumber?:"",
            ))
        }.onSuccess { result ->
            // 将新一页的评论追加到已有列表之后
            commentPages.update { map ->
                val data = map[momentNumber] ?: CommentPageWrapperData(CommentPageData())
                LinkedHashMap(map).apply {
                    // Every field other than list, such as paging data, comes from the new
                    // response.
                    put(momentNumber, data.copy(commentPageData = result.copy(list = lastRsp.list + result.list)))
                }
            }
        }
    }

    /**
     * Loads more replies of one top-level comment, five per page by default, continuing after the
     * lastId the caller passes. If the moment has no cached entry, the response is returned but
     * nothing is stored. If no item matches commentNumber, the list is rebuilt unchanged.
     */
    suspend fun fetchExpandComment(
        momentNumber: String,
        commentNumber: String,
        lastId: String,// 传入该评论的最后一条回复
        page: Page = Page(pageSize = 5)
    ): ApiResult<CommentPageMoreData> = withContext(Dispatchers.IO) {
        apiCall { ShortVideoApi.shortVideoService.fetchExpandComment(ExpandCommentParams(
            pager = page,
            commentNumber = commentNumber,
            lastId = lastId
        )) }.onSuccess { moreData ->
            // 将展开的回复追加到对应评论的回复列表
            commentPages.update { map ->
                val data = map[momentNumber] ?: return@update map
                LinkedHashMap(map).apply {
                    put(momentNumber, data.copy(
                        commentPageData = data.commentPageData.copy(
                            list = data.commentPageData.list.map { item ->
                                if (item.commentDetail.commentNumber == commentNumber) {
                                    // Appended to the replies of the comment whose commentNumber
                                    // matches, which keeps the page's hasMore and lastId for the
                                    // next expand.
                                    return@map item.copy(replies = item.replies + moreData.replies, itemWrap = ItemWrap(moreData.hasMore, moreData.lastId))
                                }
                                return@map item
                            }
                        )
                    ))
                }
            }
        }
    }

    /**
     * @param isLike 是否为点赞操作（false 指定为取消点赞）
     */
    suspend fun commentLike(
        commentNumber: String,
        momentNumber: String,
        isLv1: Boolean,
        isLike: Boolean
    ): Unit = withContext(Dispatchers.IO) {
        // The cache is edited before the request is sent, so the new like state shows at once.
        // With isLv1 only top-level comments are matched; otherwise the replies of every top-level
        // item are searched. For example, likeNumber 10 with isLike false becomes 9 and isLiked
        // becomes false.
        commentPages.update { map ->
            val cpwdData = map[momentNumber] ?: CommentPageWrapperData(CommentPageData())
            // Marks the entry with Action.Like. A moment missing from the cache is stored with an
            // empty list, since nothing matches.
            cpwdData.copy(
                commentPageData = cpwdData.commentPageData.copy(
                    list = cpwdData.commentPageData.list.map { item ->
                        if (isLv1) {
                            if (item.commentDetail.commentNumber == commentNumber) {
                                return@map item.copy(
                                    // 此处计算的likeNumber是为了本地交互体验，该数字会有问题（不是实际点赞数）
                                    commentDetail = item.commentDetail.copy(
                                        likeNumber = item.commentDetail.likeNumber + if (isLike) 1 else -1
                                    ),
                                    isLiked = isLike
                                )
                            }
                        } else {
                            // Every top-level item is copied with a rebuilt reply list, though
                            // only the reply with a matching commentNumber changes.
                            return@map item.copy(
                                replies = item.replies.map { r ->
                                    if (r.commentDetail.commentNumber == commentNumber) {
                                        return@map r.copy(
                                            commentDetail = r.commentDetail.copy(
                                                likeNumber = r.commentDetail.likeNumber + if (isLike) 1 else -1
                                            ),
                                            isLiked = isLike
                                        )
                                    }
                                    return@map r
                                }
                            )
                        }
                        item
                    }
                ),
                updateAction = Action.Like
            ).let { data ->
                LinkedHashMap(map).apply {
                    put(momentNumber, data)
                }
            }
        }
        // Runs after the cache update, and its ApiResult is discarded because the method returns
        // Unit.
        apiCall { ShortVideoApi.shortVideoService.commentLike(
            CommentLikeParam(isLike, commentNumber)
        ) }
    }

    /**
     * Posts a top-level comment as the poster read from CommentStorageHelper. On success the
     * returned comment goes first in the moment's list, or replaces in place one already there
     * with the same commentNumber. A moment not cached yet gets a new entry holding just this
     * comment.
     */
    suspend fun createLv1(
        content: String,
        momentNumber: String,
    ): ApiResult<Item0> = withContext(Dispatchers.IO) {
        apiCall {
            val posterInfo = CommentStorageHelper.getPosterInfo()
            ShortVideoApi.shortVideoService.createLv1(
                ReplyParam(content = content, momentNumber = momentNumber, userPosterNumber = posterInfo.posterNumber,
                    posterType = posterInfo.posterType, teacherNumber = posterInfo.teacherNumber, pgcNumber = posterInfo.pgcNumber)
            )
        }.onSuccess { createdComment ->
            commentPages.update { map ->
                val commentPageData = map[momentNumber] ?: CommentPageWrapperData(CommentPageData())
                val list = commentPageData.commentPageData.list.toMutableList()
                val pos = list.indexOfFirst { item -> item.commentDetail.commentNumber == createdComment.commentDetail.commentNumber }
                if (pos == -1) {
                    // 该评论若之前不存在
                    list.add(0, createdComment)
                } else {
                    // 该评论若已存在
                    list[pos] = createdComment
                }
                LinkedHashMap(map).apply {
                    put(momentNumber, commentPageData.copy(
                        commentPageData = commentPageData.commentPageData.copy(list = list)
                    ))
                }
            }
        }
    }


    /**
     * Fetches the poster roles and, on success, saves them through CommentStorageHelper; createLv1
     * and createLv2 read their poster info from the same helper.
     */
    suspend fun getPoster(): ApiResult<List<CommentPosterData>> = withContext(Dispatchers.IO) {
        apiCall {
            return@apiCall ShortVideoApi.shortVideoService.getPosterRole()
        }.onSuccess { CommentStorageHelper.savePostersConfig(it) }
    }


    /**
     * @param commentNumber      具体回复的评论
     * @param parentCommentNumber 回复的根评论（为空时根评论即 commentNumber）
     */
    suspend fun createLv2(
        content: String,
        momentNumber: String,
        commentNumber: String,
        parentCommentNumber: String = "",
    ): ApiResult<Reply> = withContext(Dispatchers.IO) {
        // Poster info is read before the request is built. Only commentNumber, the comment being
        // answered, is sent to the server; parentCommentNumber is used just to find the local
        // top-level item.
        val posterInfo = CommentStorageHelper.getPosterInfo()
        val createCommentLv2Param = ReplyParam(
            content = content,
            commentNumber = commentNumber,
            momentNumber = momentNumber,
            userPosterNumber = posterInfo.posterNumber, posterType = posterInfo.posterType,
            teacherNumber = posterInfo.teacherNumber, pgcNumber = posterInfo.pgcNumber
        )
        return@withContext apiCall { ShortVideoApi.shortVideoService.createLv2(createCommentLv2Param) }
            .onSuccess { createdReply ->
                // 更新该回复归属评论的回复列表数据（评论节点下新增回复数据）
                commentPages.update { map ->
                    val commentPageWrapperData = map[momentNumber] ?: return@update map
                    val commentPageData = commentPageWrapperData.commentPageData
                    commentPageData.copy(
                        list = commentPageData.list.map { item ->
                            if (item.commentDetail.commentNumber != parentCommentNumber.ifBlank { commentNumber }) {
                                return@map item
                            }
                            // Only the top-level comment named by parentCommentNumber (or by
                            // commentNumber when that is blank) gets the reply. A new reply goes
                            // first among its replies, and one with the same commentNumber is
                            // replaced.
                            return@map item.copy(
                                replies = item.replies.toMutableList().apply {
                                    indexOfFirst { reply -> reply.commentDetail.commentNumber == createdReply.commentDetail.commentNumber }.let { pos ->
                                        if (pos == -1) {
                                            add(0, createdReply)
                                        } else {
                                            set(pos, createdReply)
                                        }
                                    }
                                }
                            )
                        }
                    ).let { pageData ->
                        LinkedHashMap(map).apply {
                            put(momentNumber, commentPageWrapperData.copy(commentPageData = pageData))
                        }
                    }
                }
            }
    }

    /**
     * Removes a comment from the cache only after the server accepts the delete, and an uncached
     * moment is left as is. With isLv1 the top-level item is filtered out, taking its nested
     * replies with it. Otherwise the reply is dropped from every top-level item's reply list.
     */
    suspend fun deleteComment(
        commentNumber: String,
        isLv1: Boolean,
        momentNumber: String
    ): ApiResult<DelCommentData> = withContext(Dispatchers.IO) {
        apiCall {
            ShortVideoApi.shortVideoService.deleteComment(CommentDelParam(commentNumber = commentNumber))
        }.onSuccess {
            // 删除成功后移除本地缓存中的评论
            commentPages.update { map ->
                val data = map[momentNumber] ?: return@update map
                val list = if (isLv1) {
                    data.commentPageData.list.filter { item -> item.commentDetail.commentNumber != commentNumber }
                } else {
                    data.commentPageData.list.map { item ->
                        item.copy(replies = item.replies.filter { r -> r.commentDetail.commentNumber != commentNumber })
                    }
                }
                LinkedHashMap(map).apply {
                    put(momentNumber, data.copy(commentPageData = data.commentPageData.copy(list = list)))
                }
            }
        }
    }

    /**
     * Returns a default ScrollInfo when the moment has no entry, for example before any comments
     * were loaded.
     */
    fun getLastScrollPos(momentNumber: String): ScrollInfo = commentPages.value[momentNumber]?.scrollInfo ?: ScrollInfo()
    /**
     * Creates an empty entry if needed and changes only scrollInfo, so updateAction keeps whatever
     * value the last change set.
     */
    fun updateLastScrollPos(momentNumber: String, scrollInfo: ScrollInfo) {
        commentPages.update { flow ->
            (flow[momentNumber] ?: CommentPageWrapperData(CommentPageData())).let { data->
                LinkedHashMap(flow).apply {
                    put(momentNumber, data.copy(
                        scrollInfo = scrollInfo
                    ))
                }
            }
        }
    }

    /**
     * Sets isContentExpand on one comment and marks the entry with Action.CONTENT_EXPAND. With
     * isLv1 it matches among top-level items, otherwise among all replies. A missing moment gets
     * an empty entry stored, so every call leaves an entry for momentNumber.
     */
    fun toggleExpand(
        commentNumber: String,
        momentNumber: String,
        isLv1: Boolean,
        isExpand: Boolean,
    ) {
        commentPages.update { flow->
            (flow[momentNumber] ?: CommentPageWrapperData(CommentPageData()))
                .let { cpwdData->
                    LinkedHashMap(flow).apply {
                        put(momentNumber, cpwdData.copy(
                            commentPageData = cpwdData.commentPageData.copy(
                                list = cpwdData.commentPageData.list.map { item->
                                    if (isLv1) {
                                        if (item.commentDetail.commentNumber == commentNumber) {
                                            return@map item.copy(isContentExpand = isExpand)
                                        }
                                    } else {
                                        return@map item.copy(
                                            replies = item.replies.map { r ->
                                                if (r.commentDetail.commentNumber == commentNumber) {
                                                    return@map r.copy(isContentExpand = isExpand)
                                                }
                                                return@map r
                                            }
                                        )
                                    }
                                    return@map item
                                }
                            ),
                            updateAction = Action.CONTENT_EXPAND
                        ))
                    }
                }
        }
    }

    /**
     * Uses the same matching as toggleExpand, but stores the given ItemLayoutInfo on the comment
     * and marks the entry with Action.SET_DISPLAY_MAX_LINES_COUNT. A missing moment is likewise
     * stored with an empty list.
     */
    fun setItemLayoutInfo(
        commentNumber: String,
        momentNumber: String,
        isLv1: Boolean,
        itemLayoutInfo: ItemLayoutInfo
    ) {
        commentPages.update { flow->
            (flow[momentNumber] ?: CommentPageWrapperData(CommentPageData()))
                .let { cpwdData ->
                    LinkedHashMap(flow).apply {
                        put(momentNumber, cpwdData.copy(
                            commentPageData = cpwdData.commentPageData.copy(
                                list = cpwdData.commentPageData.list.map { item ->
                                    if (isLv1) {
                                        if (item.commentDetail.commentNumber == commentNumber) {
                                            return@map item.copy(itemLayoutInfo = itemLayoutInfo)
                                        }
                                    } else {
                                        return@map item.copy(
                                            replies = item.replies.map { r->
                                                if (r.commentDetail.commentNumber == commentNumber) {
                                                    return@map r.copy(itemLayoutInfo = itemLayoutInfo)
                                                }
                                                return@map r
                                            }
                                        )
                                    }
                                    return@map item
                                }
                            ),
                            updateAction = Action.SET_DISPLAY_MAX_LINES_COUNT
                        ))
                    }
                }
        }
    }

    /**
     * Collectors receive the whole map on each change and pick out their moment by momentNumber,
     * using updateAction to see what kind of change was last made to it.
     */
    fun getCommentFlow(): StateFlow<HashMap<String, CommentPageWrapperData>> = commentStateFlow

}
