/*
 * Exposes one BusinessInteractiveService built lazily from the shared Moshi API factory on first
 * read.
 */
package com.callaria.superclass.live.api

import com.callaria.superclass.network.retrofit.APIFactory

object BusinessInteractiveApi {
    val businessInteractiveService: BusinessInteractiveService by lazy {
        APIFactory.getMoshiApiService(BusinessInteractiveService::class.java)
    }
}
