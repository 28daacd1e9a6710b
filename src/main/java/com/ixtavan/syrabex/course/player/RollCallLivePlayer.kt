/*
 * Roll-call stream player built on the base player. It switches the manager to video under the
 * roll-call key. It also forwards completion and errors to the listener given to
 * setLiveActionListener, after the base handling has run. Without a listener, those callbacks do
 * only the base work.
 */
package com.ixtavan.syrabex.course.player

import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener

/**
 * 点名流播放器
 */
class RollCallLivePlayer : LiveAliPlayer() {

    // 点名流回调
    private var mLiveCourseLiveActionListener: LiveCourseLiveActionListener? = null

    /**
     * 给 player 设置 LiveActionListener
     */
    fun setLiveActionListener(listener: LiveCourseLiveActionListener) {
        mLiveCourseLiveActionListener = listener
    }

    override fun changeToVideo() {
        mILivePlayerManager?.changeToVideo(LivePlayerConstants.LIVE_PLAYER_ROLL_CALL)
    }

    override fun onCompletion() {
        super.onCompletion()
        mLiveCourseLiveActionListener?.onRollCallPlayerComplete()
    }

    override fun onLivePlayerError(mUrl: String, errorInfo: LivePlayerErrorInfo) {
        super.onLivePlayerError(mUrl, errorInfo)
        mLiveCourseLiveActionListener?.onRollCallPlayerError(mUrl, errorInfo)
    }
}
