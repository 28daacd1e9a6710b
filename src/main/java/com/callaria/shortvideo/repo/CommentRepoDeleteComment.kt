/*
 * Deletes a comment through the API and, only on Success, removes it from the cached page stored
 * under its moment in _commentPages and tags that entry with a level-specific delete action. The
 * API result is returned as is, so a failed call leaves the cache untouched.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.model.CommentPageData
import com.callaria.shortvideo.api.model.DelCommentData
import com.callaria.shortvideo.api.model.Item0
import com.callaria.shortvideo.uistate.Action
import com.callaria.shortvideo.uistate.CommentPageWrapperData
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.flow.update

internal suspend fun CommentRepo.deleteComment(
    commentNumber: String,
    momentNumber: String,
    isLv1: Boolean
): ApiResult<DelCommentData> {
    val apiResult = apiCall(false) {
        deleteCommentCall(commentNumber)
    }
    if (apiResult is Success) {
        // update may rerun this lambda if another writer changed the map first, so it builds a new
        // LinkedHashMap instead of mutating the current one.
        _commentPages.update {
            val data = it[momentNumber] ?: CommentPageWrapperData(commentPageData = CommentPageData())
            val newList = mutableListOf<Item0>()
            data.commentPageData.list.forEach { item0 ->
                // Level-1 deletion drops the whole comment, otherwise only the matching reply is removed
                val newItem = if (isLv1) {
                    item0.takeIf { item0.commentDetail.commentNumber != commentNumber }
                } else {
                    // The replies of every top-level item are filtered: deleting reply c7 turns
                    // replies [c5, c7] into [c5], and a top-level item is kept even if its own
                    // number matches.
                    val newReplies = item0.replies.mapNotNull { reply ->
                        reply.takeIf { reply.commentDetail.commentNumber != commentNumber }
                    }
                    item0.copy(replies = newReplies)
                }
                newItem?.let { item -> newList.add(item) }
            }
            val newData = data.commentPageData.copy(
                list = newList
            )
            LinkedHashMap(it).apply {
                put(momentNumber, data.copy(
                    commentPageData = newData,
                    action = if (isLv1) Action.DEl_LV1 else Action.DEl_LV2
                ))
            }
        }
    }
    return apiResult
}
