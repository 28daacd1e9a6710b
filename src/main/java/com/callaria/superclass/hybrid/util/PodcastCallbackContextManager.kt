/*
 * Holds one shared callback context for podcast bridge calls; both setter and getter pairs use the
 * same field, so either getter returns the last value set, or null.
 */
package com.callaria.superclass.hybrid.util

import com.callaria.noah.plugin.CallbackContext

object PodcastCallbackContextManager {

    private var podcastCallbackContext: CallbackContext? = null

    fun setCallbackContext(callbackContext: CallbackContext?) {
        podcastCallbackContext = callbackContext
    }

    fun getCallbackContext(): CallbackContext? {
        return podcastCallbackContext
    }

    fun setPodcastCallbackContext(callbackContext: CallbackContext) {
        podcastCallbackContext = callbackContext
    }

    fun getPodcastCallbackContext(): CallbackContext? {
        return podcastCallbackContext
    }
}
