/*
 * Builds the comment request for one moment from the order, the page and a cursor taken from the
 * cached comment list, then sends it to the short-video service.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.CommentPageData
import com.callaria.shortvideo.api.params.CommentOrder
import com.callaria.shortvideo.api.params.CommentParams
import com.callaria.shortvideo.api.params.Page
import com.callaria.superclass.network.retrofit.Result

internal suspend fun CommentRepo.fetchMoreComments(
    momentNumber: String,
    orderBy: CommentOrder,
    page: Page,
): Result<CommentPageData> {
    // The number of the last loaded comment serves as the paging cursor.
    val commentNumber =
        commentPages.value[momentNumber]?.commentPageData?.list?.lastOrNull()?.commentDetail?.commentNumber
            ?: ""
    // The cursor is read before loadMore appends the response; a moment with no cached comments
    // sends an empty cursor.
    return ShortVideoApi.shortVideoService.fetchComment(
        CommentParams(
            momentNumber,
            orderBy,
            page,
            commentNumber,
        )
    )
}
