package com.valdenix.study2.api

import com.valdenix.study2.api.model.SpeechEvalData
import com.valdenix.study2.api.model.SpeechEvalSaveData
import com.valdenix.study2.api.param.SpeechEvalSaveParam
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 口语评测
 */
interface SpeechEvaluationServices {

    /**
     * 拉取指定练习题
     */
    @POST("/news-service/books/speechEvaluationQuestion/list")
    suspend fun fetchSpeech(@Body param: Map<String, String>): Result<SpeechEvalData>

    /**
     * 练习结果上传
     */
    @POST("/news-service/books/speechEvaluationResultSave")
    suspend fun saveSpeechResult(@Body param: SpeechEvalSaveParam): Result<SpeechEvalSaveData>
}
