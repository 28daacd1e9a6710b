/*
 * Drives the virtual person's enter, listen, speak, think, breath, action and exit states.
 * bindData supplies a string-to-string map, and readiness is exposed through isReady and a
 * listener.
 */
package com.syrabex.platform.aitalk.interfaces

interface IAITalkVirtualManPlayerManager {

    fun enter()

    fun listen()

    fun speak()

    fun think()

    fun breath()

    fun action(actionType: String)

    fun exit(withBackground: Boolean)

    fun release()

    fun onActivityPause()

    fun setOnReadyListener(listener: () -> Unit)

    fun isReady(): Boolean

    fun bindData(videoMap: MutableMap<String, String>)

}
