/*
 * Fetches one page of comments for a moment in the given order. Only on Success does it store the
 * response under that moment in _commentPages, with a REFRESH action and the order used. Other
 * results leave the cache untouched and are returned as is.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.CommentPageData
import com.callaria.shortvideo.api.params.CommentOrder
import com.callaria.shortvideo.api.params.CommentParams
import com.callaria.shortvideo.api.params.Page
import com.callaria.shortvideo.uistate.Action
import com.callaria.shortvideo.uistate.CommentPageWrapperData
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.flow.update

internal suspend fun CommentRepo.fetchComment(
    momentNumber: String,
    orderBy: CommentOrder,
    page: Page,
): ApiResult<CommentPageData> {
    val apiResult = apiCall(false) {
        ShortVideoApi.shortVideoService.fetchComment(CommentParams(momentNumber, orderBy, page))
    }
    if (apiResult is Success) {
        _commentPages.update {
            val data = it[momentNumber] ?: CommentPageWrapperData(commentPageData = CommentPageData())
            LinkedHashMap(it).apply {
                // The response replaces the cached page data wholesale rather than being appended,
                // whatever page was requested, while the other wrapper fields carry over through
                // copy.
                put(momentNumber, data.copy(
                    commentPageData = apiResult.data,
                    action = Action.REFRESH,
                    orderBy = orderBy
                ))
            }
        }
    }
    return apiResult
}
