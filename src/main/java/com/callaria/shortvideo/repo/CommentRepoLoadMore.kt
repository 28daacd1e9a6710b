/*
 * Loads the next comment page for one moment and, on success, appends it to that moment's entry in
 * the commentPages state. fetchMoreComments reads that same entry to pick its cursor, so each
 * append advances the next request.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.model.CommentPageData
import com.callaria.shortvideo.api.params.CommentOrder
import com.callaria.shortvideo.api.params.Page
import com.callaria.shortvideo.uistate.Action
import com.callaria.shortvideo.uistate.CommentPageWrapperData
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.retrofit.kotlin.Success
import kotlinx.coroutines.flow.update

internal suspend fun CommentRepo.loadMore(
    momentNumber: String,
    orderBy: CommentOrder,
    page: Page,
): ApiResult<CommentPageData> {
    val loadMoreResult = apiCall {
        fetchMoreComments(momentNumber, orderBy, page)
    }
    if (loadMoreResult is Success) {
        // Builds a new map rather than mutating the old one so update receives a distinct value; a
        // moment with no entry starts from a default CommentPageData.
        commentPages.update { pages ->
            LinkedHashMap(pages).also { map ->
                val source = pages[momentNumber]
                    ?: CommentPageWrapperData(CommentPageData())
                // New items go after existing ones and hasMore comes from the latest response,
                // e.g. 20 cached plus 10 fetched gives 30.
                map[momentNumber] = source.copy(
                    commentPageData = source.commentPageData.copy(
                        list = source.commentPageData.list + loadMoreResult.data.list,
                        hasMore = loadMoreResult.data.hasMore
                    ),
                    action = Action.LOAD_MORE
                )
            }
        }
    }
    return loadMoreResult
}
