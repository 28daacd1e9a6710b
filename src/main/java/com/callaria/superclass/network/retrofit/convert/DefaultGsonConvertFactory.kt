/*
 * Supplies Retrofit with Gson-backed converters. For each request or response type Retrofit asks
 * about, it gets a TypeAdapter from the held Gson and hands both to the matching request or
 * response converter. Instances come only from create, which uses a fresh Gson when none is given.
 */
package com.callaria.superclass.network.retrofit.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class DefaultGsonConvertFactory private constructor(private val gson: Gson?) : Converter.Factory() {

    /**
     * A null Gson is rejected here at construction, so the later gson!! calls cannot throw.
     */
    init {
        if (gson == null) {
            throw NullPointerException("gson is null!!")
        }
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val adapter = gson!!.getAdapter(TypeToken.get(type))
        return DefaultGsonRequestBodyConvert(gson, adapter)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val adapter = gson!!.getAdapter(TypeToken.get(type))
        return DefaultGsonResponseBodyConvert(gson, adapter)
    }

    companion object {

        /**
         * JvmOverloads also gives Java callers a no-argument create() that uses the default Gson.
         */
        @JvmOverloads
        fun create(
            gson: Gson = Gson()
        ): DefaultGsonConvertFactory {
            return DefaultGsonConvertFactory(gson)
        }
    }
}
