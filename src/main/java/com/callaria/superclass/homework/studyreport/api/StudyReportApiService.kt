/*
 * Declares the Retrofit endpoint that POSTs the extra report parameters as a JSON body to
 * /homework/report. RxJava emits the reply as a raw JsonObject.
 */
package com.callaria.superclass.homework.studyreport.api

import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface StudyReportApiService {

    /**
     * 获取最新版本的学情报告
     * 通过[parameters]来补充通用参数之外的动态参数
     */
    @POST("/homework/report")
    @JvmSuppressWildcards
    fun getNewStudyReport(@Body parameters: Map<String, Any?>?): Observable<JsonObject>
}
