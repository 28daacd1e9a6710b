/*
 * Holds a single Retrofit call that posts a plain string map as the body and returns
 * QrcodeToUrlData for multi-scan.
 */
package com.valdenix.study2.api

import com.valdenix.study2.api.model.QrcodeToUrlData
import com.callaria.superclass.network.retrofit.Result

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 多扫
 */
interface ScanMultiService {

    @POST("/news-service/books/qrcodeToUrl")
    suspend fun qrcodeToUrl(@Body params: Map<String, String>): Result<QrcodeToUrlData>
}
