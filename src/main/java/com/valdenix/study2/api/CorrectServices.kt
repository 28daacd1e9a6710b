/*
 * Declares the Retrofit endpoints behind scan correction. They cover fetching feedback problem
 * categories for a scene, submitting a photo for analysis, adding results to the wrong-question
 * book, sending feedback, reading correction counts, and writing-question correction. Every call
 * is a suspend function returning the shared Result wrapper, so callers must run them inside a
 * coroutine.
 */
package com.valdenix.study2.api

import com.valdenix.study2.api.model.CorrectFeedbackData
import com.valdenix.study2.api.model.CorrectionTimesData
import com.valdenix.study2.api.model.PhotoAnalysisData
import com.valdenix.study2.api.model.WriteCorrectData
import com.valdenix.study2.api.param.CorrectFeedbackParam
import com.valdenix.study2.api.param.CorrectParam
import com.valdenix.study2.api.param.CorrectRecordErrorsParam
import com.valdenix.study2.api.param.WriteCorrectParam
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CorrectServices {

    /**
     * 获取纠错tab
     */
    @GET("/news-service/books/scanCorrection/feedback/problemEnum")
    suspend fun fetchFeedbackTab(@Query("problemScene") problemScene: Int): Result<CorrectFeedbackData>

    /**
     * 发起拍照解析
     */
    @POST("/news-service/books/scanCorrection")
    suspend fun fetchPhotoCorrect(@Body correctParam: CorrectParam): Result<PhotoAnalysisData>

    /**
     * 记错题本
     */
    @POST("/news-service/books/scanCorrection/addWrongBook")
    suspend fun postRecordErrors(@Body param: CorrectRecordErrorsParam): Result<Any>

    /**
     * 纠错接口
     */
    @POST("/news-service/books/scanCorrection/feedback")
    suspend fun postFeedback(@Body feedbackParam: CorrectFeedbackParam): Result<Any>

    /**
     *  获取拍照题纠错次数
     */
    @GET("/news-service/books/writingQuestion/correctionTimes")
    suspend fun getCorrectionTimes(@Query("qrcodeId") qrcodeId: String, @Query("equityNumber") equityNumber: String): Result<CorrectionTimesData>

    /**
     * Sends WriteCorrectParam as the request body and yields WriteCorrectData. Like every path
     * here, it starts with a slash, so Retrofit resolves it against the base URL's host and drops
     * any path segment the base URL carries.
     */
    @POST("/news-service/books/scanCorrection/writingQuestion/plus")
    suspend fun fetchWriteCorrect(@Body writeCorrectParam: WriteCorrectParam): Result<WriteCorrectData>
}
