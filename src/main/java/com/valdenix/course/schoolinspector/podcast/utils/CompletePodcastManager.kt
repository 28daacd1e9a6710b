/*
 * Plays one complete podcast through the shared GlobalAudioPlayer and exposes whether it is
 * playing as a StateFlow. The current playing flag is kept in mutablePlaybackState, and every
 * change is also posted as a PodcastAudioStateChangeEvent. The expected order is init, then play,
 * then pause or replay, and finally destroy. init registers for EventBus events and reads the
 * saved resume position. play reconnects the player, loads a one-item list, shows the float view
 * and starts watching the player's state. destroy reverses all of this, and the EventBus handlers
 * call it when the WebView closes, the task is removed or the podcast is cancelled.
 */
package com.valdenix.course.schoolinspector.podcast.utils

import android.content.MutableContextWrapper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.valdenix.course.schoolinspector.podcast.model.PlayState
import com.valdenix.course.schoolinspector.podcast.model.PodcastModel
import com.callaria.audioplayer.GlobalAudioPlayer
import com.callaria.audioplayer.config.AudioConfig
import com.callaria.audioplayer.model.PlayMusicListConfig
import com.callaria.audioplayer.ui.view.AudioFloatView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.event.AppTaskRemovedEvent
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.homework.common.speecheval.event.PodcastAudioStateChangeEvent
import com.callaria.superclass.router.event.CompletePodcastCancelEvent
import com.callaria.superclass.router.event.CompletePodcastStateChangeEvent
import com.callaria.superclass.router.event.PodcastResetPositionEvent
import com.callaria.superclass.router.event.WebViewFinishEvent
import com.callaria.superclass.ui.float_view.FloatViewManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompletePodcastManager : AbstractPodcastManager() {
    /**
     * Both jobs are kept so that a later play, release or destroy can cancel the collector; each
     * one runs in its own new MainScope, so nothing else cancels it.
     */
    private var observeJob: Job? = null
    private var playJob: Job? = null
    /**
     * Taken from index 1 of PodcastPlayer.resumePosition in init and passed as defaultShowPosition
     * when the list is loaded in play.
     */
    private var startPosition: Long = 0
    /**
     * Seeded from PodcastPlayer.initialPlayState; this class only ever changes the playing field,
     * through copy.
     */
    private val mutablePlaybackState = MutableStateFlow(PodcastPlayer.initialPlayState)
    val playbackShared: StateFlow<PlayState> = mutablePlaybackState.asStateFlow()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PodcastResetPositionEvent) {
        // Resets the saved pair so the next init computes startPosition as 0.
        try {
            // 将恢复的播放数字设置为0
            PodcastPlayer.resumePosition = listOf(0, 0)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * WebView 关闭时保存播放进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WebViewFinishEvent) {
        try {
            // The position is read before destroy disconnects the player, and it is kept for the
            // next init, unlike the task-removed and cancel paths, which reset it to 0.
            saveResumePosition()
            mutablePlaybackState.tryEmit(mutablePlaybackState.value.copy(playing = false))
            destroy()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * app 任务被移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppTaskRemovedEvent) {
        try {
            // 清空完课播客资源
            PodcastPlayer.clearCompletePodcastList()
            // 将恢复的播放数字设置为0
            PodcastPlayer.resumePosition = listOf(0, 0)
            destroy()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun playbackState(): StateFlow<PlayState> {
        return playbackShared
    }

    override fun init(podcastModel: PodcastModel) {
        try {
            // The isRegistered check lets init run more than once; EventBus rejects registering
            // the same subscriber twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        PodcastPlayer.completePodcast = podcastModel
        MyLogger.d("PodcastTag", "CompletePodcastManager init podcastModel: $podcastModel")
        // 关闭切换通知开关
        AudioConfig.showSwitchNotification = false
        val resumePosition = PodcastPlayer.resumePosition
        // Only the second element is used, and the code here always writes 0 as the first element.
        // For example, listOf(0, 4200) gives 4200, while a list shorter than two elements gives 0.
        startPosition = if (resumePosition.size >= 2) resumePosition[1].toLong() else 0
        // Stays false while this manager is active; destroy sets it back to true.
        AudioConfig.needDestroy = false
    }

    /**
     * Starts as true so the first state the new observer receives is dropped; pause and replay set
     * it again to drop the player's echo of their own command.
     */
    private var ignoreNextState = true

    private fun observeGlobalPlayerState() {
        observeJob?.cancel()
        observeJob = MainScope().launch {
            try {
                // Values are compared only on whether the state is buffering or playing. A change
                // from paused to stopped therefore never arrives, and only flips between playing
                // and not playing do.
                GlobalAudioPlayer.instance().playbackState.distinctUntilChangedBy {
                    it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_PLAYING
                }
                    .collectLatest { playbackState ->
                        val state = playbackState.state
                        val playing = state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING
                        // Read through PodcastPlayer.manager, which may be null; null never equals
                        // playing, so in that case the change is always emitted.
                        val oldState = PodcastPlayer.manager?.playbackState()?.value?.playing
                        if (ignoreNextState) {
                            // 先设置了播放音频, 回调的时候会重复回调暂停或者播放
                            ignoreNextState = false
                            return@collectLatest
                        }
                        // 此处处理点击在播客上次暂停或者播放
                        if (oldState != playing) {
                            mutablePlaybackState.tryEmit(mutablePlaybackState.value.copy(playing = playing))
                            EventBus.getDefault().post(
                                PodcastAudioStateChangeEvent(
                                    PodcastPlayer.manager?.playbackState()?.value?.id ?: "",
                                    if (playing) 1 else 0
                                )
                            )
                        }
                    }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    // 保存音频退出恢复的数字
    private fun saveResumePosition() {
        try {
            // The position is narrowed to Int to fit the List<Int> kept in PodcastPlayer.
            val position = (GlobalAudioPlayer.instance().positionState.value.toLong().toInt())
            PodcastPlayer.resumePosition =
                listOf(0, position)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun play() {
        // 先重置播放器
        val globalMusicPlayer = GlobalAudioPlayer.instance()
        // Disconnects first if already connected, so the list below is always set on a new
        // connection.
        if (globalMusicPlayer.connectState.value) {
            globalMusicPlayer.disconnect()
        }
        globalMusicPlayer.connect()

        // 播客时长ms
        val duration = (PodcastPlayer.completePodcast?.duration ?: 0L).times(1000L)
        MyLogger.d("PodcastTag", "CompletePodcastManager play duration: $duration, startPosition: $startPosition")
        playJob?.cancel()
        // Keeps collecting until the job is cancelled, so each time connectState becomes true the
        // single-item list is loaded again.
        playJob = MainScope().launch {
            GlobalAudioPlayer.instance().connectState.collect {
                if (it) {
                    val title = PodcastPlayer.completePodcast?.title ?: ""
                    val coverId = PodcastPlayer.completePodcast?.coverUrl ?: ""
                    val coverUrl1 = PodcastPlayer.completePodcast?.coverUrl ?: ""
                    val url = PodcastPlayer.completePodcast?.url ?: ""

                    val mediaMetadata = MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, System.currentTimeMillis().toString())
                        // 设置播放总时长
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                        // 标题
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                        // 专辑图片地址
                        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, coverId)
                        // 专辑大图
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, coverUrl1)
                        // 播放地址
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
                        .putString("play_list_is_last", "true")
                        .putString("play_list_is_first", "true")
                        .build()

                    GlobalAudioPlayer.instance().setMusicList(
                        arrayListOf(
                            mediaMetadata
                        ), PlayMusicListConfig(mutablePlaybackState.value.playing, defaultShowPosition = startPosition)
                    )
                }
            }
        }

        // Added only when there is a current activity; destroy and the cancel handler remove it
        // again using the same tag.
        Env.getCurrentActivity()?.let { activity ->
            val contextWrapper = MutableContextWrapper(IAppContext.application)
            FloatViewManager.addFloatViewAtActivity(
                activity, "AudioFloatView", AudioFloatView(
                    contextWrapper
                )
            )
        }
        // Tells listeners the current state at once rather than waiting for the observer.
        val playing = mutablePlaybackState.value.playing
        EventBus.getDefault().post(
            PodcastAudioStateChangeEvent(
                PodcastPlayer.manager?.playbackState()?.value?.id ?: "",
                if (playing) 1 else 0
            )
        )
        // Observation starts last, after the list request, with ignoreNextState still deciding
        // whether the first value is dropped.
        observeGlobalPlayerState()
    }

    /**
     * Only stops watching the player; playback, the EventBus registration and the float view are
     * left in place.
     */
    override fun release() {
        observeJob?.cancel()
        observeJob = null
    }

    /**
     * Turns notifications back on, reports the stop, unregisters, cancels both jobs, disconnects
     * the player and removes the float view; init must run again before this instance is reused.
     */
    override fun destroy() {
        // 播放器销毁后将通知栏开关打开
        AudioConfig.showSwitchNotification = true
        EventBus.getDefault().post(
            PodcastAudioStateChangeEvent(
                PodcastPlayer.manager?.playbackState()?.value?.id ?: "",
                0
            )
        )
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // 停止监听控制器状态的切换事件
        observeJob?.cancel()
        observeJob = null

        playJob?.cancel()
        playJob = null

        // 停止音频播放
        GlobalAudioPlayer.instance().disconnect()
        // 收起音频播放器
        mutablePlaybackState.tryEmit(mutablePlaybackState.value.copy(playing = false))
        // 移除view 添加一次移除一次
        FloatViewManager.removeFloatView("AudioFloatView")

        // Set just before the base class teardown; init sets it back to false.
        AudioConfig.needDestroy = true
        super.destroy()
    }

    override fun pause() {
        // The player is told to pause and the state is set here directly, so the callback this
        // causes is skipped.
        ignoreNextState = true
        GlobalAudioPlayer.instance().pause()
        mutablePlaybackState.tryEmit(mutablePlaybackState.value.copy(playing = false))
        EventBus.getDefault().post(
            PodcastAudioStateChangeEvent(
                PodcastPlayer.manager?.playbackState()?.value?.id ?: "",
                0
            )
        )
    }

    override fun replay() {
        // Same pattern as pause: the echo from play() is skipped, and the state is set here as
        // playing.
        ignoreNextState = true
        GlobalAudioPlayer.instance().play()
        mutablePlaybackState.tryEmit(mutablePlaybackState.value.copy(playing = true))
        EventBus.getDefault().post(
            PodcastAudioStateChangeEvent(
                PodcastPlayer.manager?.playbackState()?.value?.id ?: "",
                1
            )
        )
    }

    /**
     * 关闭播客音频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CompletePodcastCancelEvent) {
        try {
            val id = PodcastPlayer.manager?.playbackState()?.value?.id
            // Without an id this returns before anything is torn down, so the float view and the
            // player stay as they are.
            if (id.isNullOrEmpty()) return
            PodcastTracker.eventPodcastCancel(id)
            PodcastPlayer.isShowing = false
            // 同步关闭播客
            EventBus.getDefault()
                .post(PodcastAudioStateChangeEvent(PodcastPlayer.manager?.playbackState()?.value?.id ?: "", 0))
            // Cancelling discards the position, so the next init starts at 0.
            PodcastPlayer.resumePosition = listOf(0, 0)
            // 移除浮窗
            FloatViewManager.removeFloatView("AudioFloatView")
            // 销毁
            destroy()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 上报暂停、播放日志
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CompletePodcastStateChangeEvent) {
        try {
            val id = PodcastPlayer.manager?.playbackState()?.value?.id
            // Tracking is reported only when there is an id, but the state event below is posted
            // in every case, with an empty id as the fallback.
            if (!id.isNullOrEmpty()) {
                PodcastTracker.eventPodcastStateChange(id, event.isToPlay)
            }
            //同步修改导航图标状态
            EventBus.getDefault()
                .post(PodcastAudioStateChangeEvent(PodcastPlayer.manager?.playbackState()?.value?.id ?: "", event.isToPlay))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
