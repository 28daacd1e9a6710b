/*
 * A singleton that turns each course-related backend call into a suspend function that returns
 * only its payload. Every method passes the raw response from one lazily created Retrofit service
 * through ExceptionUtil.catchBusinessException and then reads its data field. All but the playback
 * method force that field non-null, so a null payload ends in a NullPointerException for the
 * caller. The playback method falls back to an empty list instead. The object holds no state
 * besides the service, so the methods can be called in any order.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.request

import com.ixtavan.common_library.service.dto.LastCourseInfo
import com.ixtavan.ei.common.http.BackendService
import com.ixtavan.syrabex.confucianism.repo.RetrofitCourseApi
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondPageDto
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdChildPageDto
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdGroupDto
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.HomeInfo
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.group.StudyGroupDto
import com.ixtavan.syrabex.course.data.CourseBookDto
import com.ixtavan.syrabex.course.data.CourseLiveInfoDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import com.ixtavan.network.http.exception.ExceptionUtil

import retrofit2.http.Field

object CourseRequestRepo {

    /**
     * The service is built on first use rather than when the object loads. Lazy's default
     * synchronized mode builds it only once, even if several coroutines reach it at the same time.
     */
    private val api: RetrofitCourseApi by lazy {
        BackendService.getInstance().createService(RetrofitCourseApi::class.java)
    }

    // 首页课程分页信息
    suspend fun courseHomeRequest(uid: String, appVerint: String, courseType: Int, startIndexId: Int): CoursePageInfo {
        return ExceptionUtil.catchBusinessException(api.courseHomeRequest(uid, appVerint, courseType, startIndexId)).data!!
    }

    // 顶部信息
    suspend fun homeInfoRequest(@Field("uid") uid: String, @Field("appId") appId: String): HomeInfo {
        return ExceptionUtil.catchBusinessException(api.homeInfoRequest(uid, appId)).data!!
    }

    // 课节信息
    suspend fun courseBookInfoRequest(@Field("uid") uid: String,
                                      @Field("cTableId") cTableId: Int,
                                      @Field("courseId") courseId: Int,
                                      @Field("openTime") openTime: Long): CourseBookDto {
        return ExceptionUtil.catchBusinessException(api.courseBookInfoRequest(uid, cTableId, courseId, openTime)).data!!
    }

    // 直播信息
    suspend fun courseLiveInfoRequest(@Field("uid") uid: String,
                                      @Field("cTableId") cTableId: Int,
                                      @Field("courseId") courseId: Int): CourseLiveInfoDto {
        return ExceptionUtil.catchBusinessException(api.courseLiveInfoRequest(uid, cTableId, courseId)).data!!
    }

    // 小直播课信息
    suspend fun courseSmallLivingInfoRequest(@Field("uid") uid: String,
                                             @Field("cTableId") cTableId: Int,
                                             @Field("courseId") courseId: Int): LiveCourseInfoDto {
        return ExceptionUtil.catchBusinessException(api.courseSmallLivingInfoRequest(uid, cTableId, courseId)).data!!
    }

    // 上传预约信息
    suspend fun courseReservationRequest(@Field("uid") uid: String,
                                         @Field("cTableId") cTableId: Int,
                                         @Field("courseId") courseId: Int,
                                         @Field("reservationStatus") reservationStatus: Int,
                                         @Field("liveNextTime") liveNextTime: Long): Any {
        // The return type is Any, so callers get no typed fields from the reply. A null data still
        // throws, so a successful reply must carry some body.
        return ExceptionUtil.catchBusinessException(
            api.courseReservationRequest(uid, cTableId, courseId, reservationStatus, liveNextTime)
        ).data!!
    }

    // 上传看课信息
    suspend fun uploadLastCourseRequest(@Field("uid") uid: String,
                                        @Field("courseId") courseId: Int,
                                        @Field("cTableId") cTableId: Int,
                                        @Field("monthLevel") monthLevel: Int): Any {
        // This call passes courseId before cTableId, following this method's own parameter order,
        // while courseBookInfoRequest passes cTableId first. Keep the positions lined up with the
        // api method when editing either one.
        return ExceptionUtil.catchBusinessException(api.uploadLastCourseRequest(uid, courseId, cTableId, monthLevel)).data!!
    }

    // 获取看课信息
    suspend fun downloadLastCourseRequest(@Field("uid") uid: String): LastCourseInfo {
        return ExceptionUtil.catchBusinessException(api.downloadLastCourseRequest(uid)).data!!
    }

    suspend fun getStudyGroupTabs(): StudyGroupDto{
        return ExceptionUtil.catchBusinessException(api.getStudyGroupTabs()).data!!
    }

    suspend fun getSecondCatalogue(): CatalogueSecondPageDto{
        return ExceptionUtil.catchBusinessException(api.getSecondCatalogue()).data!!
    }

    suspend fun getCatalogueThirdChildPageDto(courseTableId:Int, monthLevel:Int, listType:Int): CatalogueThirdChildPageDto {
        return ExceptionUtil.catchBusinessException(api.getCatalogueThirdChildPageDto(courseTableId, monthLevel, listType)).data!!
    }

    suspend fun getCatalogueThirdPageTabDto(cTableId:Int): CatalogueThirdGroupDto {
        return ExceptionUtil.catchBusinessException(api.getCatalogueThirdPageTabDto(cTableId)).data!!
    }

    suspend fun getLiveCoursePlaybackRecords(@Field("uid") uid: String,
                                             @Field("roomId") roomId: String): MutableList<LiveCoursePlaybackInteractRecordDto> {
        // A null data gives an empty list here rather than an exception. toMutableList always
        // makes a new list, so callers can change the result without touching the response object.
        return ExceptionUtil.catchBusinessException(api.getLiveCoursePlaybackRecords(uid, roomId)).data?.toMutableList()?: mutableListOf()
    }

}
