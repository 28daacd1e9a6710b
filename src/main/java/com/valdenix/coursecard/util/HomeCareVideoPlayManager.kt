/*
 * Runs one shared, muted video player for the cards of a home feed list and decides which card it
 * plays in. getVideoPlayer builds the player lazily against the context from bindContext.
 * addVideoPlayerView moves the player view into the calling card's parent and then starts, resumes
 * or seeks playback. viewUpdateByScroll collects playable card positions into pendingPositions;
 * after a 100 ms quiet period, executePlayLogic picks one and posts HomeCareVideoCanPlayEvent.
 * setRecyclerViewScrollState is expected on each scroll stop, since it records the direction and
 * empties pendingPositions. Play state is published through StateFlows that any observer can
 * collect.
 */
package com.valdenix.coursecard.util

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.valdenix.coursecard.data.HomeSeriesCardPlayState
import com.valdenix.coursecard.event.HomeCareVideoCanPlayEvent
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.toPrettyJson
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.component.impl.masked.MaskedComponent
import com.callaria.superclass.component.impl.render.RenderComponent
import com.callaria.superclass.component.impl.render.volc.TTRenderComponent
import com.callaria.superclass.config.VideoPerfConfig
import com.callaria.superclass.config.VideoPlayerConfig
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.helper.CareVideoPerfTrackHelper
import com.callaria.superclass.listeners.OnPlayerFirstFrameListener
import com.callaria.superclass.listeners.PlayEventListener
import com.callaria.superclass.model.PlayVideoModel
import com.callaria.superclass.player.BaseVideoPlayer
import com.callaria.superclass.player.VideoPlayerFactory
import com.callaria.superclass.player.VideoPlayerType
import com.callaria.superclass.player.volc.TTVideoPlayer
import com.callaria.superclass.statistic.addPlayerByCare
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.greenrobot.eventbus.EventBus

private const val TAG = "HomeCareVideoPlayManager"

object HomeCareVideoPlayManager {

    /**
     * Held weakly so the singleton does not keep a screen alive; every use goes through get() and
     * tolerates null.
     */
    private var contextRef: WeakReference<Context>? = null
    private var playerRef: WeakReference<BaseVideoPlayer>? = null
    private var componentRef: WeakReference<MaskedComponent>? = null
    /**
     * Remembered from the last addVideoPlayerView so that restartPlay loops with the same setting.
     */
    private var useCacheUrl = false

    /**
     * Compared with the next reported scrollY: with 500 stored and 300 reported, 300 <= 500 makes
     * isScrollTop true, and an equal value also counts as true.
     */
    private var lastScrollY = 0
    private var isScrollTop = false
    /**
     * One scratch rect reused by every isViewVisible call instead of allocating a new one.
     */
    private val visibleRect = Rect()
    private val screenHeight = IAppContext.application.resources.displayMetrics.heightPixels
    /**
     * Card positions judged playable since the last scroll stop; duplicates are skipped and
     * setRecyclerViewScrollState empties the list.
     */
    private val pendingPositions = mutableListOf<Int>()

    private val playStateLazy = lazy { MutableStateFlow(HomeSeriesCardPlayState()) }
    private fun getPlayStateFlow() = playStateLazy.value
    /**
     * Starts at -1 until the first scroll stop is reported.
     */
    private val scrollStateLazy = lazy { MutableStateFlow(-1) }
    private fun getScrollStateFlow() = scrollStateLazy.value

    private var currentUrl: String = ""
    /**
     * -1 means nothing has been requested yet; executePlayLogic then falls back to the smallest
     * pending position.
     */
    private var currentPosition: Int = -1

    /**
     * Used only for the scroll debounce, so clearing all of its messages cancels nothing else.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * A new listener is created per call, and it is registered once per built player.
     */
    private fun getEventListener(): PlayEventListener = object : PlayEventListener {
        override fun onEvent(eventCode: Int, bundle: Bundle) {
            when (eventCode) {
                -99019,
                1018 -> {
                    val totalTime = bundle.getInt("int_arg2")
                    // A zero or negative total is skipped, so an unknown duration never triggers a
                    // restart.
                    if (totalTime <= 0) {
                        return
                    }
                    val currentTime = bundle.getInt("int_arg1")
                    // 播放到结尾后重新播放
                    if (currentTime >= totalTime) {
                        log("currentTime = $currentTime totalTime = $totalTime")
                        restartPlay()
                    }
                }

                1005 -> {
                    // The state is rebuilt rather than copied, so fields other than url, isPlay
                    // and position take the constructor's defaults.
                    getPlayStateFlow().update {
                        HomeSeriesCardPlayState(currentUrl, true, currentPosition)
                    }
                }
            }
        }

    }

    private fun getVideoPlayer(): BaseVideoPlayer? {
        // The player is built while playerRef holds no player or the bound context has changed (the
        // old player was destroyed with its activity); without a bound context it returns null.
        val existing = playerRef?.get()
        val boundContext = contextRef?.get()
        if (existing == null || (boundContext != null && existing.context !== boundContext)) {
            val context = boundContext ?: return null
            val player = VideoPlayerFactory.createPlayer(context, VideoPlayerType.TT_VIDEO)

            // The render component is matched to the concrete player type the factory returned.
            val renderComponent = if (player is TTVideoPlayer) {
                TTRenderComponent(context)
            } else {
                RenderComponent(context)
            }
            // 蒙层
            val maskedComponent = MaskedComponent(context).also {
                // The current player's masked component is the target of play, pause and seek
                // requests.
                componentRef = WeakReference(it)
            }
            player.initPlayer(
                VideoPlayerConfig(
                    true, true, false, true,
                    listOf(renderComponent, maskedComponent),
                    false,
                    keepPlayingOnPause = true,
                    tag = "care",
                )
            )
            player.addEventListener(getEventListener())
            // Muted from creation; nothing in this object unmutes it.
            player.mute()
            player.addOnFirstFrameListener(object : OnPlayerFirstFrameListener {
                override fun onFirstFrame() {
                    // The position is read when the frame arrives, and playing is published only
                    // if that card is still among the pending positions of the current scroll.
                    val position = currentPosition
                    if (pendingPositions.contains(position)) {
                        log("onFirstFrame position = $position")
                        // Posted to the player view so the state update runs on the UI thread.
                        getVideoPlayer()?.post {
                            updatePlayState(player, position)
                        }
                    }
                }

                private fun updatePlayState(player: BaseVideoPlayer, position: Int) {
                    getPlayStateFlow().update {
                        HomeSeriesCardPlayState(player.curUrl, true, position)
                    }
                }

            })
            // Stored only after full setup, so later calls reuse this player until the bound
            // context changes.
            playerRef = WeakReference(player)
        }
        return playerRef?.get()
    }

    private fun isViewVisible(view: View): Boolean {
        val visibleRect = visibleRect
        // The boolean result is ignored; positive width and height alone mean some part of the
        // view is on screen.
        view.getLocalVisibleRect(visibleRect)
        return visibleRect.height() > 0 && visibleRect.width() > 0
    }

    private fun log(msg: String) {
        MyLogger.d(TAG, msg)
    }

    /**
     * Uses playerRef directly rather than getVideoPlayer, so a loop never builds a new player, and
     * each loop gets a fresh play id.
     */
    private fun restartPlay() {
        if (currentUrl.isBlank()) {
            return
        }
        playerRef?.get()?.startPlay(
            PlayVideoModel(
                id = CareVideoPerfTrackHelper.getCarePlayId(), url = currentUrl,
                useCacheUrl = useCacheUrl,
            )
        )
    }

    private fun pauseIfCurrent(position: Int) {
        // Card 3 scrolling off while the state points at card 5 does nothing.
        if (position == getPlayStateFlow().value.position) {
            pauseVideo(position)
        }
    }

    /**
     * A new url stops the player and starts it fresh; the same url resumes through the masked
     * component, with an optional seek.
     */
    private fun requestPlayVideo(url: String, position: Int, curProgress: Int = 0, useCacheUrl: Boolean) {
        this.currentPosition = position
        this.currentUrl = url

        val curUrl = playerRef?.get()?.currentUrl

        if (url != curUrl) {
            log("url 不一致，重新bind, 并播放 url :" + this.currentUrl + " playPosition = " + position)
            // curProgress is the outgoing video's position, read before stopPlayVideo: the card that
            // was playing reports it in its stop-play event (CarePostCardVideoView.displayPlayerView).
            this.getPlayStateFlow().update {
                it.copy(url = this.currentUrl, isPlay = false, position = position, curProgress = playerRef?.get()?.currentPosition ?: 0)
            }
            getVideoPlayer()?.stopPlayVideo()
            getVideoPlayer()?.startPlay(
                PlayVideoModel(
                    id = CareVideoPerfTrackHelper.getCarePlayId(),
                    url = this.currentUrl,
                    useCacheUrl = useCacheUrl,
                )
            )
        } else {
            log("requestPlay url :" + this.currentUrl + " playPosition = " + position)
            // An already playing player is left alone, so repeated binds do not restart the same
            // video.
            if (playerRef?.get()?.isPlaying == true) {
                log("requestPlay  isPlaying = true 拦截")
                return
            }
            componentRef?.get()?.let {
                it.requestPlay(PlayerBundlePool.obtain())
                // A curProgress of 0 resumes from the paused point without seeking.
                if (curProgress > 0) {
                    log("requestSeek url :" + this.currentUrl + " playPosition = " + position)
                    it.requestSeek(PlayerBundlePool.obtain(curProgress))
                }
            }
        }
    }

    /**
     * Does nothing unless the player is playing; the state is published only when a masked
     * component exists to take the pause.
     */
    fun pauseVideo(position: Int = getPlayStateFlow().value.position) {
        val isPlaying = playerRef?.get()?.isPlaying ?: false
        if (!isPlaying) {
            return;
        }
        log("requestPause url :" + this.currentUrl + " playPosition = " + position)
        componentRef?.get()?.let {
            it.requestPause(PlayerBundlePool.obtain())
            getPlayStateFlow().update {
                it.copy(
                    url = currentUrl,
                    isPlay = false,
                    position = position,
                    curProgress = playerRef?.get()?.currentPosition ?: 0
                )
            }
        }
    }

    private fun executePlayLogic(isOnResume: Boolean) {
        log("execute play logic " + pendingPositions.toPrettyJson())
        if (isOnResume) {
            // On resume the card that was current wins; otherwise the topmost pending card wins.
            val position = if (currentPosition == -1) pendingPositions.minOrNull() else currentPosition
            position?.let {
                EventBus.getDefault().post(HomeCareVideoCanPlayEvent(it))
            }
        } else {
            // With pending [4, 5, 6], a scroll toward the top picks 4 and a scroll toward the
            // bottom picks 6.
            val position = if (isScrollTop) pendingPositions.minOrNull() else pendingPositions.maxOrNull()
            // 当前滚动过程中最接近停止位置的 点
            position?.let {
                CareVideoPerfTrackHelper.trackCalculateEndByCare(position)
                EventBus.getDefault().post(HomeCareVideoCanPlayEvent(it))
            }
        }
    }


    // ---- public API ----
    fun bindContext(context: Context) {
        // A new context makes the next getVideoPlayer call build a new player, because the old
        // player's context no longer matches.
        this.contextRef = WeakReference(context)
    }

    fun release() {
        // Stops playback but keeps the player and every reference for reuse.
        playerRef?.get()?.stopPlayVideo()
    }

    fun getPlayVideoState(): StateFlow<HomeSeriesCardPlayState> {
        return getPlayStateFlow()
    }

    fun getRecyclerViewScrollState(): StateFlow<Int> {
        return getScrollStateFlow()
    }

    /**
     * Returns without any effect if no context is bound. The player view goes to index 0 with
     * MATCH_PARENT size, beneath the card's other children.
     */
    fun addVideoPlayerView(parent: ViewGroup, url: String, position: Int, curProgress: Int, useCacheUrl: Boolean) {
        log("addVideoPlayerView url = $url")
        // 如果对应的parent没有videoView则需要添加Player到parent
        val player = getVideoPlayer() ?: return
        if (player.parent == null) {
            parent.addView(player, 0, ViewGroup.LayoutParams(-1, -1))
            addPlayerByCare(url, position)
        } else {
            // Parents are compared by hashCode; a different parent first detaches the player from
            // the old one, since a view can have only one parent.
            if (player.parent.hashCode() != parent.hashCode()) {
                (player.parent as? ViewGroup)?.removeView(player)
                parent.addView(player, 0, ViewGroup.LayoutParams(-1, -1))
                addPlayerByCare(url, position)
            }
        }
        // Rebound on every call, even when the parent did not change.
        player.bindPerfConfig(VideoPerfConfig(url, "care", CareVideoPerfTrackHelper.getCarePlayId()))
        this.useCacheUrl = useCacheUrl
        requestPlayVideo(url, position, curProgress, useCacheUrl)
    }

    fun setRecyclerViewScrollState(scrollY: Int) {
        // The direction is decided before lastScrollY is overwritten below.
        isScrollTop = scrollY <= lastScrollY
        CareVideoPerfTrackHelper.resetCalculateStartByCare()
        log("首页停止滚动 state = $scrollY isScrollTop = $isScrollTop")
        lastScrollY = scrollY
        pendingPositions.clear()
        getScrollStateFlow().update { scrollY }
    }

    fun viewUpdateByScroll(parent: ViewGroup, position: Int, isOnResume: Boolean) {
        val location = IntArray(2)
        parent.getLocationOnScreen(location)
        // This is the card's top edge in screen coordinates.
        val y = location[1]

        // 判断是否需要暂停播放
        if (y == 0 || y <= -20) {
            // A top edge exactly at 0 or at -20 or above the screen counts as leaving, and only
            // the current card is paused.
            pauseIfCurrent(position)
            return
        }

        // 判断是否可播放
        if (y < screenHeight - parent.height / 2 && isViewVisible(parent)) {
            if (!pendingPositions.contains(position)) {
                pendingPositions.add(position)
            }
            // 100ms时间防抖
            mainHandler.apply {
                // Each qualifying call cancels the previous runnable, so executePlayLogic runs
                // only once, 100 ms after the last call of a burst.
                removeCallbacksAndMessages(null)
                postDelayed({
                    executePlayLogic(isOnResume)
                }, 100L)
            }
        }
    }

    /**
     * Returns the player's position only when url is what the player currently holds, otherwise 0,
     * so a card never adopts another video's progress.
     */
    fun getPlayProgress(url: String, position: Int): Int {
        val curUrl = playerRef?.get()?.currentUrl
        return if (url != curUrl) {
            log("getPlayProgress url 不一致 url :" + url + " playPosition = " + position)
            log("getPlayProgress curUrl :" + this.currentUrl + " playPosition = " + this.currentPosition)
            0
        } else {
            log("getPlayProgress url :" + url + " playPosition = " + position)
            playerRef?.get()?.currentPosition ?: 0
        }
    }
}
