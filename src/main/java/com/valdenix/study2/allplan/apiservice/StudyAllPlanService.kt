/*
 * Retrofit endpoints for the all-plan screen. getAllPlanData posts a string map as the request
 * body, and getCourseBookTip fetches the lesson-reservation tip with no parameters. Both suspend
 * and wrap the reply in Result.
 */
package com.valdenix.study2.allplan.apiservice

import com.valdenix.study2.allplan.bean.CourseBookTipData
import com.valdenix.study2.allplan.bean.StudyAllPlanResData
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface StudyAllPlanService {
    @POST("/studyPlatform/v1/unit/plan/all")
    suspend fun getAllPlanData(
        @Body param: Map<String, String>,
    ): Result<StudyAllPlanResData>

    @GET("/studyPlatform/v1/unit/plan/lessonReservationRecord")
    suspend fun getCourseBookTip(
    ): Result<CourseBookTipData>
}
