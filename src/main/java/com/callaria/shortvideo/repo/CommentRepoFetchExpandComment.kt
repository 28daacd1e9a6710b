/*
 * Loads more replies for one top-level comment, continuing from lastId, and merges them into the
 * cached page stored under its moment in _commentPages. On Success the new replies are appended to
 * that comment, and its paging state is saved in itemWrap. On Failure the entry is only stored
 * again with an EXPAND action and its list unchanged. Any other result leaves the cache untouched,
 * and the API result is returned in every case.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.CommentPageData
import com.callaria.shortvideo.api.model.CommentPageMoreData
import com.callaria.shortvideo.api.model.Item0
import com.callaria.shortvideo.api.model.ItemWrap
import com.callaria.shortvideo.api.model.Reply
import com.callaria.shortvideo.api.params.ExpandCommentParams
import com.callaria.shortvideo.api.params.Page
import com.callaria.shortvideo.uistate.Action
import com.callaria.shortvideo.uistate.CommentPageWrapperData
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.flow.update

internal suspend fun CommentRepo.fetchExpandComment(
    commentNumber: String,
    lastId: String,
    page: Page,
    momentNumber: String
): ApiResult<CommentPageMoreData> {
    val apiResult = apiCall {
        ShortVideoApi.shortVideoService.fetchExpandComment(ExpandCommentParams(commentNumber, lastId, page))
    }
    if (apiResult is Success) {
        _commentPages.update {
            val data = it[momentNumber] ?: CommentPageWrapperData(commentPageData = CommentPageData())

            // Append the loaded replies to the expanded comment and store its paging state
            val newList = mutableListOf<Item0>().also { newList->
                data.commentPageData.list.forEach { item0 ->
                    val newItem = if (item0.commentDetail.commentNumber == commentNumber) {
                        // Replies are appended in arrival order with no de-duplication: existing
                        // [r1, r2] plus loaded [r3, r4] gives [r1, r2, r3, r4].
                        val newReplies = mutableListOf<Reply>().also { newReplies ->
                            newReplies.addAll(item0.replies)
                            newReplies.addAll(apiResult.data.replies)
                        }
                        // itemWrap takes hasMore and lastId from the response, which become this
                        // comment's paging position for a further expand. If several top-level
                        // items share the number, each one gets the loaded replies appended.
                        item0.copy(
                            replies = newReplies,
                            itemWrap = ItemWrap(
                                hasMore = apiResult.data.hasMore,
                                lastId = apiResult.data.lastId
                            )
                        )
                    } else {
                        item0
                    }
                    newList.add(newItem)
                }
            }

            val newData = data.commentPageData.copy(
                list = newList
            )

            LinkedHashMap(it).apply {
                put(momentNumber, data.copy(
                    commentPageData = newData,
                    action = Action.EXPAND
                ))
            }
        }
    } else if (apiResult is Failure) {
        _commentPages.update {
            val data = it[momentNumber] ?: CommentPageWrapperData(commentPageData = CommentPageData())
            LinkedHashMap(it).apply {
                // The list is kept as it was and only the action is set to EXPAND, so the entry
                // still records an expand even though nothing was loaded.
                put(momentNumber, data.copy(
                    commentPageData = data.commentPageData.copy(),
                    action = Action.EXPAND
                ))
            }
        }
    }
    return apiResult
}
