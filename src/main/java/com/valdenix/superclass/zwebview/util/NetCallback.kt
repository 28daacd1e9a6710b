/*
 * Receives the JSON result string built by the requester, on a background thread.
 */
package com.valdenix.superclass.zwebview.util

interface NetCallback {
    fun onResult(result: String)
}
