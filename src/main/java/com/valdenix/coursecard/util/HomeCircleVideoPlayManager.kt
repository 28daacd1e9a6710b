/*
 * Keeps one shared, muted, looping video player for the home feed and moves it between card views,
 * so that only one card plays at a time. Cards report scroll callbacks to viewUpdateByScroll,
 * which collects qualifying positions in pendingPositions; after a 100 ms debounce,
 * executePlayLogic picks one of them and posts a HomeCircleVideoCanPlayEvent. The card that
 * receives it calls addVideoPlayerView, which moves the player into that card and hands off to
 * playUrl. Play and pause state is published as a StateFlow of HomeSeriesCardPlayState, updated on
 * player events, on first frame, on pause and on url switches. setRecyclerViewScrollState clears
 * pendingPositions, so positions must qualify again after each call.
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
import com.valdenix.coursecard.event.HomeCircleVideoCanPlayEvent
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

/**
 * 首页训练营 视频播放管理类
 * 同一时间只允许同一张卡片有视频播放
 */
object HomeCircleVideoPlayManager {

    /**
     * Held weakly; getVideoPlayer returns null until bindContext has stored a context that is
     * still alive.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Held weakly, so the player survives only while something else, such as the card view it is
     * attached to, still references it.
     */
    private var playerRef: WeakReference<BaseVideoPlayer>? = null
    private var componentRef: WeakReference<MaskedComponent>? = null

    /**
     * -1 means playUrl has not run yet; on resume, executePlayLogic keeps this position when it is
     * set.
     */
    private var playingPosition = -1
    /**
     * Empty until playUrl runs; startPlayback does nothing while it is blank.
     */
    private var playingUrl = ""

    /**
     * Remembered so that the loop restart in startPlayback uses the same cache choice as the last
     * addVideoPlayerView.
     */
    private var useCacheUrl = false

    // recyclerView的滚动距离
    private var lastScrollY = 0
    /**
     * True when the last reported scrollY was not greater than the one before; it makes
     * executePlayLogic pick the smallest pending position.
     */
    private var isScrollTop = false
    /**
     * Reused by isViewVisible on every scroll callback rather than allocating a new Rect each
     * time.
     */
    private val visibleRect = Rect()

    //屏幕高度
    private val screenHeight =
        IAppContext.getApplication().resources.displayMetrics.heightPixels


    // 满足条件待播放
    internal val pendingPositions = mutableListOf<Int>()


    private fun log(msg: String) {
        MyLogger.d("HomeCareVideoPlayManager", msg)
    }

    fun bindContext(context: Context) {
        this.contextRef = WeakReference(context)
    }

    /**
     * Creates the one shared, muted, looping player on first call and returns null while no
     * context is bound. It is rebuilt when the player was collected or the bound context changed.
     */
    fun getVideoPlayer(): BaseVideoPlayer? {
        val existing = playerRef?.get()
        val boundContext = contextRef?.get()
        // A player is rebuilt only when a live context is bound and differs from the player's;
        // with no bound context the existing player is kept.
        if (existing == null || (boundContext != null && existing.context !== boundContext)) {
            val context = boundContext ?: return null
            val player = VideoPlayerFactory.createPlayer(context, VideoPlayerType.TT_VIDEO)
            val render = if (player is TTVideoPlayer) {
                TTRenderComponent(context)
            } else {
                RenderComponent(context)
            }
            val maskedComponent = MaskedComponent(context)
            // The current player's MaskedComponent is kept; pause, play and seek requests all go
            // through it.
            componentRef = WeakReference(maskedComponent)
            player.initPlayer(
                VideoPlayerConfig(
                    enableIpv6 = true,
                    autoFullScreenByRotation = true,
                    decodeSpeed = false,
                    supportLooping = true,
                    initComponent = listOf(
                        render,
                        maskedComponent
                    ),
                    enableLandscapeScale = false,
                    //判断是否为循播页面
                    isCirclePage = true,
                    tag = "circle"
                )
            )
            // The listener restarts the video when it reaches its end and publishes the playing
            // state.
            player.addEventListener(createEventListener())
            player.mute()
            // Publishes isPlay true only if playingPosition is still pending, so a position
            // cleared by setRecyclerViewScrollState gets no update from its first frame.
            player.addOnFirstFrameListener(object : OnPlayerFirstFrameListener {
                override fun onFirstFrame() {
                    val position = playingPosition
                    if (pendingPositions.contains(position)) {
                        log("onFirstFrame position = $position")
                        // The update is deferred through the view's message queue and reads curUrl
                        // from the player captured here; it is skipped if getVideoPlayer returns
                        // null at that moment.
                        getVideoPlayer()?.post {
                            updatePlayFlow(player, position)

                        }
                    }
                }

                private fun updatePlayFlow(videoPlayer: BaseVideoPlayer, position: Int) {
                    playVideoFlow().update {
                        HomeSeriesCardPlayState(
                            isPlay = true,
                            url = videoPlayer.curUrl,
                            position = position
                        )
                    }

                }

            })
            this.playerRef = WeakReference(player)
        }

        return playerRef?.get()
    }

    /**
     * Created on first access and starts with the default HomeSeriesCardPlayState().
     */
    private val playVideoStateLazy = lazy {
        MutableStateFlow(HomeSeriesCardPlayState())
    }

    private fun playVideoFlow(): MutableStateFlow<HomeSeriesCardPlayState> {
        return playVideoStateLazy.value
    }

    fun getPlayVideoState(): StateFlow<HomeSeriesCardPlayState> = playVideoFlow()

    /**
     * Holds -1 until the first setRecyclerViewScrollState call.
     */
    private val scrollStateLazy = lazy {
        MutableStateFlow(-1)
    }

    private fun scrollStateFlow(): MutableStateFlow<Int> {
        return scrollStateLazy.value
    }

    fun getRecyclerViewScrollState(): StateFlow<Int> = scrollStateFlow()

    /**
     * Used only for the play-decision debounce, so clearing all of its callbacks affects nothing
     * else.
     */
    private val mainHandler = Handler(Looper.getMainLooper())



    /**
     * 是否要执行播放逻辑
     */
    private fun executePlayLogic(isOnResume: Boolean) {
        // Example with pending [3, 5]: on resume with playingPosition -1 it posts 3, and with
        // playingPosition 5 it posts 5. When scrolling, it posts 3 if isScrollTop and 5 otherwise.
        // An empty list posts nothing on either path, unless resume finds playingPosition already
        // set.
        log("execute play logic ${pendingPositions.toPrettyJson()}")
        if (isOnResume) {
            val position = if (playingPosition == -1) {
                pendingPositions.minOrNull()
            } else playingPosition
            position?.let {
                EventBus.getDefault().post(HomeCircleVideoCanPlayEvent(position = it))
            }
        } else {
            val position = if (isScrollTop) {
                pendingPositions.minOrNull()
            } else {
                pendingPositions.maxOrNull()
            }
            position?.let {
                // Perf tracking runs only on the scroll path, never on resume.
                CareVideoPerfTrackHelper.trackCalculateEndByCare(position)
                EventBus.getDefault().post(HomeCircleVideoCanPlayEvent(position = it))

            }
        }

    }

    /**
     * 在滚动过程中不断回调这里判断是否播放该item 对应的视频
     */
    fun viewUpdateByScroll(parent: ViewGroup, position: Int, isOnResume: Boolean) {
        val viewPortList = IntArray(2)
        parent.getLocationOnScreen(viewPortList)
        // The screen y coordinate of the card's top edge.
        val yPosition = viewPortList[1]
        // A top of exactly 0, or at or above 20 px past the screen top, counts as out of view and
        // pauses the card if it is the current one.
        if (yPosition != 0 && yPosition > -20) {
            val viewHeight = parent.height
            // 未进入可见区域时不做处理
            if (yPosition < (screenHeight - viewHeight / 2) && isViewVisible(parent)) {
                if (!pendingPositions.contains(position)){
                    pendingPositions.add(position)
                }

                // Each qualifying callback cancels the previously scheduled run, so only the last
                // one within 100 ms runs, and it uses that call's isOnResume.
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed({
                    executePlayLogic(isOnResume)
                }, 100L)
            }
        } else {
            pauseIfCurrent(position)
        }
    }

    /**
     * Visible when any part of the view has non-zero width and height after clipping.
     */
    private fun isViewVisible(view: View): Boolean {
        view.getLocalVisibleRect(visibleRect)
        return visibleRect.height() > 0 && visibleRect.width() > 0
    }

    /**
     * 判断滚动的方向
     */
    fun setRecyclerViewScrollState(scrollY: Int) {
        // Example: lastScrollY 800 and scrollY 500 give true; equal values also count as moving
        // toward the top.
        isScrollTop = scrollY <= lastScrollY
        CareVideoPerfTrackHelper.resetCalculateStartByCare()
        log("首页停止滚动 state = $scrollY isScrollTop = $isScrollTop")
        lastScrollY = scrollY
        // Cleared so that only positions reported after this call can be chosen.
        pendingPositions.clear()
        scrollStateFlow().update {
            scrollY
        }
    }


    private fun pauseIfCurrent(position: Int) {
        // Compares against the published state's position, not playingPosition.
        val curPosition = playVideoFlow().value.position
        if (position != curPosition) {
            return
        }
        pauseVideo(position)
    }

    /**
     * Returns without touching state when nothing is playing. Otherwise it pauses through the
     * component and records progress, so that the card can resume from it later.
     */
    fun pauseVideo(position: Int = playVideoFlow().value.position) {
        val isPlaying = playerRef?.get()?.isPlaying ?: false
        if (!isPlaying) {
            return
        }
        log("requestPause url :$playingUrl playPosition = $position")
        // If the component was collected, neither the pause nor the state update happens.
        componentRef?.get()?.apply {
            requestPause(PlayerBundlePool.obtain())
            val curProgress = playerRef?.get()?.currentPosition ?: 0
            playVideoFlow().update {
                HomeSeriesCardPlayState(
                    url = playingUrl,
                    isPlay = false,
                    position = position,
                    curProgress = curProgress
                )
            }

        }
    }

    /**
     * Moves the shared player into this card's container, then plays the url there.
     */
    fun addVideoPlayerView(
        parent: ViewGroup,
        url: String,
        position: Int,
        curProgress: Int,
        useCacheUrl: Boolean
    ) {
        log("addVideoPlayerView url = $url")
        val player = getVideoPlayer() ?: return
        // Index 0 puts the player behind the card's other children; addPlayerByCare runs only when
        // the player is attached or moved.
        if (player.parent == null) {
            parent.addView(
                player,
                0,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            addPlayerByCare(url, position)

        } else if (player.parent.hashCode() != parent.hashCode()) {
            val viewGroup = player.parent as? ViewGroup
            viewGroup?.removeView(player)
            parent.addView(
                player,
                0,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            addPlayerByCare(url, position)
        }
        // The perf config is rebound on every call, even when the player stays in the same parent.
        player.bindPerfConfig(
            VideoPerfConfig(
                url = url,
                page = "care",
                playId = CareVideoPerfTrackHelper.getCarePlayId()
            )
        )
        // Stored for startPlayback's loop restart.
        this.useCacheUrl = useCacheUrl
        //play video
        playUrl(url, position, curProgress, useCacheUrl)
    }

    /**
     * @return 如果没有播放传入的链接 则返回0
     */
    fun getPlayProgress(url: String, position: Int): Int {
        // A missing player gives a null url, so the result is 0; position is used only in the
        // logs.
        val curUrl = playerRef?.get()?.currentUrl
        val isUrlMatch = url == curUrl
        return if (!isUrlMatch) {
            log("getPlayProgress url 不一致 url :$url playPosition = $position")
            log("getPlayProgress curUrl :$playingUrl playPosition = $playingPosition")
            0
        } else {
            log("getPlayProgress url :$url playPosition = $position")
            playerRef?.get()?.currentPosition ?: 0
        }
    }


    /**
     * For codes -99019 and 1018, int_arg1 is compared with int_arg2. Example: 15000 against 15000
     * restarts the video, 14900 against 15000 is ignored, and a total of 0 or less is ignored.
     */
    private fun createEventListener() = object : PlayEventListener {
        override fun onEvent(eventCode: Int, bundle: Bundle) {
            when (eventCode) {
                -99019,
                1018 -> {
                    val totalTime = bundle.getInt("int_arg2")
                    if (totalTime <= 0) return
                    val currentTime = bundle.getInt("int_arg1")
                    if (currentTime < totalTime) return
                    log("currentTime = $currentTime totalTime = $totalTime")
                    startPlayback()
                }

                // Publishes isPlay true with the current playingUrl and playingPosition.
                1005 -> {
                    playVideoFlow().update {
                        HomeSeriesCardPlayState(
                            isPlay = true,
                            url = playingUrl,
                            position = playingPosition
                        )
                    }
                }
            }
        }
    }

    /**
     * Restarts the last played url from the start; it does nothing before the first playUrl.
     */
    private fun startPlayback() {
        if (playingUrl.isBlank()) return
        playerRef?.get()?.startPlay(
            PlayVideoModel(
                id = CareVideoPerfTrackHelper.getCarePlayId(),
                url = playingUrl,
                useCacheUrl = useCacheUrl
            )
        )
    }

    /**
     * Stops playback but keeps the player and its references for reuse.
     */
    fun release() {
        playerRef?.get()?.stopPlayVideo()
    }

    /**
     * If the url changed, state is reset with isPlay false and the player restarts from
     * scratch. If it is the same url, playback resumes through the component unless already
     * playing, with a seek only when curProgress > 0.
     */
    private fun playUrl(url: String, position: Int, curProgress: Int, useCacheUrl: Boolean) {
        // Set before anything else, so the first-frame and event listeners see the new position
        // and url.
        playingPosition = position
        playingUrl = url

        // With no live player this is null, so the branch below always stops and restarts, and
        // getVideoPlayer may create a new player.
        val curUrl = playerRef?.get()?.currentUrl
        val isUrlMatch = url == curUrl

        if (!isUrlMatch) {
            log("url 不一致，重新bind, 并播放 url :$playingUrl playPosition = $position")
            // curProgress is the outgoing video's position, read before stopPlayVideo: the card that
            // was playing reports it in its stop-play event (CirclePostCardVideoView.displayPlayerView).
            playVideoFlow().update {
                HomeSeriesCardPlayState(
                    url = playingUrl,
                    isPlay = false,
                    position = position,
                    curProgress = playerRef?.get()?.currentPosition ?: 0
                )
            }
            // Each getVideoPlayer call can return null when no context is bound, in which case
            // nothing plays.
            getVideoPlayer()?.stopPlayVideo()
            getVideoPlayer()?.startPlay(
                PlayVideoModel(
                    id = CareVideoPerfTrackHelper.getCarePlayId(),
                    url = playingUrl,
                    useCacheUrl = useCacheUrl
                )
            )
        } else {
            log("requestPlay url :$playingUrl playPosition = $position")

            // Prevents a second requestPlay and seek while the same url is already playing.
            val isPlaying = playerRef?.get()?.isPlaying ?: false
            if (isPlaying) {
                log("requestPlay  isPlaying = true 拦截")
                return
            }
            componentRef?.get()?.apply {
                requestPlay(PlayerBundlePool.obtain())
                // With curProgress 0, playback resumes wherever the player already stands instead
                // of seeking.
                if (curProgress > 0) {
                    log("requestSeek url :$playingUrl playPosition = $position")
                    requestSeek(
                        PlayerBundlePool.obtain(
                            curProgress
                        )
                    )
                }
            }

        }
    }
}
