/*
 * Extends the base live player so that completion and errors are also reported to an attached clip
 * listener, along with the current URL. With auto-play on, the first render notifies the listener
 * and asks the attached manager to switch this player's tag to video.
 */
package com.ixtavan.syrabex.course.player

import android.content.Context
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.app_resource.player.player_interface.ILivePlayerManager
import com.framework.syrabex.ttplayer.BaseLiveTTPlayer

open class ClipPlayer(context: Context, private val tag: String) : BaseLiveTTPlayer(context, tag),
    ILiveClipPlayer {
    private var mClipStatusListener: IClipListener? = null
    private var mILivePlayerManager: ILivePlayerManager? = null

    fun changeToVideo() {
        if (mAutoPlay) {
            mILivePlayerManager?.changeToVideo(tag)
        }
    }

    override fun onComplete() {
        super<BaseLiveTTPlayer>.onComplete()
        mClipStatusListener?.onComplete(mCurrentUrl)
    }

    override fun onError(error: ErrorInfo) {
        super<BaseLiveTTPlayer>.onError(error)
        mClipStatusListener?.onError(mCurrentUrl, error)
    }

    override fun setClipStatusListener(listener: IClipListener) {
        mClipStatusListener = listener
    }

    override fun setILivePlayerManager(livePlayerManager: ILivePlayerManager) {
        mILivePlayerManager = livePlayerManager
    }

    /**
     * The listener and manager calls run before the base render handling. With auto-play off, only
     * the base handling runs.
     */
    override fun onRenderStart() {
        if (mAutoPlay) {
            mClipStatusListener?.onStart()
            changeToVideo()
        }
        super<BaseLiveTTPlayer>.onRenderStart()
    }
}
