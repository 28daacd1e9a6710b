/*
 * Wraps a video player in a React Native view. The init block builds the player, binds it to a
 * child player view, and turns player callbacks into events on the shared emitter. Setters called
 * from outside (source, rate, repeat, scale, volume) reconfigure the player, and setSrc stops the
 * current stream before loading a new one. A one-thread scheduler sends progress events while
 * playback runs; it restarts on play start and rate changes, and stops on completion or in
 * clearResource. requestLayout runs its own measure and layout pass on the next frame.
 */
package com.callaria.rnvideo.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.ComponentActivity

import com.brentvatne.common.react.VideoEventEmitter
import com.facebook.react.modules.core.ChoreographerCompat
import com.facebook.react.modules.core.ReactChoreographer
import com.facebook.react.uimanager.ThemedReactContext
import com.callaria.rnvideo.data.VideoData
import com.zenberix.pbvm.models.CustomParams
import com.zenberix.wzzbvideoplayer.VideoPlayerFactory
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer
import com.zenberix.wzzbvideoplayer.listeners.OnBufferingListener
import com.zenberix.wzzbvideoplayer.listeners.OnFirstFrameListener
import com.zenberix.wzzbvideoplayer.player.PlayerStatus
import com.zenberix.wzzbvideoplayer.player.PlayerType
import com.zenberix.wzzbvideoplayer.render.AspectRatio

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class RNVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resolves lazily to the current activity when the view was created with a ThemedReactContext
     * that has one, and to the given context otherwise. The init block reads it, so the choice is
     * fixed at construction.
     */
    private val adapterContext: Context by lazy {
        val themeContext = context as? ThemedReactContext
        val activityContext = themeContext?.reactApplicationContext?.currentActivity
        activityContext ?: context
    }
    private val playerView: RNZenbeRixPlayerView
    /**
     * Public so code outside this view can attach handlers; every forwarded player callback goes
     * through it.
     */
    val eventEmitter
            = VideoEventEmitter()

    private val player: ZenbeRixVideoPlayer
    private var videoData: VideoData? = null

    /**
     * Read on playback completion: true seeks back to 0, and false cancels the progress loop.
     */
    private var repeat = false

    /**
     * One worker thread, so progress ticks never overlap. It is shut down in clearResource, after
     * which a shut-down executor rejects new tasks, so startProgressTimer must not run after that.
     */
    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    private var progressTask: ScheduledFuture<*>? = null

    /**
     * Cancels any previous task first, so at most one progress loop runs. The delay is 50 ms
     * divided by the play rate, with rates below 1 treated as 1: 2x gives 25 ms and 0.5x gives 50
     * ms. The rate is read only here, which is why setRate calls this again.
     */
    private fun startProgressTimer() {
        progressTask?.cancel(true)
        var preTime = 0L
        var preVideoPosition = 0
        progressTask = executor.scheduleWithFixedDelay({
            val currentTime = System.currentTimeMillis()
            run {
                val progress = player.accurateCurrentPosition.toInt()
                preTime = currentTime
                preVideoPosition = progress
                // The buffered amount is the duration scaled by the buffer percentage: a duration
                // of 60000 ms at 40% gives 24000.
                eventEmitter.onVideoProgress.invoke(
                    player.accurateCurrentPosition.toInt(),
                    (player.accurateDuration * player.bufferPercentage / 100).toInt(),
                    player.accurateDuration.toInt()
                )
            }
        }, 0L, (50 / player.playRate.coerceAtLeast(1f)).toLong(), TimeUnit.MILLISECONDS)
    }

    /**
     * Flushes the player's memory helper before release, then stops the progress loop and its
     * thread. The player and executor are final, so this view cannot play again afterwards.
     */
    fun clearResource() {
        player.memoryHelperUpdateImmediately()
        player.release()
        progressTask?.cancel(true)
        executor.shutdownNow()
    }

    fun getCurrentPosition(): Int {
        return player.currentPosition
    }

    /**
     * The last specs passed to onMeasure, which the frame callback in requestLayout replays.
     */
    private var measuredWidthSpec = 0
    private var measuredHeightSpec = 0
    /**
     * Keeps requestLayout from posting a second frame callback while one is still pending.
     */
    private var layoutRequested = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidthSpec = widthMeasureSpec
        measuredHeightSpec = heightMeasureSpec
    }

    init {
        // Built with adapterContext, so the child view gets the activity when one is available.
        playerView = RNZenbeRixPlayerView(adapterContext).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        Log.d("RNVideo", "RNVideoView init")
        addView(playerView)


        // The lifecycle is attached only when adapterContext resolved to a ComponentActivity;
        // otherwise the player gets none.
        player = VideoPlayerFactory.Builder().apply {
            setContext(adapterContext)
            setPlayerType(PlayerType.DovPlayer)
            setSupportBackgroundAudio(false)
            enableScreenControl(false)
            val activityContext = adapterContext
            if (activityContext is ComponentActivity) {
                setLifecycle(activityContext.lifecycle)
            }
        }.build().apply {
            customParams = CustomParams().apply { entityType = "2" }

            // Autoplay is off until setSrc applies each source's own setting.
            setAutoPlay(false)
            bindPlayerView(playerView)
            setAccurateSeek(true)

            // Sends a progress event on each buffer update, using the same three values as the
            // timer: position, buffer percentage times duration over 100, and duration.
            addOnBufferUpdateListener {
                Log.d("RNVideo", "addOnBufferUpdateListener ${it}  总时长 ${accurateDuration}")
                eventEmitter.onVideoProgress.invoke(
                    accurateCurrentPosition.toInt(),
                    it * accurateDuration.toInt() / 100,
                    accurateDuration.toInt()
                )
            }
            addOnBufferingListener(object : OnBufferingListener {
                override fun onBufferingEnd() {
                    Log.d("RNVideo", "onBufferingEnd")
                    eventEmitter.onVideoBuffer.invoke(false)
                }

                override fun onBufferingStart() {
                    Log.d("RNVideo", "onBufferingStart")
                    eventEmitter.onVideoBuffer.invoke(true)
                }
            })
            addOnFirstFrameListener(object : OnFirstFrameListener {
                override fun onFirstFrame() {
                    Log.d("RNVideo", "onFirstFrame")
                    eventEmitter.onVideoFirstFrame.invoke()
                }

                override fun onFirstFrameReport(params: MutableMap<String, String>?) {
                    super.onFirstFrameReport(params)
                    Log.d("RNVideo", "onFirstFrameReport ${params} ${videoData}")
                }
            })
            // Forwards the player's message, or "unknown error" when it is null, with the error
            // code as a string.
            addOnPlayerErrorListener {
                Log.d("RNVideo", "addOnPlayerErrorListener ${it.message}")
                eventEmitter.onVideoError.invoke(
                    it.message ?: "unknown error",
                    Exception("播放失败"),
                    it.code.toString()
                )
            }

            addOnPlayerStatusChangeListener { status ->
                Log.d("RNVideo", "addOnPlayerStatusChangeListener ${status}")
                // STOPPED, ERROR, IDLE and PAUSED all report not playing, and states not listed
                // here send nothing.
                when (status) {
                    // onVideoEnd is sent in both cases. With repeat on, the seek goes back to 0
                    // and the progress loop is left running.
                    PlayerStatus.STATE_PLAYBACK_COMPLETED -> {
                        eventEmitter.onVideoEnd.invoke()
                        if (repeat) {
                            seek(0)
                        } else {
                            progressTask?.cancel(true)
                        }
                    }

                    PlayerStatus.STATE_INITIALIZED -> {
                        eventEmitter.onVideoLoadStart.invoke()
                    }

                    PlayerStatus.STATE_PREPARED -> {
                        eventEmitter.onReadyForDisplay.invoke()
                    }

                    // Each start restarts the progress loop with the current rate.
                    PlayerStatus.STATE_STARTED -> {
                        startProgressTimer()
                        eventEmitter.onVideoPlaybackStateChanged.invoke(true)
                    }

                    PlayerStatus.STATE_PAUSED -> {
                        eventEmitter.onVideoPlaybackStateChanged.invoke(false)
                    }

                    PlayerStatus.STATE_STOPPED -> {
                        eventEmitter.onVideoPlaybackStateChanged.invoke(false)
                    }

                    PlayerStatus.STATE_ERROR -> {
                        eventEmitter.onVideoPlaybackStateChanged.invoke(false)
                    }

                    PlayerStatus.STATE_IDLE -> {
                        eventEmitter.onVideoPlaybackStateChanged.invoke(false)
                    }

                    else -> {}
                }
            }

            // Reports duration and position as the player has them when preparation ends.
            addOnPrepareListener {
                Log.d("RNVideo", "addOnPrepareListener")
                eventEmitter.onVideoLoad.invoke(duration, currentPosition)
            }
            addOnSeekCompleteListener {
                Log.d("RNVideo", "addOnSeekCompleteListener")
                eventEmitter.onVideoSeekComplete.invoke(currentPosition)
            }
        }
    }

    /**
     * Posts at most one DISPATCH_UI frame callback per pending request. That callback replays the
     * last measure specs and lays the view out at its current bounds, so the child player view
     * gets sized on the next frame.
     */
    override fun requestLayout() {
        super.requestLayout()
        if (!layoutRequested) {
            layoutRequested = true
            ReactChoreographer.getInstance().postFrameCallback(
                ReactChoreographer.CallbackType.DISPATCH_UI,
                object : ChoreographerCompat.FrameCallback() {
                    override fun doFrame(frameTimeNanos: Long) {
                        layoutRequested = false
                        measure(measuredWidthSpec, measuredHeightSpec)
                        layout(left, top, right, bottom)
                    }
                })
        }
    }

    fun pause() {
        Log.d("RNVideo", "pause ${player.customParams.videoId}")
        player.pause()
    }

    fun play() {
        Log.d("RNVideo", "play ${player.customParams.videoId}")
        player.play()
    }

    /**
     * The time goes to the player unchanged; the seek-complete listener then reports the resulting
     * position.
     */
    fun seekTo(time: Int) {
        player.seek(time)
    }

    fun setPlayInBackground(playInBackground: Boolean) {
        player.supportBackgroundAudio(playInBackground)
    }

    /**
     * Restarting the timer applies the new tick interval computed from the rate.
     */
    fun setRate(rate: Float) {
        player.playRate = rate
        startProgressTimer()
    }

    fun setRepeat(repeat: Boolean) {
        this.repeat = repeat
    }

    /**
     * 1 selects fill; any other value, 0 included, selects fit.
     */
    fun setScaleMode(scaleMode: Int) {
        playerView.setAspectRatio(if (scaleMode == 1) {
            AspectRatio.AspectRatio_FILL_PARENT
        } else {
            AspectRatio.AspectRatio_FIT_PARENT
        })
    }

    /**
     * Order matters: the old stream is stopped, then the id, start time and autoplay are set
     * before setupWithPath, so they are in place when the new path is set up.
     */
    fun setSrc(videoData: VideoData) {
        // stop
        player.stop()
        // set params
        player.customParams.apply {
            videoId = videoData.id
            startTime = videoData.startPosition
        }
        player.setAutoPlay(videoData.autoPlay)
        // set src
        player.setupWithPath(videoData.url, "")
        // set water mark text
        player.setWaterMaskId(videoData.waterMarkText)
        // Used only in the first-frame report log.
        this.videoData = videoData
    }

    fun setVolume(volume: Float) {
        player.setPlayerVolume(volume)
    }

}
