/*
 * Declares the study center's Retrofit endpoints; each suspend call posts its argument as the body
 * and returns the response wrapped in Result.
 */
package com.valdenix.study2.homepage.courselist.apiservice

import com.valdenix.course.api.param.CourseRequestParam
import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.study2.homepage.courselist.filter.model.CourseFilterModel
import com.valdenix.study2.homepage.courselist.model.CoursesData
import com.valdenix.study2.homepage.courselist.model.RefreshCourseCardParam
import com.valdenix.study2.homepage.courselist.model.RefreshedCourseCard
import com.callaria.superclass.network.retrofit.Result
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

interface StudyCenterApiService {
    /**
     * Keeps wildcards out of the Java signature whose generic types Retrofit reads by reflection.
     */
    @JvmSuppressWildcards
    @POST("/v2/user_experience/course/list")
    suspend fun getCourseList(
        @Body params: CourseRequestParam,
    ): Result<CourseListData>

    /**
     * This relative path is appended to the base URL's path, whereas the leading slash in
     * getCourseList resolves from the host root.
     */
    @POST("studyCenter/v2/user/clazz/list")
    suspend fun getMyCourses(@Body param: CoursesRequestParam): Result<CoursesData>

    /**
     * Called with no argument, it posts an empty map as the body.
     */
    @POST("studyCenter/v2/user/clazz/filter")
    suspend fun getCourseFilters(@Body params: Map<String, String> = emptyMap()): Result<CourseFilterModel>

    @POST("studyCenter/v2/user/clazzItem/refresh")
    suspend fun refreshCourseCard(@Body param: RefreshCourseCardParam): Result<RefreshedCourseCard>
}
