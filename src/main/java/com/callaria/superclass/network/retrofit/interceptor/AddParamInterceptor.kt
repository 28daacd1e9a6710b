package com.callaria.superclass.network.retrofit.interceptor

import com.callaria.superclass.network.utils.ParamsUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the client's product code as the query parameter p_client to each request, unless the URL
 * already carries one.
 */
class AddParamInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        if (url.queryParameter(PARAM_P_CLIENT) != null) {
            return chain.proceed(request)
        }
        val pClient = ParamsUtil.getPClient()
        if (pClient.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        val newUrl = url.newBuilder().addQueryParameter(PARAM_P_CLIENT, pClient).build()
        return chain.proceed(request.newBuilder().url(newUrl).build())
    }

    companion object {
        const val PARAM_P_CLIENT = "p_client"
    }
}
