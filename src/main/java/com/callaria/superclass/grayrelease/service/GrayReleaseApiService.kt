/*
 * Retrofit endpoint that reports gray-release scenario key lists and receives the gray status for
 * each key.
 */
package com.callaria.superclass.grayrelease.service

import com.callaria.superclass.grayrelease.data.GrayReleaseConfigData
import com.callaria.superclass.grayrelease.data.GrayReleaseRequestData
import com.callaria.superclass.network.retrofit.Result

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

/*
* description: 数据请求
*/
interface GrayReleaseApiService {

    /**
     * The config payload type is nullable, so callers must handle a result that carries no
     * GrayReleaseConfigData.
     */
    @POST("/studyPlatform/v1/config/user/access")
    fun fetchGrayStatus(@Body data: GrayReleaseRequestData): Observable<Result<GrayReleaseConfigData?>>
}
