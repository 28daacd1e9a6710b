/*
 * Plays a queue of podcast clips one after another through a single MediaPlayer, reading the
 * shared clip list and resume position kept by PodcastPlayer. init requests audio focus, builds
 * the player and registers for EventBus events. play and replay call playnext, which resets the
 * player and prepares a clip asynchronously; onMediaPrepared then seeks and starts it. When a clip
 * ends, onPlaybackCompleted advances the index and, at the end of the list, may wait in a
 * coroutine for more clips before stopping. The playing flag lives in a StateFlow and is mirrored
 * to other components by posting PodcastAudioStateChangeEvent, and destroy reverses what init set
 * up.
 */
package com.valdenix.course.schoolinspector.podcast.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.schoolinspector.podcast.model.PlayState
import com.valdenix.course.schoolinspector.podcast.model.PodcastModel
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.event.AppTaskRemovedEvent
import com.callaria.superclass.homework.common.speecheval.event.PodcastAudioStateChangeEvent
import com.callaria.superclass.router.event.PodcastResetPositionEvent
import com.callaria.superclass.router.event.WebViewFinishEvent
import com.callaria.superclass.router.service.IPodcastAudioStateService
import com.callaria.superclass.ui.float_view.FloatViewManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类的介绍：顺序播放播客音频
 */
class StreamPodcastManager : AbstractPodcastManager() {

    /**
     * One player is reused for every clip; it is null before init and after release or destroy, so
     * every null-safe call on it then does nothing.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Index into PodcastPlayer.streamPodcastList of the current clip; after the last clip ends it
     * can equal the list size, which replay treats as a restart.
     */
    private var currentIndex: Int = 0
    /**
     * Kept so replay and destroy can cancel a pending wait for more clips.
     */
    private var waitJob: Job? = null
    
    private var audioManager: AudioManager? = null
    /**
     * True only when a focus loss paused a clip that was playing, so regaining focus resumes only
     * in that case.
     */
    private var pausedByFocusLoss = false

    /**
     * Starts from PodcastPlayer.initialPlayState; each update copies the current value with a new
     * playing flag.
     */
    private val _playbackState = MutableStateFlow(PodcastPlayer.initialPlayState)
    val playbackShared: StateFlow<PlayState> = _playbackState.asStateFlow()

    /**
     * 音频焦点变化监听
     */
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        handleAudioFocusChange(focusChange)
    }

    /**
     * 处理音频焦点变化
     * @param focusChange 焦点变化状态
     */
    private fun handleAudioFocusChange(focusChange: Int) {
        // Any other focus change value is ignored.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // 重新获得焦点，恢复播放
                if (pausedByFocusLoss) {
                    // replay posts state 1, sets playing and restarts the paused player from where
                    // it stopped.
                    replay()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // 失去焦点，暂停播放
                pausedByFocusLoss = mediaPlayer?.isPlaying == true
                
                // The position is saved before pausing, so a later prepare of the same clip index
                // can seek back to it.
                if (pausedByFocusLoss) {
                    saveResumePosition()
                    pause()
                }
            }
        }
    }

    /**
     * 音频播放结束
     * @param mediaPlayer 音频播放器
     */
    private fun onPlaybackCompleted(mediaPlayer: MediaPlayer) {
        // The index advances first; for example, after clip 2 of a three-item list it becomes 3,
        // which equals the size and takes the waiting branch.
        currentIndex ++
        if (currentIndex < PodcastPlayer.streamPodcastList.size) {
            // 播放下一首
            playnext(currentIndex)
        } else {
            // The router lookup and the timed wait run on IO, and the decision below switches to
            // Main, where the player is used.
            waitJob = CoroutineScope(Dispatchers.IO).launch {
                val audioService = ARouter.getInstance()
                    .build("/podcast/audio/service")
                    .navigation() as IPodcastAudioStateService
                // The wait of up to AUDIO_WAIT_TIME happens only when this returns 0; any other
                // value goes straight to the size check below.
                if (audioService.sSEStateIsClose(IAppContext.application) == 0) {
                    // 开启超时等待，等待后续音频加入列表
                    waitForNextAudio()
                }
                // 当 StreamPodcastList 的数据超过 currentIndex，则说明后续的音频已经更新，继续播放；否则，停止等待并退出。
                withContext(Dispatchers.Main) {
                    // Checked again because the list may have grown during the wait, or before it
                    // when the wait was skipped.
                    if (currentIndex < PodcastPlayer.streamPodcastList.size) {
                        // 播放下一首
                        playnext(currentIndex)
                    } else {
                        // At the end of the queue playing becomes false and state 0 is posted,
                        // while currentIndex stays at the list size, so a later replay starts
                        // again from clip 0.
                        _playbackState.tryEmit(_playbackState.value.copy(playing = false))
                        EventBus.getDefault().post(
                            PodcastAudioStateChangeEvent(
                                PodcastPlayer.manager?.playbackState()?.value?.id ?: "",
                                0
                            )
                        )
                    }
                }
            }

        }
    }

    /**
     * 音频准备完成
     * @param index 播放索引
     * @param mediaPlayer 音频播放器
     */
    private fun onMediaPrepared(index: Int, mediaPlayer: MediaPlayer) {
        // resumePosition holds [clip index, milliseconds]; for example, [2, 15000] seeks only when
        // clip 2 is the one prepared, moving it to 15 s.
        if (index == PodcastPlayer.resumePosition[0] && PodcastPlayer.resumePosition[1] > 0) {
            try {
                mediaPlayer.seekTo(PodcastPlayer.resumePosition[1])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Starts only if the manager held by PodcastPlayer reports playing, so a clip prepared
        // while paused stays ready but silent.
        if (PodcastPlayer.manager?.playbackState()?.value?.playing == true) {
            mediaPlayer.start()
            _playbackState.tryEmit(_playbackState.value.copy(playing = true))
        }
    }

    /**
     * 保存当前播放位置
     */
    private fun saveResumePosition() {
        try {
            // With no player the saved position is 0.
            val position = mediaPlayer?.currentPosition ?: 0
            PodcastPlayer.resumePosition = listOf(currentIndex, position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Polls every 100 ms and returns true once the list grows past its size at entry, or false
     * when the timeout expires.
     */
    private suspend fun waitForNextAudio(timeoutMs: Long = AUDIO_WAIT_TIME): Boolean {
        val initialSize = PodcastPlayer.streamPodcastList.size
        return withTimeoutOrNull(timeoutMs) {
            while (PodcastPlayer.streamPodcastList.size <= initialSize) {
                delay(100)
            }
            true
        } ?: false
    }

    override fun init(podcastModel: PodcastModel) {
        // 请求音频焦点
        audioManager =
            IAppContext.application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Focus changes are routed to handleAudioFocusChange for as long as this listener holds
        // the request.
        audioManager?.requestAudioFocus(
            audioFocusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        currentIndex = 0
        mediaPlayer = MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
        // 音频播放结束监听
        mediaPlayer?.setOnCompletionListener { onPlaybackCompleted(it) }
        // Replaces the 0 set above with the saved clip index, so the next play resumes from the
        // clip where playback last stopped.
        currentIndex = PodcastPlayer.resumePosition[0]
        
        try {
            // Guarded because EventBus throws when an already registered subscriber is registered
            // again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun addAudioSource(podcastModel: PodcastModel) {
        // Only appends to the shared list; a running waitForNextAudio sees the new size on its
        // next poll.
        PodcastPlayer.addStreamPodcast(podcastModel)
    }

    override fun play() {
        // The posted state reflects the flag as it already is; play does not set playing, so
        // onMediaPrepared starts audio only if the flag is already true.
        val isPlaying = PodcastPlayer.manager?.playbackState()?.value?.playing == true
        EventBus.getDefault().post(
            PodcastAudioStateChangeEvent(
                PodcastPlayer.manager?.playbackState()?.value?.id ?: "",
                if (isPlaying) 1 else 0
            )
        )
        // If currentIndex is at or past the end of the list, playnext returns without preparing
        // anything.
        playnext(currentIndex)
    }

    override fun playbackState(): StateFlow<PlayState> = playbackShared

    override fun pause() {
        _playbackState.tryEmit(_playbackState.value.copy(playing = false))
        mediaPlayer?.pause()
        EventBus.getDefault().post(
            PodcastAudioStateChangeEvent(
                PodcastPlayer.manager?.playbackState()?.value?.id ?: "",
                0
            )
        )
    }

    /**
     * With an empty list nothing is posted and the state is unchanged.
     */
    override fun replay() {
        if (PodcastPlayer.streamPodcastList.isEmpty()) {
            return
        }
        EventBus.getDefault().post(
            PodcastAudioStateChangeEvent(
                PodcastPlayer.manager?.playbackState()?.value?.id ?: "",
                1
            )
        )
        _playbackState.tryEmit(_playbackState.value.copy(playing = true))
        // After the queue has ended, this cancels any pending wait and restarts from clip 0 with
        // the resume position cleared; otherwise the already prepared player resumes.
        if (currentIndex >= PodcastPlayer.streamPodcastList.size) {
            waitJob?.cancel()
            currentIndex = 0
            PodcastPlayer.resumePosition = listOf(0, 0)
            playnext(0)
            return
        }
        mediaPlayer?.start()
    }

    override fun release() {
        // Unlike destroy, this keeps audio focus, the index, the EventBus registration and the
        // state.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun destroy() {
        waitJob?.cancel()
        // 重置播放索引
        currentIndex = 0
        // 释放播放器
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        // 释放音频焦点
        audioManager?.abandonAudioFocus(audioFocusChangeListener)
        audioManager = null
        // 更新状态为停止
        _playbackState.tryEmit(_playbackState.value.copy(playing = false))
        // 发送停止事件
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
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 移除浮动窗口
        FloatViewManager.removeFloatView("StreamAudioFloatView")
        super.destroy()
    }

    fun playnext(nextIndex: Int) {
        val streamPodcastList = PodcastPlayer.streamPodcastList
        if (nextIndex >= streamPodcastList.size) {
            return
        }
        val currentPode = streamPodcastList[nextIndex]
        try {
            // 重置播放器
            mediaPlayer?.reset()
            mediaPlayer?.setDataSource(currentPode.url)
            // Preparation completes asynchronously and then calls onMediaPrepared with nextIndex
            // captured, so the resume check uses the clip that was requested.
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener { onMediaPrepared(nextIndex, it) }
        } catch (e: Exception) {
            // A bad source or IO error is only printed; the index and playing state stay
            // unchanged.
            e.printStackTrace()
        }
    }

    /**
     * 监听追踪到 WebView 销毁事件，释放播放器资源
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WebViewFinishEvent) {
        try {
            // 保存当前播放位置，下次从该位置开始播放
            saveResumePosition()
            // 更新状态为停止
            _playbackState.tryEmit(_playbackState.value.copy(playing = false))
            // The position is saved before destroy because destroy resets currentIndex and frees
            // the player.
            destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 监听追踪到应用任务销毁事件，清空列表并重置播放索引
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppTaskRemovedEvent) {
        try {
            // Unlike WebViewFinishEvent, this also empties the list and clears the resume
            // position, so a later session starts with a fresh queue at clip 0.
            PodcastPlayer.clearStreamPodcastList()
            PodcastPlayer.resumePosition = listOf(0, 0)
            destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 监听追踪到重置位置事件，重置播放索引
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PodcastResetPositionEvent) {
        try {
            // Only the saved position changes; currentIndex and the player stay as they are.
            PodcastPlayer.resumePosition = listOf(0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
