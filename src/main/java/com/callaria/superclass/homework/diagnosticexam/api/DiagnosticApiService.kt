/*
 * Declares the Retrofit endpoints for diagnostic exams: submitting answers, fetching results,
 * details and descriptions, checking a student's exam status, and looking up the parents-meeting
 * answer entrance and the questionnaire. Each method posts its single argument as the request body
 * and returns an RxJava Observable that emits a Result-wrapped reply. The interface holds no state
 * and needs no call order.
 */
package com.callaria.superclass.homework.diagnosticexam.api

import com.callaria.superclass.homework.bean.PublishData
import com.callaria.superclass.homework.bean.exam.ExamSubmitData
import com.callaria.superclass.homework.diagnosticexam.bean.DiagnosticExamExplanation
import com.callaria.superclass.homework.diagnosticexam.bean.DiagnosticExamResult
import com.callaria.superclass.homework.diagnosticexam.bean.DiagnosticExamStatusBean
import com.callaria.superclass.homework.diagnosticexam.bean.ExamStatusReq
import com.callaria.superclass.homework.diagnosticexam.bean.OrderQaBean
import com.callaria.superclass.homework.diagnosticexam.bean.OrderQaReq
import com.callaria.superclass.homework.diagnosticexam.bean.QuestionnaireBean
import com.callaria.superclass.homework.diagnosticexam.bean.QuestionnaireReq
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

interface DiagnosticApiService {
    /**
     * 提交答案
     */
    @POST("/exam/diagnostic/submit")
    fun submitDiagnosticExam(@Body params: ExamSubmitData): Observable<Result<PublishData>>

    @POST("/exam/diagnostic/getExamResult")
    fun getDiagnosticExamResult(@Body params: Map<String, @JvmSuppressWildcards Any>):
            Observable<Result<DiagnosticExamResult>>

    /**
     * Same reply type as getDiagnosticExamResult, but a different path; the map keys are untyped,
     * so callers must supply them.
     */
    @POST("/exam/diagnostic/getExamDetail")
    fun getDiagnosticExamDetail(@Body params: Map<String, @JvmSuppressWildcards Any>):
            Observable<Result<DiagnosticExamResult>>

    /**
     * OrderQaReq allows a null class number.
     */
    @POST("/studyCenter/parentsMeeting/answer/entrance")
    fun getAnswerEntranceInfo(@Body params: OrderQaReq):
            Observable<Result<OrderQaBean>>

    @POST("/studyCenter/v1/user/exam/questionnaire")
    fun getQuestionnaire(@Body params: QuestionnaireReq):
            Observable<Result<QuestionnaireBean>>

    @POST("/exam/diagnostic/getStudentExamStatus")
    fun getStudentExamStatus(@Body params: ExamStatusReq):
            Observable<Result<DiagnosticExamStatusBean>>

    @POST("/exam/diagnostic/getDescription")
    fun getDiagnosticExamExplanation(@Body params: Map<String, @JvmSuppressWildcards Any>):
            Observable<Result<DiagnosticExamExplanation>>
}
