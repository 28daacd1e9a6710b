package com.callaria.superclass.coursesectionlist.api

import com.callaria.superclass.coursesectionlist.model.ReportTemplateData
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

interface CourseSectionListService {

    /**
     * Its data is decoded by the code-based polymorphic setup in StudyApi.
     */
    @POST("studyCenter/v1/user/clazz/learnData")
    suspend fun fetchLearnData(@Body param: Map<String, String>): Result<ReportTemplateData>
}
