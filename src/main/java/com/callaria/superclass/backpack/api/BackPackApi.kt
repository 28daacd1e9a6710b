/*
 * Holds one Retrofit service for the backpack endpoints, created through APIFactory on first
 * access and reused afterwards.
 */
package com.callaria.superclass.backpack.api

import com.callaria.superclass.network.retrofit.APIFactory

object BackPackApi  {

    private val apiServiceLazy by lazy {
        APIFactory.getMoshiApiService(BackPackApiService::class.java) as BackPackApiService
    }

    val apiService: BackPackApiService
        get() = apiServiceLazy
}
