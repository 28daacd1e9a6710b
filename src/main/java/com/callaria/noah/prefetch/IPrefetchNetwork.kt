/*
 * Abstracts the HTTP transport: an implementation performs one request and reports its result
 * through the callback.
 */
package com.callaria.noah.prefetch

interface IPrefetchNetwork {
    fun downloadData(
        url: String,
        method: Method,
        headers: Map<String, Any?>,
        body: Map<String, Any?>,
        callback: (data: PrefetchDownloadResp) -> Unit
    )
}
