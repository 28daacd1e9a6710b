/*
 * Contract for driving a talk session from an Android screen: setting it up with a scene group and
 * callbacks, starting it, forwarding activity pause and resume, and releasing it.
 */
package com.syrabex.platform.iAITalk

import android.content.Context
import android.view.View

interface IAITalkManager {
    fun init(
        context: Context,
        sceneGroupId: String,
        callback: AITalkCallback,
        preloadKey: String?,
        businessExtra : String? = null,
        eventListener: EventListener? = null
    ): Boolean

    fun start()

    /**
     * Nullable, so callers must cope with having no view.
     */
    fun getAITalkView(): View?

    fun onActivityResume()

    fun onActivityPause()

    fun release()

    fun clear()
}
