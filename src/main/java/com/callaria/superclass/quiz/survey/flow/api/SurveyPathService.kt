/*
 * Retrofit service that POSTs a params map as the body to the whitelist check path and returns a
 * Result of SurveyPathModelData from a suspend call.
 */
package com.callaria.superclass.quiz.survey.flow.api

import androidx.annotation.NonNull
import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.quiz.survey.flow.data.SurveyPathModelData
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

interface SurveyPathService {

    @POST("/quiz/teacher/judgeIfWhiteList")
    @JvmSuppressWildcards
    suspend fun judgeIfWhiteList(@Body @NonNull params: Map<String, Any>): Result<SurveyPathModelData>
}
