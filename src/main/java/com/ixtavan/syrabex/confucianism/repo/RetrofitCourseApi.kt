/*
 * Declares the course backend endpoints as a Retrofit interface, where every method is a suspend
 * call and its reply is parsed into an HttpResponse wrapping a DTO. The POST methods are marked
 * @FormUrlEncoded, so their @Field arguments go in a form body. The GET methods send their @Query
 * arguments in the URL. The interface keeps no state, so the calls have no required order, but
 * each must be made from a coroutine.
 */
package com.ixtavan.syrabex.confucianism.repo

import com.ixtavan.common_library.service.dto.LastCourseInfo
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondPageDto
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdChildPageDto
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdGroupDto
import com.ixtavan.syrabex.confucianism.ui.home.fragment.mine.dto.MineDataBean
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.HomeInfo
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group.StudyGroupDto
import com.ixtavan.syrabex.course.data.CourseBookDto
import com.ixtavan.syrabex.course.data.CourseLiveInfoDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import com.ixtavan.network.http.respone.HttpResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit supplies the implementation at runtime; each method's HTTP verb, path and parameter
 * names come only from its annotations.
 */
interface RetrofitCourseApi {

    /**
     * 请求首页信息
     * */
    @FormUrlEncoded
    @POST("/api/feihua/v1/course/homeInfo")
    suspend fun homeInfoRequest(
            @Field("uid") uid: String,
            @Field("appId") appId: String
    ): HttpResponse<HomeInfo>

    /**
     * 请求学习页面的信息
     * */
    @FormUrlEncoded
    @POST("/api/feihua/v4/course/home")
    suspend fun courseHomeRequest(
            @Field("uid") uid: String,
            @Field("appVerint") appVerint: String,// 版本号
            @Field("courseType") courseType: Int,// 分类
            @Field("startIndexId") startIndexId: Int,// 起始课程ID
    ): HttpResponse<CoursePageInfo>

    /**
     * 我的页面数据
     * */
    @GET("/api/feihua/v1/user/centerInfo")
    suspend fun mineRequest(
            @Query("uid")
            uid: String,
    ): HttpResponse<MineDataBean>

    /**
     * Posts the last studied position as a form made of uid, courseId, cTableId and monthLevel;
     * the body type is Any?, so no DTO is parsed from the reply.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v1/course/lastStudyReport")
    suspend fun uploadLastCourseRequest(
            @Field("uid") uid: String,
            @Field("courseId")
            courseId: Int,
            @Field("cTableId")
            cTableId: Int,
            @Field("monthLevel")
            monthLevel: Int
    ): HttpResponse<Any?>

    /**
     * Pairs by path with lastStudyReport above; it sends only uid as a query and parses the reply
     * as LastCourseInfo.
     */
    @GET("/api/feihua/v1/course/lastStudyInfo")
    suspend fun downloadLastCourseRequest(
            @Query("uid")
            uid: String,
    ): HttpResponse<LastCourseInfo>

    /**
     *  普通录播课课程详情
     */
    @GET("/api/feihua/v1/course/list")
    suspend fun getCatalogueThirdChildPageDto(
            @Query("courseTableId")
            courseTableId: Int,

            @Query("monthLevel")
            monthLevel: Int,

            @Query("listType")
            listType: Int
    ): HttpResponse<CatalogueThirdChildPageDto>

    /**
     *  录播课获取课程Tab
     */
    @GET("/api/feihua/v1/course/tabForList")
    suspend fun getCatalogueThirdPageTabDto(@Query("cTableId") cTableId: Int): HttpResponse<CatalogueThirdGroupDto>

    /**
     *  获取录播课二级分类列表
     */
    @GET("/api/feihua/v1/course/menu")
    suspend fun getSecondCatalogue(): HttpResponse<CatalogueSecondPageDto>

    /**
     * 获取课程学习页面的Tabbar列表
     */
    @GET("api/feihua/v3/course/tabs")
    suspend fun getStudyGroupTabs(): HttpResponse<StudyGroupDto>

    /**
     * Keyed by uid, cTableId and courseId; it differs from courseSmallLivingInfoRequest in its
     * path and in returning CourseLiveInfoDto rather than LiveCourseInfoDto.
     */
    @GET("/api/feihua/v1/live/getLiveInfo")
    suspend fun courseLiveInfoRequest(
            @Query("uid")
            uid: String,
            @Query("cTableId")
            cTableId: Int,
            @Query("courseId")
            courseId: Int,
    ): HttpResponse<CourseLiveInfoDto>

    /**
     * Form POST keyed by roomId, which is a String unlike the Int course ids elsewhere; the data
     * is parsed as a List of LiveCoursePlaybackInteractRecordDto.
     */
    @FormUrlEncoded
    @POST("/api/feihua/v2/live/smallclass/GetPlaybackPushRecord")
    suspend fun getLiveCoursePlaybackRecords(
            @Field("uid") uid: String,
            @Field("roomId") roomId: String,
    ): HttpResponse<List<LiveCoursePlaybackInteractRecordDto>>

    /**
     * 获取预约课程信息
     */
    @GET("/api/feihua/v1/live/reservation/info")
    suspend fun courseBookInfoRequest(
            @Query("uid")
            uid: String,
            @Query("cTableId")
            cTableId: Int,
            @Query("courseId")
            courseId: Int,
            @Query("openTime")
            openTime: Long,
    ): HttpResponse<CourseBookDto>

    /**
     * Sends the same three query keys as courseLiveInfoRequest but under the smallclass path.
     */
    @GET("/api/feihua/v1/live/smallclass/getLiveInfo")
    suspend fun courseSmallLivingInfoRequest(
            @Query("uid")
            uid: String,
            @Query("cTableId")
            cTableId: Int,
            @Query("courseId")
            courseId: Int,
    ): HttpResponse<LiveCourseInfoDto>

    /**
     * 预约 取消预约
     * */
    @FormUrlEncoded
    @POST("/api/feihua/v1/live/reservation/status")
    suspend fun courseReservationRequest(
            @Field("uid") uid: String,
            @Field("cTableId") cTableId: Int,
            @Field("courseId") courseId: Int,
            @Field("reservationStatus") reservationStatus: Int,
            @Field("liveNextTime") liveNextTime: Long,
    ): HttpResponse<Any?>
}
