/*
 * Declares the suspend Retrofit calls for short lessons: loading a lesson page as CMSPageData,
 * preloading media for a class number, paging recommended courses, saving play progress, reading
 * stage detail and reporting a red-dot click. Only the first two paths start with a slash, so the
 * rest resolve relative to the base URL's path.
 */
package com.valdenix.cmstemplate.api

import com.valdenix.cmstemplate.api.model.CMSPageData
import com.valdenix.cmstemplate.api.model.FlashLearnClassDetailStageVideoModel
import com.valdenix.cmstemplate.api.model.FlashLessonData
import com.valdenix.cmstemplate.api.model.FlashLessonListPreloadMediaListData
import com.valdenix.cmstemplate.api.model.FlashPager
import com.valdenix.cmstemplate.api.model.FlashRecoCoursesData
import com.valdenix.cmstemplate.api.param.SaveProgress
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FlashAIServices {
    @POST("/studyPlatform/v1/page/data")
    suspend fun fetchLesson(@Body param: FlashLessonData): Result<CMSPageData>

    /**
     * clazzNumber is sent as a query value exactly as given.
     */
    @GET("/flashStudy/course/resource")
    suspend fun fetchFlashLessonListPreloadMediaListData(@Query("clazzNumber") clazzNumber:String): Result<FlashLessonListPreloadMediaListData>

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path, not its
     * host root. The body maps string keys to FlashPager values.
     */
    @POST("flashStudy/course/v2/moreCourse")
    suspend fun fetchMoreRecommendCourses(@Body param: Map<String,FlashPager>): Result<FlashRecoCoursesData>
    @POST("flashStudy/savePlayProgress")
    suspend fun savePlayProgress(@Body param: SaveProgress): Result<Boolean>
    /**
     * Sends a string map and returns the stage's video model.
     */
    @POST("flashStudy/queryStageDetail")
    suspend fun queryArticleRead(@Body param: Map<String, String>): Result<FlashLearnClassDetailStageVideoModel>

    @POST("flashStudy/redDot/clazzCard/click")
    suspend fun redDotClick(@Body param: Map<String, String>): Result<Any>
}
