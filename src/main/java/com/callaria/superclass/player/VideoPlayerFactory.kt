/*
 * Chooses the concrete BaseVideoPlayer for a requested type: TT_VIDEO yields TTVideoPlayer only
 * when TTVideoPlayerManger.enable() returns true and otherwise falls back to VideoPlayer, as
 * DEFAULT always does.
 */
package com.callaria.superclass.player

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.player.volc.TTVideoPlayer
import com.callaria.superclass.player.volc.TTVideoPlayerManger

object VideoPlayerFactory {

    /**
     * Lets Java callers omit attrs and defStyleAttr, which default to null and 0.
     */
    @JvmOverloads
    fun createPlayer(
        context: Context,
        playerType: VideoPlayerType,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ): BaseVideoPlayer {

        return when (playerType) {
            VideoPlayerType.TT_VIDEO -> {
                if (TTVideoPlayerManger.enable()) {
                    TTVideoPlayer(context, attrs, defStyleAttr)
                } else {
                    VideoPlayer(context, attrs, defStyleAttr)
                }
            }
            VideoPlayerType.DEFAULT -> VideoPlayer(context, attrs, defStyleAttr)
        }
    }
}
