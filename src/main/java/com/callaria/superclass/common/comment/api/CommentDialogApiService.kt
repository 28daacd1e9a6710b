/*
 * Retrofit endpoints for the course comment dialog; both suspend, POST a JSON body and return the
 * reply wrapped in Result.
 */
package com.callaria.superclass.common.comment.api

import com.callaria.superclass.common.comment.bean.CommentSubmitData
import com.callaria.superclass.common.comment.bean.CourseCommentData
import com.callaria.superclass.common.comment.bean.SubmitResult
import com.callaria.superclass.network.retrofit.Result
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

interface CommentDialogApiService {
    @POST("/courseComment/module/distribute")
    suspend fun requestCommentDialogData(
        @Body params: @JvmSuppressWildcards Map<String, Any?>
    ): Result<CourseCommentData>

    @POST("/courseComment/lesson/submit/v2")
    suspend fun submitCommentDialog(
        @Body data: CommentSubmitData
    ): Result<SubmitResult>
}
