/*
 * Declares two suspending Retrofit POST calls for lesson text. fetchTextData loads a text resource
 * detail from a SpeakReciteParam body. saveLessonTextReport submits a SpeakReciteSaveParam report
 * and returns SpeakReciteSaveData.
 */
package com.valdenix.study2.api

import com.valdenix.study2.api.model.SpeakReciteData
import com.valdenix.study2.api.model.SpeakReciteSaveData
import com.valdenix.study2.api.param.SpeakReciteParam
import com.valdenix.study2.api.param.SpeakReciteSaveParam
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface StudySpeakReciteServices {

    /**
     * Suspending, so it must be called from a coroutine.
     */
    @POST("/news-service/books/lessonText/resourceDetail")
    suspend fun fetchTextData(@Body param: SpeakReciteParam): Result<SpeakReciteData>

    @POST("/news-service/books/lessonText/report/save")
    suspend fun saveLessonTextReport(@Body param: SpeakReciteSaveParam): Result<SpeakReciteSaveData>

}
