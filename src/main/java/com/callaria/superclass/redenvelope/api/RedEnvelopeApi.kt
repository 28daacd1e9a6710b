/*
 * Exposes a RedEnvelopeService from APIFactory's Moshi factory, built on first access under lazy's
 * default synchronized mode and reused afterwards.
 */
package com.callaria.superclass.redenvelope.api

import com.callaria.superclass.network.retrofit.APIFactory

object RedEnvelopeApi {
    private val redPacketServiceLazy =
        lazy {
            APIFactory.getMoshiApiService(
                RedEnvelopeService::class.java
            ) as RedEnvelopeService
        }
    val redPacketService: RedEnvelopeService
        get() = redPacketServiceLazy.value
}
