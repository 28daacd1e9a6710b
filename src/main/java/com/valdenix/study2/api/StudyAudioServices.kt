/*
 * Declares two suspending Retrofit calls for book audio. One sends a MaterialAudioParam as the
 * JSON body and gets back the audio resource list as BookAudioData. The other posts playback
 * progress.
 */
package com.valdenix.study2.api

import com.valdenix.study2.api.model.BookAudioData
import com.valdenix.study2.api.param.AudioProgressParam
import com.valdenix.study2.api.param.MaterialAudioParam
import com.callaria.superclass.network.retrofit.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface StudyAudioServices {

    @POST("/news-service/books/qrcode/audioResourceList")
    suspend fun fetchAudioData(@Body param: MaterialAudioParam): Result<BookAudioData>

    /**
     * The reply payload is typed Any, so callers get no typed structure from it.
     */
    @POST("/news-service/books/media/progress")
    suspend fun postMediaProgress(@Body param: AudioProgressParam): Result<Any>


}
