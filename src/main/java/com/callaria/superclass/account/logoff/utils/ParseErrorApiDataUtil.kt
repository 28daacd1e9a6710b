/*
 * Turns an ApiException's data map into a FailureReasonBean by serializing it back to JSON with
 * Gson and parsing that into the bean; any exception, including a different Throwable type or data
 * that is not a map, yields null.
 */
package com.callaria.superclass.account.logoff.utils

import com.callaria.superclass.account.logoff.bean.FailureReasonBean
import com.callaria.superclass.network.retrofit.exception.ApiException
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap

object ParseErrorApiDataUtil {
    fun parseFailureReason(e: Throwable): FailureReasonBean? {
        return try {
            val apiException = e as ApiException
            val gson = GsonBuilder().enableComplexMapKeySerialization().create()
            val json = gson.toJson(apiException.data as LinkedTreeMap<*, *>)
            gson.fromJson(json, FailureReasonBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
