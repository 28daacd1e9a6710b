/*
 * Exposes a request's headers, URL and tag, and whether it was executed or canceled.
 */
package com.valravia.xzkit.core.network

interface XZRequest : XZCancellable {
    val headers: Map<String, String>
    val url: String

    fun header(name: String): String?

    fun tag(): Any?

    fun isCanceled(): Boolean
    fun isExecuted(): Boolean
}
