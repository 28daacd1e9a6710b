/*
 * Holds one ShortVideoService, built by APIFactory on first access of shortVideoService and reused
 * after that.
 */
package com.callaria.shortvideo.api

import com.callaria.superclass.network.retrofit.APIFactory

object ShortVideoApi {
    private val shortVideoServiceLazy = lazy {
        APIFactory.getMoshiApiService(ShortVideoService::class.java)
    }

    val shortVideoService: ShortVideoService
        get() = shortVideoServiceLazy.value
}
