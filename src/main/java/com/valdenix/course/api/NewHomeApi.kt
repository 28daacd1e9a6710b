/*
 * Declares the Retrofit service for the home page, community moments, search, course lists and
 * related actions, plus helpers that build the recommend waterfall request. Most calls are suspend
 * functions returning Result; exposure, counselor info, follow, like and collect return RxJava
 * Observables instead. Two calls take an @Url argument so the caller supplies the path at runtime.
 * getRecommendListResult turns a paging cursor into a RecommendRequestParam and picks the fixed or
 * the caller-given recommend endpoint, and getRecommendFirstPageListResult calls it with an empty
 * cursor.
 */
package com.valdenix.course.api

import com.valdenix.course.api.model.BadgeIntroductionData
import com.valdenix.course.api.model.BrowsingRestrictionData
import com.valdenix.course.api.model.CommunityFeedCollect
import com.valdenix.course.api.model.CommunityFeedLike
import com.valdenix.course.api.model.FinishShareData
import com.valdenix.course.api.model.HomeData
import com.valdenix.course.api.model.HomeModuleData
import com.valdenix.course.api.model.HotConfigData
import com.valdenix.course.api.model.PrepareCourseDataInfo
import com.valdenix.course.api.model.ReminderData
import com.valdenix.course.api.model.SearchASuggestionData
import com.valdenix.course.api.model.SearchDao
import com.valdenix.course.api.model.WechatInfo
import com.valdenix.course.api.param.CareMoreRequestParam
import com.valdenix.course.api.param.CircleMomentMoreRequestParam
import com.valdenix.course.api.param.CourseRequestParam
import com.valdenix.course.api.param.ExposeRequestParam
import com.valdenix.course.api.param.HomeRequestParam
import com.valdenix.course.api.param.RecommendRequestParam
import com.valdenix.course.data.FeedTabData
import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.coursedata.api.model.WaterFallData
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Paths that start with "/" resolve against the host of the Retrofit base URL, replacing any path
 * the base URL carries.
 */
interface NewHomeApi {
    /**
     * Sends the same HomeRequestParam body as getHomePageDataV2WithDynamicPath and
     * getTutuHomePageData; only the endpoint differs.
     */
    @POST("/v2/user_experience/page/data")
    @JvmSuppressWildcards
    suspend fun getHomePageDataV2(@Body params: HomeRequestParam): Result<HomeData>

    @POST
    @JvmSuppressWildcards
    suspend fun getHomePageDataV2WithDynamicPath(
        @Url url: String,
        @Body params: HomeRequestParam
    ): Result<HomeData>

    /**
     * Both values go into the query string, for example ?gradeId=3&subjectIds=1,2; subjectIds is
     * passed as one string, not as a list.
     */
    @GET("/v2/user_experience/page/data/topBar")
    suspend fun getTopBarData(@Query("gradeId") gradeId: String, @Query("subjectIds") subjectIds: String): Result<FeedTabData>

    @POST("/tutu/app/bff/module/page/data")
    @JvmSuppressWildcards
    suspend fun getTutuHomePageData(@Body params: HomeRequestParam): Result<HomeData>

    /**
     * The returned Observable sends nothing until it is subscribed, and each new subscription
     * sends the request again.
     */
    @POST("/v2/user_experience/recommend/exposure")
    @JvmSuppressWildcards
    fun exposureHomeCard(@Body params: ExposeRequestParam): Observable<Result<Boolean>>

    @POST("/linglong-api/moment/query")
    @JvmSuppressWildcards
    suspend fun getMomentQuery(@Body params: CareMoreRequestParam): Result<HomeModuleData>

    @POST("/tutu/app/user/unique/event/record")
    @JvmSuppressWildcards
    suspend fun recordUserEvent(@Body params: Map<String, Any>): Result<Any>

    @POST("/studyPlatform/v1/unit/common/subTeacherQrCode")
    fun getCounselorWechatInfo(@Body params: Map<String, String>): Observable<Result<WechatInfo>>

    @POST("/linglong-api/poster/follow")
    @JvmSuppressWildcards
    fun followTeacher(@Body params: Map<String, Any>): Observable<Result<Any>>

    @POST("/linglong-api/circle/momentList")
    @JvmSuppressWildcards
    suspend fun getCircleMomentQuery(@Body params: CircleMomentMoreRequestParam): Result<HomeModuleData>

    @POST("/linglong-api/moment/like")
    @JvmSuppressWildcards
    fun likeCommunityFeed(@Body params: Map<String, Any>): Observable<Result<CommunityFeedLike>>

    @POST("/linglong-api/moment/collectV2")
    @JvmSuppressWildcards
    fun collectCommunityFeed(@Body params: Map<String, Any>): Observable<Result<CommunityFeedCollect>>

    @POST("/linglong-api/teenager/v2/check")
    @JvmSuppressWildcards
    suspend fun checkBrowsingRestrictionDialog(@Body params: Map<String, Any>): Result<BrowsingRestrictionData>

    @POST("/userActivity/v1/unit/activity/pendant/api/pendantDetail")
    @JvmSuppressWildcards
    suspend fun fetchBadgeIntroduction(@Body params: Map<String, Any>): Result<BadgeIntroductionData>

    @POST("/linglong-api/task/finishShareTask")
    @JvmSuppressWildcards
    suspend fun finishShareTask(@Body params: Map<String, Any>): Result<FinishShareData>

    @POST("/v1/user_experience/search/querySearchRecData")
    @JvmSuppressWildcards
    suspend fun hotConfigData(@Body params: Map<String, Any>): Result<HotConfigData>

    @POST("/v1/user_experience/search/suggestionWords")
    @JvmSuppressWildcards
    suspend fun associativeSearch(@Body params: Map<String, Any>): Result<SearchASuggestionData>

    @POST("/v1/user_experience/search/mainSearch")
    @JvmSuppressWildcards
    suspend fun mainSearch(@Body params: Map<String, Any>): Result<SearchDao>

    /**
     * Sent with no request body and no parameters.
     */
    @POST("/linglong-api/moment/markNewMomentAsRead")
    suspend fun markNewMomentAsRead(): Result<Any>

    @POST("/linglong-api/moment/followNewMomentReminder")
    suspend fun followNewMomentReminder(): Result<ReminderData>

    @POST("/studyPlatform/v1/unit/recent/V2/courses")
    @JvmSuppressWildcards
    suspend fun getPrepareCourseDataInfo(@Body params: Map<String, Any>): Result<PrepareCourseDataInfo>

    @POST("/v2/user_experience/course/list")
    @JvmSuppressWildcards
    suspend fun getCourseList(@Body params: CourseRequestParam): Result<CourseListData>

    @POST(value = "/v2/user_experience/course/recommend")
    @JvmSuppressWildcards
    suspend fun getRecommendList(@Body params: RecommendRequestParam): Result<WaterFallData>

    @POST("/v2/user_experience/page/coursePorcelainAddWechat")
    @JvmSuppressWildcards
    suspend fun coursePorcelainAddWechat(@Body params: Map<String, Any>): Result<Any>

    /**
     * getRecommendListResult routes here whenever its requestId is not blank, passing that
     * requestId as the url.
     */
    @POST
    @JvmSuppressWildcards
    suspend fun getRecommendListWithDynamicPath(
        @Url url: String, @Body params: RecommendRequestParam
    ): Result<WaterFallData>
}

/**
 * 推荐瀑布流分页请求. requestId is the recommend module's request path (moduleConfig.requestPath):
 * a blank one uses the fixed recommend endpoint. lastPageInfoListStr is the JSON of the previous
 * page's lastPageInfo; it is sent back as a map, an unparsable or blank string as an empty map.
 */
suspend fun NewHomeApi.getRecommendListResult(
    requestId: String,
    lastId: String,
    lastType: Int,
    lastPageInfoListStr: String = "",
    lastHomePageTabId: String = "",
    trackReportInfo: List<String> = emptyList()
): Result<WaterFallData> {
    // A blank string skips parsing entirely; otherwise Moshi's built-in Map adapter reads the
    // JSON, so numbers come back as Double, e.g. {"page":2} becomes page=2.0 in the map that is
    // sent back.
    val lastPageInfo: Map<String, Any> = if (lastPageInfoListStr.isBlank()) emptyMap() else try {
        // A new Moshi instance and adapter are built on every call; a JSON literal null yields
        // null, which becomes an empty map.
        Moshi.Builder().build().adapter<Map<String, Any>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        ).fromJson(lastPageInfoListStr) ?: emptyMap()
    } catch (e: Exception) {
        // Malformed JSON, or JSON whose top level is not an object, throws here; the request still
        // goes out, with an empty cursor map instead of an error.
        emptyMap()
    }
    // channelIds holds at most one entry: a blank lastHomePageTabId gives [], and "12" gives
    // ["12"].
    val param = RecommendRequestParam(
        lastId = lastId,
        lastType = lastType,
        lastPageInfo = lastPageInfo,
        channelIds = if (lastHomePageTabId.isBlank()) emptyList() else listOf(lastHomePageTabId),
        trackReportInfo = trackReportInfo
    )
    // Example: requestId "/x/recommend" posts to that path, while "" or "  " posts to
    // /v2/user_experience/course/recommend.
    return if (requestId.isNotBlank()) {
        getRecommendListWithDynamicPath(requestId, param)
    } else {
        getRecommendList(param)
    }
}

/**
 * 推荐瀑布流第一页 (a tab's first page): no cursor beyond lastId / lastType.
 */
suspend fun NewHomeApi.getRecommendFirstPageListResult(
    requestId: String,
    lastId: String,
    lastType: Int,
    lastHomePageTabId: String = "",
    trackReportInfo: List<String> = emptyList()
): Result<WaterFallData> = getRecommendListResult(
    requestId = requestId,
    lastId = lastId,
    lastType = lastType,
    lastHomePageTabId = lastHomePageTabId,
    trackReportInfo = trackReportInfo
)
