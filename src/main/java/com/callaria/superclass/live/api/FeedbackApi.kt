/*
 * Holds one FeedbackService created lazily from the shared Moshi API factory.
 */
package com.callaria.superclass.live.api

import com.callaria.superclass.network.retrofit.APIFactory

object FeedbackApi {
    val feedbackService: FeedbackService by lazy {
        APIFactory.getMoshiApiService(FeedbackService::class.java)
    }
}
