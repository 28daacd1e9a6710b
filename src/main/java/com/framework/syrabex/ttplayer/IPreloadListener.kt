/*
 * Callback for preload progress as counts, then the final list of results.
 */
package com.framework.syrabex.ttplayer

interface IPreloadListener {
    fun onPreloadProgress(success: Int, fail: Int, total: Int)
    fun onPreloadDone(result: List<PreloadResult>)
}
