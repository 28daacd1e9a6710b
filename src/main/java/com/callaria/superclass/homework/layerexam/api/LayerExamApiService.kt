/*
 * Retrofit POST endpoints for layer exam results, class transfer, exam detail and submission
 * lists; each sends its argument as the request body and emits the reply wrapped in Result through
 * an RxJava Observable.
 */
package com.callaria.superclass.homework.layerexam.api

import com.callaria.superclass.homework.bean.exam.ExamResult
import com.callaria.superclass.homework.layerexam.bean.EvaluationRecordList
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamResult
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamResultReq
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamTransferClazzReq
import com.callaria.superclass.homework.layerexam.bean.StratifiedTransferClazzData
import com.callaria.superclass.network.retrofit.Result

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface LayerExamApiService {
    /**
     * The leading slash makes each path resolve from the host root rather than under the base
     * URL's path.
     */
    @POST("/exam/layer/getExamResult")
    fun getLayerExamResult(@Body parameters: StratifiedExamResultReq?): Observable<Result<StratifiedExamResult>>

    @JvmSuppressWildcards
    @POST("/api/order/transferClazzForLayerExam")
    fun transferClazzForLayerExam(@Body parameters: StratifiedExamTransferClazzReq?): Observable<Result<StratifiedTransferClazzData>>

    /**
     * The body is a free-form key/value map, so callers choose the field names.
     */
    @JvmSuppressWildcards
    @POST("/exam/layer/getExamDetail")
    fun getLayerExamDetail(@Body params: MutableMap<String, Any>?): Observable<Result<ExamResult>>

    @JvmSuppressWildcards
    @POST("/exam/layer/getStudentSubmitList")
    fun getEvaluationRecordList(@Body parameters: MutableMap<String, Any>?): Observable<Result<EvaluationRecordList>>?
}
