/*
 * Generic response envelope: numeric code, optional message and error text, status defaulting to
 * zero, payload.
 */
package com.callaria.superclass.network.retrofit

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result<T>(
        var code: Int,
        var msg: String?,
        var status: Int = 0,
        var error_info: String?,
        var data: T
)
