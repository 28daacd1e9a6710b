/*
 * Live player for the interactive stream: it asks the manager to switch to the
 * "live_player_interact" view and passes completion and errors on to an optional listener once the
 * base class has handled them.
 */
package com.ixtavan.syrabex.course.player

import com.ixtavan.syrabex.course.manager.iinterface.ILivePlayerManager
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener

class InteractLivePlayer : LiveAliPlayer() {
    private var mLiveCourseLiveActionListener: LiveCourseLiveActionListener? = null
    fun setLiveActionListener(listener: LiveCourseLiveActionListener) {
        mLiveCourseLiveActionListener = listener
    }
    override fun changeToVideo() {
        val miLivePlayerManager: ILivePlayerManager? = mILivePlayerManager
        miLivePlayerManager?.changeToVideo("live_player_interact")
    }

    /**
     * The base handling runs first and clears the stored url and watchdogs; the listener then gets
     * empty strings for both arguments.
     */
    override fun onCompletion() {
        super.onCompletion()
        mLiveCourseLiveActionListener?.onInteractPlayerComplete("", "")
    }

    override fun onLivePlayerError(mUrl: String, errorInfo: LivePlayerErrorInfo) {
        super.onLivePlayerError(mUrl, errorInfo)
        mLiveCourseLiveActionListener?.onInteractPlayerError(mUrl, errorInfo)
    }
}
