/*
 * Requests the poster role list from the short-video service as a raw Result, which
 * savePosterRoles wraps with apiCall.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.ShortVideoApi
import com.callaria.shortvideo.api.model.CommentPosterData
import com.callaria.superclass.network.retrofit.Result

internal suspend fun fetchPosterRoles(): Result<List<CommentPosterData>> {
    return ShortVideoApi.shortVideoService.getPosterRole()
}
