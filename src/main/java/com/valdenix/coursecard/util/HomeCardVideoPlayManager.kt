/*
 * Keeps one shared, muted VideoPlayer for the home list's series cards and moves it between card
 * views as the list scrolls. Scroll callbacks report each card's screen position. Cards in the
 * upper half of the screen are collected, and 100 ms after the last report the largest collected
 * position is posted on the EventBus. addVideoPlayerView moves the player into a card and starts
 * or resumes its URL, and cards observe the play state and a scroll token through StateFlows. Most
 * public entry points do nothing when the new home list is enabled, and bindContext must have run
 * before a player can be built.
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
import com.valdenix.coursecard.event.HomeVideoCanPlayEvent
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.component.impl.masked.MaskedComponent
import com.callaria.superclass.component.impl.render.RenderComponent
import com.callaria.superclass.config.VideoPerfConfig
import com.callaria.superclass.config.VideoPlayerConfig
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.helper.VideoPerfTrackHelper
import com.callaria.superclass.listeners.OnPlayerFirstFrameListener
import com.callaria.superclass.listeners.PlayEventListener
import com.callaria.superclass.model.PlayVideoModel
import com.callaria.superclass.player.VideoPlayer
import com.callaria.superclass.statistic.addPlayerByRecommend
import com.callaria.superclass.utils.feed.userNewHomeList
import com.zenberix.wzzbvideoplayer.render.AspectRatio
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import kotlin.random.Random

object HomeCardVideoPlayManager {

    /**
     * Held weakly, so the singleton does not keep the context reachable. Once it is cleared and no
     * live player exists, getOrCreatePlayer returns null.
     */
    private var contextRef: WeakReference<Context>? = null

    /**
     * Created on first use. Internal code reads it through playVideoStateFlow even when the public
     * getter returns null.
     */
    private val playVideoStateHolder = lazy {
        MutableStateFlow(HomeSeriesCardPlayState())
    }
    internal fun playVideoStateFlow() = playVideoStateHolder.value
    val playVideoState: StateFlow<HomeSeriesCardPlayState>?
        get() {
            if (isNewHomeListEnabled()) return null
            return playVideoStateFlow()
        }

    /**
     * Holds -1 until the first scroll-state report. Each report writes a fresh random Int so that
     * observers see a change, because StateFlow drops a value equal to the current one.
     */
    private val recyclerViewScrollStateHolder: Lazy<MutableStateFlow<Int>> =
        lazy { MutableStateFlow(-1) }

    private fun recyclerViewScrollStateFlow() = recyclerViewScrollStateHolder.value

    val recyclerViewScrollState: StateFlow<Int>?
        get() {
            if (isNewHomeListEnabled()) return null
            return recyclerViewScrollStateFlow()
        }

    private var playerRef: WeakReference<VideoPlayer>? = null
    private var componentRef: WeakReference<MaskedComponent>? = null

    /**
     * Reused by every isViewVisible call instead of being allocated per call.
     */
    private val visibleRect: Rect = Rect()

    /**
     * Read once, when the object is first initialised. Half of it is the cut-off that
     * viewUpdateByScroll uses.
     */
    private val screenHeight =
        IAppContext.getApplication().resources.displayMetrics.heightPixels

    private val halfScreenHeight = screenHeight * 0.5f

    /**
     * Positions reported in the upper half of the screen since the last scroll-state reset.
     * Duplicates are skipped, and only the largest one is acted on.
     */
    internal val playingPositions = mutableListOf<Int>()

    /**
     * Set by bindAndPlay. It is used to restart at the end of a video, to fill play-state updates,
     * and to filter first-frame callbacks.
     */
    internal var currentPlayUrl = ""
    internal var currentPosition: Int = -1
    /**
     * Used to debounce executePlayLogic. removeCallbacksAndMessages(null) drops every pending task
     * on this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun createEventListener() = object : PlayEventListener {
        // A new listener is attached to each newly built player, and its events either loop the
        // video or update the play state.
        override fun onEvent(event: Int, bundle: Bundle) {
            when (event) {
                // 播放进度事件，播放到结尾时重新播放
                -99019,
                1018 -> {
                    // Position and duration come from the bundle ints. A non-positive duration is
                    // ignored, and once the position reaches the duration the same URL starts
                    // again, so 15000 of 15000 restarts.
                    val duration = bundle.getInt("int_arg2")
                    if (duration <= 0) return
                    val currentTime = bundle.getInt("int_arg1")
                    if (currentTime >= duration) {
                        log("currentTime = $currentTime totalTime = $duration")
                        playCurrentUrl()
                    }
                }

                // Marks the current URL and position as playing.
                1005 -> {
                    playVideoStateFlow().update {
                        HomeSeriesCardPlayState(currentPlayUrl, true, currentPosition)
                    }
                }
            }
        }
    }

    private fun getOrCreatePlayer(): VideoPlayer? {
        // The player is built while no live player is stored or the bound context has changed; if
        // a build is needed and no context is bound, null is returned.
        val existing = playerRef?.get()
        val boundContext = contextRef?.get()
        if (existing == null || (boundContext != null && existing.context !== boundContext)) {
            val context =
                boundContext ?: return null
            val player = VideoPlayer(context)
            val config = VideoPlayerConfig(
                true,
                true,
                false,
                true,
                listOf(
                    RenderComponent(context),
                    MaskedComponent(context).also {
                        // The current player's MaskedComponent is kept; pause and resume requests go
                        // through it.
                        componentRef = WeakReference(it)
                    }
                ),
                false,
                aspectRatio = AspectRatio.AspectRatio_FILL_PARENT
            )
            player.initPlayer(config)
            player.addEventListener(createEventListener())
            // Every newly built player starts muted.
            player.mute()
            player.addOnFirstFrameListener(object : OnPlayerFirstFrameListener {
                override fun onFirstFrame() {
                    // Captured when the callback fires. A first frame is ignored unless that
                    // position is still in playingPositions, which a scroll-state reset clears.
                    val currentPosition = currentPosition
                    if (currentPosition !in playingPositions) return
                    log("onFirstFrame position = $currentPosition")
                    // The state update is posted to the player's view queue, so it runs after this
                    // callback returns. It uses the captured position together with the URL the
                    // player reports.
                    getOrCreatePlayer()?.post {
                        playVideoStateFlow().update {
                            HomeSeriesCardPlayState(player.curUrl, true, currentPosition)
                        }
                    }
                }
            })

            // Only a weak reference is stored, so the player lives only while something else, such
            // as a parent view, holds it. Once it is collected, the next call builds a new player.
            playerRef = WeakReference(player)
        }
        return playerRef?.get()
    }

    /**
     * Returns true when any part of the view is on screen. getLocalVisibleRect fills the shared
     * rect with the visible part, and both its width and its height must be positive.
     */
    private fun isViewVisible(view: View) = view.run {
        getLocalVisibleRect(visibleRect)
        visibleRect.height() > 0 && visibleRect.width() > 0
    }

    internal fun playCurrentUrl() {
        // Needs a non-blank URL and an existing player. Unlike getOrCreatePlayer, it never builds
        // a player.
        if (currentPlayUrl.isBlank()) return
        val player = playerRef?.get() ?: return
        player.startPlay(PlayVideoModel(url = currentPlayUrl))
    }

    private fun pauseIfCurrentPosition(position: Int) {
        // Pauses only when the position matches the one in the current play state, so a card
        // leaving the screen does not pause another card's video.
        if (position != playVideoStateFlow().value.position) return
        pauseVideo(position)
    }

    /**
     * When the URL matches the player's current one, playback resumes through the MaskedComponent.
     * A different URL first publishes a not-playing state for the position, then stops playback
     * and starts the new URL.
     */
    private fun bindAndPlay(url: String, position: Int) {
        currentPosition = position
        currentPlayUrl = url

        // With no live player this comparison is false, so the new-URL path runs.
        val isSameUrl = url == playerRef?.get()?.currentUrl
        if (!isSameUrl) {
            log("url 不一致，重新bind, 并播放 url :$currentPlayUrl playPosition = $position")

            playVideoStateFlow().update {
                HomeSeriesCardPlayState(currentPlayUrl, false, position)
            }
            // getOrCreatePlayer may build a new player here if none is live.
            getOrCreatePlayer()?.stopPlayVideo()

            getOrCreatePlayer()?.startPlay(PlayVideoModel(url = currentPlayUrl))
        } else {
            log("requestPlay url :$currentPlayUrl playPosition = $position")
            componentRef?.get()?.requestPlay(PlayerBundlePool.obtain())
        }
    }

    private fun isNewHomeListEnabled(): Boolean {
        return userNewHomeList()
    }

    private fun executePlayLogic() {
        log("execute play logic ${CommonDataUtils.getJsonStringByObject(playingPositions)}")
        // With no collected positions nothing is posted. Otherwise the largest is posted, so
        // positions [2, 4, 3] post 4.
        val endPosition = playingPositions.maxOrNull() ?: return
        VideoPerfTrackHelper.trackCalculateEndByRecommend(endPosition)
        EventBus.getDefault().post(HomeVideoCanPlayEvent(endPosition))
    }

    fun addVideoPlayerView(parent: ViewGroup, url: String, position: Int) {
        if (isNewHomeListEnabled()) return
        log("addVideoPlayerView url = $url")
        val player = getOrCreatePlayer() ?: return
        // The player goes in at index 0 with MATCH_PARENT, so it sits beneath the card's other
        // children. Parents are compared by hashCode, and moving the player first detaches it from
        // its old parent.
        if (player.parent == null) {
            parent.addView(
                player,
                0,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            addPlayerByRecommend(url, position)
        } else if (player.parent.hashCode() != parent.hashCode()) {
            (player.parent as? ViewGroup)?.removeView(player)
            parent.addView(
                player,
                0,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            addPlayerByRecommend(url, position)
        }
        // The perf config and bindAndPlay run on every call, even when the player already sits in
        // this parent.
        player.bindPerfConfig(
            VideoPerfConfig(
                url,
                "recommend",
                VideoPerfTrackHelper.recommendPlayId
            )
        )
        bindAndPlay(url, position)
    }

    fun bindContext(context: Context) {
        if (isNewHomeListEnabled()) return
        contextRef = WeakReference(context)
    }

    fun isSamePosition(position: Int): Boolean {
        return playVideoStateFlow().value.position == position
    }

    /**
     * The default position is the one in the current play state. Nothing happens unless the player
     * is playing and its MaskedComponent is still live. In that case the state becomes not playing
     * for the given position.
     */
    fun pauseVideo(position: Int = playVideoStateFlow().value.position) {
        if (isNewHomeListEnabled()) return
        if (playerRef?.get()?.isPlaying != true) return
        log("requestPause url :$currentPlayUrl playPosition = $position")
        val component = componentRef?.get() ?: return
        component.requestPause(PlayerBundlePool.obtain())
        playVideoStateFlow().update {
            HomeSeriesCardPlayState(currentPlayUrl, false, position)
        }
    }

    fun release() {
        if (isNewHomeListEnabled()) return
        // Stops playback only. The player, its references and the play state are all kept.
        playerRef?.get()?.stopPlayVideo()
    }

    fun setRecyclerViewScrollState(state: Int) {
        if (isNewHomeListEnabled()) return
        log("首页停止滚动 state = $state")
        // Clearing the positions here means candidates are collected again from later scroll
        // callbacks. Pending first frames for the cleared positions are then ignored.
        playingPositions.clear()
        VideoPerfTrackHelper.resetCalculateStartByRecommend()
        recyclerViewScrollStateFlow().update {
            Random.nextInt()
        }
    }

    fun viewUpdateByScroll(parent: ViewGroup, position: Int) {
        if (isNewHomeListEnabled()) return
        val location = IntArray(2)
        parent.getLocationOnScreen(location)
        val locationScreenY = location[1]

        // A top edge at exactly y 0, or more than (height - 150) px above the screen top, counts
        // as scrolled past. For example, with a height of 600 that is y ≤ -450, and the card is
        // paused only if it owns the play state.
        if (locationScreenY == 0 || locationScreenY <= -(parent.height - 150)) {
            // 视图已经在屏幕之上
            pauseIfCurrentPosition(position)
        } else {
            // 视图在屏幕之内
            if (locationScreenY < halfScreenHeight && isViewVisible(parent)) {
                // A candidate is a card whose top is above mid-screen and that shows some visible
                // area.
                if (position !in playingPositions) {
                    playingPositions.add(position)
                }

                // Each new candidate resets the 100 ms timer, so executePlayLogic runs once, after
                // the reports stop.
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed({
                    executePlayLogic()
                }, 100)
            }
        }
    }

}
