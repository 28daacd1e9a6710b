/*
 * Submits reject popup params inside apiCall; this function returns nothing to its caller.
 */
package com.valdenix.guide.utils

import com.callaria.superclass.network.retrofit.kotlin.apiCall

suspend fun runSubmitRejectPop(params: Map<String, @JvmSuppressWildcards Any?>) {
    apiCall {
        return@apiCall submitRejectPopRequest(params)
    }
}
