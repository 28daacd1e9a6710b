/*
 * Holds one SchoolDetectorApi from APIFactory's default factory, created on the first read of
 * schoolDetectorApi and shared after that.
 */
package com.valdenix.course.aisearch.api

import com.valdenix.course.api.SchoolDetectorApi
import com.callaria.superclass.network.retrofit.APIFactory

object SchoolDetectApi {
    private val schoolDetectorApiLazy = lazy {
        APIFactory.getApiService(SchoolDetectorApi::class.java)
    }

    val schoolDetectorApi: SchoolDetectorApi by schoolDetectorApiLazy
}
