/*
 * Creates the praise service once, on first access, through the Moshi-based API factory.
 */
package com.callaria.superclass.praise.api

import com.callaria.superclass.network.retrofit.APIFactory

object PraiseApi {

    val praiseService : PraiseService by lazy {
        APIFactory.getMoshiApiService(
            PraiseService::class.java
        )
    }
}
