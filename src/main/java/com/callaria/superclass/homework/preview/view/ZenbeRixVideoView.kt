/*
 * Wraps a player-library view and player behind ZenbeRixVideoViewApi, building both lazily on the
 * first setVideoPath call. The player view is added as a full-size child first; then the player is
 * built, bound to it, and wired to forward prepare, completion, error and playing-time events to
 * four stored callbacks. The player core comes from a sync toggle: IJK when the toggle is present
 * and allowed, otherwise Dov. Before setVideoPath or after release the player is null, so the
 * getters return 0 or false and the playback calls do nothing. release tears down the player, the
 * child views and the callbacks, so a later setVideoPath builds everything again.
 */
package com.callaria.superclass.homework.preview.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.zenberix.pbvm.models.CustomParams
import com.zenberix.wzzbvideoplayer.VideoPlayerFactory
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer
import com.zenberix.wzzbvideoplayer.player.PlayerStatus
import com.zenberix.wzzbvideoplayer.player.PlayerType
import com.zenberix.wzzbvideoplayer.player.error.PlayerError
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView

class ZenbeRixVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle),
    ZenbeRixVideoViewApi {
    private var zenbeRixVideoPlayer: ZenbeRixVideoPlayer? = null
    private var zenbeRixPlayerView: ZenbeRixPlayerView? = null

    private var preparedListener: () -> Unit = {}
    private var completionLister: () -> Unit = {}
    private var errorListener: (PlayerError) -> Unit = {}
    private var progressChangeListener: () -> Unit = {}

    /**
     * Holds the core that initPlayer picked, and stays Dov until a player is built.
     */
    private var playerCoreType: PlayerType = PlayerType.DovPlayer

    //region init
    private fun initPlayer() {
        val builder = VideoPlayerFactory.Builder()
        builder.setContext(IAppContext.application)
        builder.setSupportBackgroundAudio(true)
        // A missing or disallowed toggle makes the chain yield null, so the elvis falls back to
        // DovPlayer.
        val playerType = RockUtils.getSyncToggle(RockToggleName.VideoPlayerIJK)
            ?.takeIf {
                it.isAllow
            }
            ?.let {
                PlayerType.IJKPlayer
            } ?: PlayerType.DovPlayer
        builder.setPlayerType(playerType)
        playerCoreType = playerType
        builder.setSupportLooping(false)

        (context as? LifecycleOwner)?.let {
            builder.setLifecycle(it.lifecycle)
        }
        zenbeRixVideoPlayer = builder.build().apply {
            setDovAutoPlay(true, 2)
            setCustomParams(
                CustomParams()
                    .apply {
                        entityType = "2"
                    }
            )
            // Needs zenbeRixPlayerView to exist already, which is why setVideoPath creates the view
            // before the player.
            bindPlayerView(zenbeRixPlayerView)
            // Only playback completion is forwarded, and every other status change is ignored.
            addOnPlayerStatusChangeListener {
                when (it) {
                    PlayerStatus.STATE_PLAYBACK_COMPLETED -> completionLister()
                    else -> {}
                }
            }
            addOnPlayerErrorListener {
                errorListener(it)
            }
            addOnPrepareListener {
                preparedListener()
            }
            // The time arguments are dropped, so a receiver of this argument-less callback must
            // query currentPosition or duration itself.
            addOnPlayingTimeChangeListener { _, _ ->
                progressChangeListener()
            }
        }
    }

    private fun initPlayerView() {
        zenbeRixPlayerView = ZenbeRixPlayerView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            this@ZenbeRixVideoView.addView(this)
        }
    }
    //endregion

    //region ZenbeRixVideoViewApi
    override val bufferPercentage: Int
        get() = zenbeRixVideoPlayer?.bufferPercentage ?: 0

    /**
     * The player value is scaled by 1000, so 3 is reported as 3000, and with no player the result
     * is 0.
     */
    override val currentPosition: Int
        get() = (zenbeRixVideoPlayer?.currentPosition ?: 0) * 1000

    override val duration: Int
        get() = (zenbeRixVideoPlayer?.duration ?: 0) * 1000

    override val isPlaying: Boolean
        get() = zenbeRixVideoPlayer?.isPlaying == true

    override fun pause() {
        zenbeRixVideoPlayer?.pause()
    }

    /**
     * The callbacks are reset to no-ops along with the player and view, so nothing set before
     * release is invoked afterwards.
     */
    override fun release() {
        zenbeRixVideoPlayer?.release()
        zenbeRixVideoPlayer = null
        removeAllViews()
        zenbeRixPlayerView = null
        preparedListener = {}
        completionLister = {}
        errorListener = {}
        progressChangeListener = {}
    }

    override fun seekTo(position: Int) {
        zenbeRixVideoPlayer?.accurateSeek(position)
    }

    override fun setListener(
        preparedListener: () -> Unit,
        completionLister: () -> Unit,
        errorListener: (PlayerError) -> Unit,
        progressChangeListener: () -> Unit,
    ) {
        // All four callbacks are replaced together, so a setListener call that omits one clears
        // any earlier one.
        this.preparedListener = preparedListener
        this.completionLister = completionLister
        this.errorListener = errorListener
        this.progressChangeListener = progressChangeListener
    }

    override fun setVideoPath(path: String) {
        // Each elvis builds only when its field is null, so repeated calls reuse the same view and
        // player and just load the new path.
        zenbeRixPlayerView ?: initPlayerView()
        zenbeRixVideoPlayer ?: initPlayer()

        zenbeRixVideoPlayer?.setupWithPath(path, "")
    }

    override fun start() {
        zenbeRixVideoPlayer?.play()
    }
    //endregion
}
