/*
 * Wraps a lambda for later invocation; emptyCallback is a shared no-op instance.
 */
package com.valdenix.cmstemplate.logic.callback

class SilenceRefreshCallback(private val realCallback: () -> Unit = {}) {

    fun invoke() {
        realCallback()
    }

    companion object {
        val emptyCallback = SilenceRefreshCallback()
    }
}
