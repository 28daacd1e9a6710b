package com.callaria.superclass.network.retrofit.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs each request and response through [logger], as much of them as [level] asks: NONE nothing,
 * BASIC the request and response lines, HEADERS those plus the headers, BODY also the bodies.
 * The log lines are made by OkHttp's logging interceptor.
 */
class LogInterceptor(private val logger: Logger) : Interceptor {

    fun interface Logger {
        fun log(message: String)
    }

    enum class Level {
        NONE, BASIC, HEADERS, BODY
    }

    private val delegate = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            logger.log(message)
        }
    })

    var level: Level = Level.NONE
        set(value) {
            field = value
            delegate.level = when (value) {
                Level.NONE -> HttpLoggingInterceptor.Level.NONE
                Level.BASIC -> HttpLoggingInterceptor.Level.BASIC
                Level.HEADERS -> HttpLoggingInterceptor.Level.HEADERS
                Level.BODY -> HttpLoggingInterceptor.Level.BODY
            }
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        return delegate.intercept(chain)
    }
}
