/*
 * Declares the final exam endpoints as Retrofit POST calls, each sending its argument as the
 * request body and returning an RxJava Observable of a Result wrapper. Status and submit take
 * typed request beans, while result, explanation and detail take a free-form key-value map.
 */
package com.callaria.superclass.homework.finalexam.api

import com.callaria.superclass.homework.bean.PublishData
import com.callaria.superclass.homework.bean.exam.ExamSubmitData
import com.callaria.superclass.homework.diagnosticexam.bean.DiagnosticExamStatusBean
import com.callaria.superclass.homework.diagnosticexam.bean.ExamStatusReq
import com.callaria.superclass.homework.finalexam.bean.FinalExamExplanation
import com.callaria.superclass.homework.finalexam.bean.FinalExamResult
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

interface FinalApiService {
    @POST("/exam/final/getStudentExamStatus")
    fun getStudentExamStatus(@Body params: ExamStatusReq?): Observable<Result<DiagnosticExamStatusBean>>

    @POST("/exam/final/submit")
    fun submitFinalExam(@Body parameters: ExamSubmitData?): Observable<com.callaria.superclass.network.retrofit.Result<PublishData>>

    /**
     * Keeps Map<String, Any> from compiling to a wildcard type, which Retrofit rejects when it
     * builds the call.
     */
    @JvmSuppressWildcards
    @POST("/exam/final/getExamResult")
    fun getFinalExamResult(@Body params: Map<String, Any>): Observable<Result<FinalExamResult>>

    @JvmSuppressWildcards
    @POST("/exam/final/getDescription")
    fun getFinalExamExplanation(@Body params: Map<String, Any>): Observable<Result<FinalExamExplanation>>

    /**
     * Replies with the same FinalExamResult shape as getFinalExamResult, but from the detail
     * endpoint.
     */
    @JvmSuppressWildcards
    @POST("/exam/final/getExamDetail")
    fun getFinalExamDetail(@Body params: Map<String, Any>): Observable<Result<FinalExamResult>>
}
