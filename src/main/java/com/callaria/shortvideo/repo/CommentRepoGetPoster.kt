/*
 * Fetches poster roles through apiCall and returns that result unchanged, saving the list with
 * CommentStorageHelper first when it succeeds.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.model.CommentPosterData
import com.callaria.shortvideo.comment.storage.CommentStorageHelper
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.network.retrofit.kotlin.Success

internal suspend fun savePosterRoles(): ApiResult<List<CommentPosterData>> {
    val result = apiCall { fetchPosterRoles() }
    // A failed result is returned without touching the stored poster config.
    if (result is Success) {
        CommentStorageHelper.savePostersConfig(result.data)
    }
    return result
}
