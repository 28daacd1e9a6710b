/*
 * Declares the Retrofit endpoints for submitting an answer sheet. Both POST the same
 * AnswerSheetRequest as the request body and differ only in path and in the response type wrapped
 * in Result.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.api

import com.callaria.superclass.live.answersheet.flow.optionscard.AnswerSheetRequest
import com.callaria.superclass.live.answersheet.flow.optionscard.AnswerSheetResponse
import com.callaria.superclass.live.answersheet.flow.optionscard.ClazzGroupAnswerSheetResponse
import com.callaria.superclass.network.retrofit.Result
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * OptionsCardSubmitRequest creates instances through Retrofit.create. Each call returns a cold
 * Observable, so nothing is sent until it is subscribed.
 */
interface OptionsCardServices {

    /**
     * 提交答题卡答案
     */
    @POST("/live/quiz/answerSheet/submitAnswerSheet")
    fun submitAnswer(@Body answerSheetRequest: AnswerSheetRequest): Observable<Result<AnswerSheetResponse>>

    /**
     * 提交答题卡答案（小组作战）
     */
    @POST("/live/quiz/answerSheet/submitClazzGroupAnswerSheet")
    fun submitAnswerForTeamWork(@Body answerSheetRequest: AnswerSheetRequest): Observable<Result<ClazzGroupAnswerSheetResponse>>
}
