/*
 * Declares the suspend Retrofit calls for pushed courses. One reads course detail by class,
 * subroom, course type and lesson number. The other reads student registration info by class
 * number. Both wrap their payload in Result.
 */
package com.callaria.superclass.live.recommend.fragment.api

import com.callaria.superclass.live.recommend.fragment.data.CourseDetailData
import com.callaria.superclass.live.recommend.fragment.data.RegisterInfo
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.GET
import retrofit2.http.Query

interface RecommendCourseService{

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, dropping
     * any path on the base URL.
     */
    @GET("/push_clazz/clazz_detail")
    suspend fun fetchRecommendCourseDetail(@Query("clazzNumber") clazzNumber: String,
                                           @Query("subroomNumber") subroomNumber: String,
                                           @Query("courseType") courseType: Int,
                                           @Query("clazzLessonNumber")clazzLessonNumber:String):Result<CourseDetailData>

    @GET("/push_clazz/stu_register_info")
    suspend fun fetchRegisterInfo(@Query("clazzNumber") clazzNumber: String): Result<RegisterInfo>

}
