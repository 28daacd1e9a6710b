/*
 * Starts a preload for a scene group and reports AITalkData or an error string to a
 * PreloadCallback; preloadKey may be null.
 */
package com.syrabex.platform.aitalk.interfaces

import com.syrabex.platform.aitalk.data.AITalkData

interface IAITalkPreload {

    fun preload(sceneGroupId: String, preloadKey: String?, listener: PreloadCallback)

    fun release()
    interface PreloadCallback {

        fun onSuccess(data: AITalkData)

        fun onError(error: String)
    }
}
