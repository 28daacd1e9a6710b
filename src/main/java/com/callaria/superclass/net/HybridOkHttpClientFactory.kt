/*
 * Builds one shared OkHttpClient on first access from the common factory's builder, with redirect
 * following turned off, and returns that same instance on every later read.
 */
package com.callaria.superclass.net

import com.callaria.superclass.network.retrofit.okhttp.OkHttpClientFactory
import okhttp3.OkHttpClient

/**
 * OkHttpClient for hybrid requests; redirects are not followed.
 */
object HybridOkHttpClientFactory {
    private val hybridClientLazy = lazy {
        val builder = OkHttpClientFactory.getInstance().okHttpClientBuilder
        builder.followRedirects(false)
        builder.build()
    }
    val hybridHttpClient: OkHttpClient get() = hybridClientLazy.value
}
