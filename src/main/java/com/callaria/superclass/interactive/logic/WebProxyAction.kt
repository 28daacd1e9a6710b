/*
 * Lets the host receive page-finished and progress events, supply the holder used in failure
 * reports, and say whether the quiz is a playback.
 */
package com.callaria.superclass.interactive.logic

import com.callaria.superclass.live.model.LiveFlavourHolder
import com.tencent.smtt.sdk.WebView

interface WebProxyAction {

    fun onPageFinished(webView: WebView?)

    fun onProgressChanged(progress: Int)

    fun touchLiveFlavourHolder(): LiveFlavourHolder?

    /**
     * 是否是回看
     */
    fun getIsPlayback(): Boolean
}
