/*
 * Builds and caches one Retrofit service for uploading answer results, with its own short timeouts
 * and Moshi setup. The first call creates the service from the given base URL, and every later
 * call returns that same instance.
 */
package com.callaria.superclass.live.api

import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.moshi.EnumJsonAdapterFactory
import com.callaria.superclass.network.retrofit.okhttp.OkHttpClientFactory
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object AnswerResultApi {
    private const val TIME_OUT = 5L
    /**
     * Null until the first call to touchAnswerResultService; once set, it is never cleared.
     */
    private var answerResultService: AnswerResultService? = null

    fun touchAnswerResultService(baseUrl: String): AnswerResultService? {
        // Once the service is cached, later baseUrl arguments have no effect, so a different URL
        // still gets the service bound to the first one.
        if (answerResultService != null) {
            return answerResultService
        }
        // Deriving from the shared client keeps its setup and sets every timeout to 5 seconds;
        // callTimeout caps the whole call, retries included.
        val client: OkHttpClient = OkHttpClientFactory.getInstance().okHttp.newBuilder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .callTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build()
        val adapter =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(
                    MoshiConverterFactory.create(DefaultIfNullFactory().let {
                        // Moshi consults factories in the order they were added, so
                        // DefaultIfNullFactory gets the first chance at each type.
                        Moshi.Builder()
                            .add(it)
                            .add(EnumJsonAdapterFactory()).build()})
                )
                .build()
        answerResultService = adapter.create(AnswerResultService::class.java)
        return answerResultService
    }
}
