/*
 * OkHttp interceptor that repeats a request while its status falls outside 200–399, so at most
 * three calls are made: the first plus two retries.
 */
package com.callaria.superclass.network.retrofit.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor : Interceptor {
    private fun isSuccesssful(response: Response): Boolean {
        return response.code in 200..399
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response = chain.proceed(request)

        var retryMaxTimes = 2 // 重试最大次数
        while (!isSuccesssful(response) && retryMaxTimes > 0) {
            // Close each failed response before calling again so its body and connection are
            // released.
            retryMaxTimes--
            response.close()
            response = chain.proceed(request)
        }
        return response
    }
}
