package com.callaria.superclass.base.fragment

/**
 * Told by [WebFragment] when its page starts and finishes loading.
 */
interface OnPageLoadListener {
    fun onPageStarted()

    fun onPageFinished()
}
