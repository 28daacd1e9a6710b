/*
 * Holds one SignInFlowService, built by APIFactory on first access and reused afterwards.
 */
package com.callaria.superclass.signin.api

import com.callaria.superclass.network.retrofit.APIFactory

object SignInFlowApi {
    val signInService by lazy { APIFactory.getMoshiApiService(SignInFlowService::class.java) }
}
