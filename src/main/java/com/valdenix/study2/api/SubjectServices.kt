/*
 * Declares two Retrofit calls for subject data. One is a POST whose SubjectV2Param body yields
 * StudySubjectTabData. The other is a parameterless GET that returns a list of
 * StudySubjectTabDataV2.
 */
package com.valdenix.study2.api

import com.valdenix.study2.api.model.StudySubjectTabData
import com.valdenix.study2.api.model.StudySubjectTabDataV2
import com.valdenix.study2.api.param.SubjectV2Param
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SubjectServices {

    @POST("/v2/user_experience/page/data/subjects")
    suspend fun fetchSubjects(@Body subjectParam: SubjectV2Param): Result<StudySubjectTabData>

    /**
     * The path begins with a slash, so Retrofit resolves it from the host root and ignores any
     * path in the base URL.
     */
    @GET("/hl-c/gtgz/miniProgram/getTabList")
    suspend fun fetchTabsList(): Result<List<StudySubjectTabDataV2>>

}
