/*
 * Lets other code see every request/response pair passing through the chain. After proceeding,
 * each hooker in the shared companion list is called in registration order with the request and
 * the response.
 */
package com.callaria.superclass.network.retrofit.interceptor

import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BypassInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // If a hooker throws, later hookers are skipped, and the response is closed before the
        // error is rethrown so its body is released.
        try {
            for (hooker in hookers) {
                hooker.intercept(request, response)
            }
        } catch (e: Throwable) {
            response.close()
            throw e
        }
        return response
    }

    companion object {
        /**
         * Shared by all instances. CopyOnWriteArrayList lets register and unregister run during a
         * pass without changing the pass already in progress. Duplicates are kept, so a hooker
         * added twice runs twice.
         */
        val hookers: MutableList<Hooker> = CopyOnWriteArrayList()

        fun clear() {
            hookers.clear()
        }

        fun register(hooker: Hooker) {
            hookers.add(hooker)
        }

        fun unregister(hooker: Hooker) {
            hookers.remove(hooker)
        }
    }

    interface Hooker {
        @Throws(IOException::class)
        fun intercept(request: Request?, response: Response?)
    }
}
