/*
 * Pairs a result with its request and with the raw OkHttp response when one exists.
 */
package com.valravia.xzkit.core.network

import java.util.Locale

import okhttp3.Response

class XZResponse<out V, out E : Exception>(
    val result: XZResult<V, E>,
    val request: XZDataRequest,
    internal val response: Response?
) {
    val headers: Map<String, String> by lazy {
        // Names are lowercased, a later duplicate name overwrites an earlier one, and a missing
        // response yields an empty map.
        response?.headers?.let { headers ->
            mutableMapOf<String, String>().apply {
                for (i in 0 until headers.size) {
                    set(headers.name(i).toLowerCase(Locale.US), headers.value(i))
                }
            }
        } ?: mutableMapOf()
    }

    val code: Int? = response?.code
}
