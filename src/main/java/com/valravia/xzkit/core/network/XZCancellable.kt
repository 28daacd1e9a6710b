package com.valravia.xzkit.core.network

/**
 * Something in flight that can be stopped, such as a request.
 */
interface XZCancellable {
    fun cancel()
}
