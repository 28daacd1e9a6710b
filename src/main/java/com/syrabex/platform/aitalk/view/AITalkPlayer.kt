/*
 * Extends BaseLiveTTPlayer to forward completion, together with mCurrentUrl, and render start to a
 * single IAITalkPlayerListener. Render start is forwarded only while mAutoPlay is set, and before
 * the base handling runs.
 */
package com.syrabex.platform.aitalk.view

import android.content.Context

import com.framework.syrabex.ttplayer.BaseLiveTTPlayer

class AITalkPlayer(context: Context, tag: String) : BaseLiveTTPlayer(context, tag) {

    private var playerListener: IAITalkPlayerListener? = null

    override fun onComplete() {
        super.onComplete()
        playerListener?.onComplete(mCurrentUrl)
    }

    override fun onRenderStart() {
        if (mAutoPlay) {
            playerListener?.onRenderStart()
        }
        super.onRenderStart()
    }

    fun setPlayerListener(listener: IAITalkPlayerListener) {
        playerListener = listener
    }
}
