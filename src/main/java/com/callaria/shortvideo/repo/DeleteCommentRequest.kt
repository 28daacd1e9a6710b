/*
 * Asks the server to delete one comment by number and returns its Result as-is, touching no cached
 * pages.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.DelCommentData
import com.callaria.shortvideo.api.params.CommentDelParam
import com.callaria.superclass.network.retrofit.Result

private suspend fun deleteCommentRequest(commentNumber: String): Result<DelCommentData> = ShortVideoApi.shortVideoService
    .deleteComment(CommentDelParam(commentNumber))
