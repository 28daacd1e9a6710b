/*
 * Declares the short-video HTTP endpoints as suspend functions, which Retrofit turns into
 * requests, so callers must invoke them from a coroutine. Every method wraps its response in the
 * shared Result type. All but fetchDetail are POSTs that send one request object from the params
 * package, except getPosterRole, which sends none. fetchDetail is a GET with two query parameters.
 */
package com.callaria.shortvideo.api

import com.callaria.shortvideo.api.model.CheckValidData
import com.callaria.shortvideo.api.model.CommentPageData
import com.callaria.shortvideo.api.model.CommentPageMoreData
import com.callaria.shortvideo.api.model.CommentPosterData
import com.callaria.shortvideo.api.model.DelCommentData
import com.callaria.shortvideo.api.model.Item0
import com.callaria.shortvideo.api.model.RecommendVO
import com.callaria.shortvideo.api.model.Reply
import com.callaria.shortvideo.api.model.ShareData
import com.callaria.shortvideo.api.model.ShortVideoCollectData
import com.callaria.shortvideo.api.model.ShortVideoFollowData
import com.callaria.shortvideo.api.model.ShortVideoLikeData
import com.callaria.shortvideo.api.model.ShortVideoMoreData
import com.callaria.shortvideo.api.params.CheckValidParam
import com.callaria.shortvideo.api.params.CollectParam
import com.callaria.shortvideo.api.params.CommentDelParam
import com.callaria.shortvideo.api.params.CommentLikeParam
import com.callaria.shortvideo.api.params.CommentParams
import com.callaria.shortvideo.api.params.ExpandCommentParams
import com.callaria.shortvideo.api.params.ExposeRequestParam
import com.callaria.shortvideo.api.params.FollowParam
import com.callaria.shortvideo.api.params.LikeParam
import com.callaria.shortvideo.api.params.MoreVideoParams
import com.callaria.shortvideo.api.params.ReplyParam
import com.callaria.shortvideo.api.params.ShareParam
import com.callaria.shortvideo.api.params.VoteParam
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ShortVideoService {
    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path, while the
     * slash-prefixed paths here resolve from the host root; commentLike and like are written the
     * same way as this one.
     */
    @POST("linglong-api/poster/getPosters")
    suspend fun getPosterRole(): Result<List<CommentPosterData>>

    @POST("/linglong-api/moment/share")
    suspend fun share(@Body param: ShareParam): Result<ShareData>

    @POST("/linglong-api/comment/deleteV2")
    suspend fun deleteComment(@Body param: CommentDelParam): Result<DelCommentData>

    @POST("/linglong-api/comment/momentCommentQueryNewV2")
    suspend fun fetchComment(@Body param: CommentParams): Result<CommentPageData>

    /**
     * Shares ReplyParam with createLv1 but is decoded as a Reply rather than an Item0, so one
     * request shape yields two different model types.
     */
    @POST("/linglong-api/comment/reply")
    suspend fun createLv2(@Body param: ReplyParam): Result<Reply>

    /**
     * The payload is decoded as Any, so no model class describes it; exposure and vote do the
     * same.
     */
    @POST("linglong-api/comment/like")
    suspend fun commentLike(@Body param: CommentLikeParam): Result<Any>

    @POST("/linglong-api/comment/moreReplies")
    suspend fun fetchExpandComment(@Body param: ExpandCommentParams): Result<CommentPageMoreData>

    @POST("/linglong-api/moment/collectV2")
    suspend fun collect(@Body param: CollectParam): Result<ShortVideoCollectData>

    @POST("linglong-api/moment/like")
    suspend fun like(@Body param: LikeParam): Result<ShortVideoLikeData>

    @POST("/linglong-api/poster/followV2")
    suspend fun follow(@Body param: FollowParam): Result<ShortVideoFollowData>

    @POST("/linglong-api/comment/create")
    suspend fun createLv1(@Body param: ReplyParam): Result<Item0>

    @POST("/v2/user_experience/moment/videoRecommend")
    suspend fun fetchMore(@Body param: MoreVideoParams): Result<ShortVideoMoreData>

    @POST("/v2/user_experience/recommend/exposure")
    suspend fun exposure(@Body param: ExposeRequestParam): Result<Any>

    @POST("/linglong-api/vote/vote")
    suspend fun vote(@Body param: VoteParam): Result<Any>

    /**
     * The only GET and the only call without a body: both values go in the query string,
     * momentNumber as a String and momentPageType as an Int.
     */
    @GET("/linglong-api/moment/detailV2")
    suspend fun fetchDetail(
        @Query("momentNumber") momentNumber: String,
        @Query("momentPageType") momentPageType: Int,
    ): Result<RecommendVO>

    @POST("/linglong-api/moment/checkRecall")
    suspend fun checkValid(@Body param: CheckValidParam): Result<CheckValidData>
}
