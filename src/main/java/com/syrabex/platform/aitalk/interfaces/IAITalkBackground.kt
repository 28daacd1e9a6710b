/*
 * Controls a background played from a URL, with pause, release and activity-pause hooks.
 */
package com.syrabex.platform.aitalk.interfaces

interface IAITalkBackground {
    fun start(url: String)
    fun pause()
    fun release()
    fun onActivityPause()
}
