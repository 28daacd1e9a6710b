/*
 * Supplies default request headers, plus the retry headers used after an authentication challenge.
 */
package com.valravia.xzkit.core.network

interface XZNetworkConfig {
    val defaultHeaders: Map<String, String>?
    fun authenticate(requestHeader: Iterable<Pair<String, String>> ): Map<String, String>?
}
