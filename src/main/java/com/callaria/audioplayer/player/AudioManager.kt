/*
 * Connects to the audio playback service through a media browser and turns the service's callbacks
 * into Kotlin flows for observers to collect. Commands go out through the controller's transport
 * controls, or through sendCommand with a Bundle whose key matches the command name. State comes
 * back through MediaControllerCallback and ChildrenSubscriptionCallback, which write into the
 * private mutable flows. While playing, a one-second loop on the main handler projects the
 * position forward from the last PlaybackStateCompat. Call connect before anything else: only
 * setMusicList waits for the connection, and disconnect stops playback and puts the value flows
 * back to their defaults.
 */
package com.callaria.audioplayer.player

import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.callaria.audioplayer.model.LyricDataModel
import com.callaria.audioplayer.model.PlayMusicListConfig
import com.callaria.audioplayer.player.browser.AudioMediaBrowserConnect
import com.callaria.audioplayer.player.service.AudioPlayerService
import com.callaria.superclass.base.IAppContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Suppress("UNNECESSARY_SAFE_CALL", "USELESS_CAST")
class AudioManager {
    /**
     * The progress loop is posted here, and every restart first removes the pending runnable so
     * only one loop runs at a time.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val progressRunnable by lazy {
        Runnable {
            updateProgress()
        }
    }
    /**
     * It starts as an empty lambda, so the first successful connection runs a no-op if nothing was
     * queued. Each queued setMusicList call replaces the previous one, so only the latest list is
     * sent.
     */
    private var pendingAction: (() -> Unit)? = {} //延迟初始化任务
    /**
     * This is the last state the service reported. updateProgress reads it to project the position
     * between callbacks.
     */
    private var playbackState: PlaybackStateCompat = EMPTY_PLAYBACK_STATE

    private val mediaBrowserConnect = AudioMediaBrowserConnect(
        IAppContext.application,
        ComponentName(
            IAppContext.application,
            AudioPlayerService::class.java
        ),
        ChildrenSubscriptionCallback(),
        MediaControllerCallback(),
        { isConnected ->
            if (isConnected) {
                // The queued command runs once, on the first successful connection, and is then
                // cleared. connectFlow changes only after the command has been sent.
                pendingAction?.invoke()
                pendingAction = null
            }
            this@AudioManager.connectFlow.update { isConnected }
        }
    )

    /**
     * Replay 1 gives each new collector the latest state. The extra buffer of 5 with DROP_OLDEST
     * means tryEmit never fails: a slow collector loses the oldest states instead.
     */
    private val playbackStateFlow =
        MutableSharedFlow<PlaybackStateCompat>(1, 5, BufferOverflow.DROP_OLDEST)
    val playbackShared = playbackStateFlow.asSharedFlow()

    /**
     * With no replay, a change event reaches only collectors subscribed when it is emitted. The
     * one-slot DROP_OLDEST buffer keeps tryEmit from failing.
     */
    private val playAudioChangedFlow =
        MutableSharedFlow<String>(0, 1, BufferOverflow.DROP_OLDEST)
    val playAudioChangedState = playAudioChangedFlow.asSharedFlow()

    private val playingInfoFlow = MutableStateFlow(NOTHING_PLAYING)
    val playingInfoState = playingInfoFlow.asStateFlow()

    private val musicListFlow =
        MutableStateFlow<List<MediaBrowserCompat.MediaItem>>(emptyList())
    val musicListState = musicListFlow.asStateFlow()

    private val lyricPositionFlow = MutableStateFlow(LyricDataModel())
    val lyricPositionState = lyricPositionFlow.asStateFlow()

    private val connectFlow = MutableStateFlow(false)

    val connectState = connectFlow.asStateFlow()

    private val positionFlow = MutableStateFlow(0L)

    val positionState = positionFlow.asStateFlow()

    private val bufferingPositionFlow = MutableStateFlow(0L)

    val bufferingPositionState = bufferingPositionFlow.asStateFlow()

    /**
     * The value is the custom mode that onExtrasChanged reads from the service's extras, not the
     * mode passed to setRepeatMode.
     */
    private val repeatModeFlow = MutableStateFlow(0)

    val repeatModeState = repeatModeFlow.asStateFlow()

    private val playbackCompleteFlow = MutableStateFlow("")

    val playbackCompleteState = playbackCompleteFlow.asStateFlow()


    /**
     * While playing, the position is projected as position + elapsed * speed. For example, 30000
     * ms reported 2500 ms ago at speed 1.5 gives 30000 + 3750 = 33750. The method reposts itself
     * whatever the state, so the loop keeps running until removeCallbacks is called.
     */
    private fun updateProgress() {
        positionFlow.update {
            if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                val timeDelta =
                    SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
                (playbackState.position + (timeDelta * playbackState.playbackSpeed)).toLong()
            } else {
                playbackState.position
            }
        }
        mainHandler.postDelayed(progressRunnable, 1000)
    }

    /**
     * playbackState and the value replayed by playbackShared are not reset here.
     */
    private fun resetState() {
        mainHandler.removeCallbacks(progressRunnable)
        playingInfoFlow.update { NOTHING_PLAYING }
        musicListFlow.update { emptyList() }
        lyricPositionFlow.update { LyricDataModel() }
        connectFlow.update { false }
        positionFlow.update { 0L }
        bufferingPositionFlow.update { 0L }
        repeatModeFlow.update { 0 }
        playbackCompleteFlow.update { "" }
    }

    /**
     * If the controller is null, nothing is sent and no error is raised. The null result receiver
     * means no reply is expected.
     */
    private fun sendMusicList(
        audioMetaDataList: ArrayList<MediaMetadataCompat>,
        config: PlayMusicListConfig
    ) {
        mediaBrowserConnect.mediaController?.sendCommand("play_music_list",
            Bundle().apply {
                putParcelableArrayList(
                    "play_music_list",
                    audioMetaDataList
                )
                putParcelable(
                    "play_music_list_config",
                    config
                )
            }
            , null
        )
    }

    fun connect() {
        mediaBrowserConnect.connect()
    }

    fun disconnect() {
        // stop is sent while the controller is still connected. The reset comes last, so the flows
        // end at their defaults.
        stop()
        mediaBrowserConnect.disconnect()
        resetState()
    }

    fun pause() {
        mediaBrowserConnect.transportControls?.pause()
    }

    fun play() {
        mediaBrowserConnect.transportControls?.play()
    }

    fun playById(id: String) {
        mediaBrowserConnect.transportControls?.playFromMediaId(id, null)
    }

    fun prepare() {
        mediaBrowserConnect.transportControls?.prepare()
    }

    fun removeMusic(ids: List<String>) {
        mediaBrowserConnect.mediaController?.sendCommand(
            "play_delete_music",
            Bundle().apply {
                // putStringArrayList needs an ArrayList, so the ids are copied into one.
                putStringArrayList(
                    "play_delete_music",
                    ArrayList(ids) as ArrayList<String>
                )
            },
            null
        )
    }

    fun seekTo(position: Long) {
        // The loop is halted so it cannot publish a projected position from before the seek. It
        // restarts when the service reports STATE_PLAYING again.
        mainHandler.removeCallbacks(progressRunnable)
        mediaBrowserConnect.transportControls?.seekTo(position)
    }

    fun setMusicList(
        list: ArrayList<MediaMetadataCompat>,
        musicListConfig: PlayMusicListConfig = PlayMusicListConfig()
    ) {
        // Before the connection exists, the call is stored in pendingAction instead of being
        // dropped, unlike the other commands.
        if (mediaBrowserConnect.mediaController == null) {
            pendingAction = {
                sendMusicList(list, musicListConfig)
            }
        } else {
            sendMusicList(list, musicListConfig)
        }
    }

    fun setPlayOperateMode(mode: Int) {
        mediaBrowserConnect.mediaController?.sendCommand(
            "play_operate_mode",
            Bundle().apply {
                putInt(
                    "play_operate_mode",
                    mode
                )
            },
            null
        )
    }

    fun setRepeatMode(mode: Int) {
        // Without transport controls the call returns and nothing is queued.
        val transportControls = mediaBrowserConnect.transportControls ?: return
        // 0 means no repeat, 1 repeats one item, 2 repeats all, and 3 repeats all with shuffle.
        // Any other value sets an invalid repeat mode and forwards the raw value as a custom mode.
        when (mode) {
            0 -> {
                transportControls?.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
                transportControls?.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)
            }
            1 -> {
                transportControls?.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE)
                transportControls?.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)
            }
            2 -> {
                transportControls?.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL)
                transportControls?.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)
            }
            3 -> {
                transportControls?.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL)
                transportControls?.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL)
            }
            else -> {
                transportControls?.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_INVALID)
                transportControls?.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE)

                //同步到 service
                mediaBrowserConnect.mediaController?.sendCommand(
                    "play_mode_custom_mode",
                    Bundle().apply {
                        putInt(
                            "play_mode_custom_mode",
                            mode
                        )
                    },
                    null
                )
            }
        }
    }

    fun setSpeedMode(value: Float) {
        mediaBrowserConnect.mediaController?.sendCommand(
            "play_speed_mode",
            Bundle().apply {
                putFloat(
                    "play_speed_mode",
                    value
                )
            },
            null
        )
    }

    fun skipToNext() {
        mediaBrowserConnect.transportControls?.skipToNext()
    }

    fun skipToPrevious() {
        mediaBrowserConnect.transportControls?.skipToPrevious()
    }

    fun skipToQueueItem(id: Long) {
        mediaBrowserConnect.transportControls?.skipToQueueItem(id)
    }

    fun stop() {
        mediaBrowserConnect.transportControls?.stop()
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onExtrasChanged(extras: Bundle?) {
            super.onExtrasChanged(extras)
            if (extras == null) {
                return
            }
            // Only a present string replaces the last completion value, so it stays until the
            // service sends a new one.
            extras.getString("state_playback_completed")?.let { completed ->
                playbackCompleteFlow.update { completed }
            }

            val bufferingPosition = extras.getLong(
                "state_playback_buffer",
                -1
            )
            // The -1 default marks a missing key, so only values of 0 or more are published.
            if (bufferingPosition >= 0) {
                bufferingPositionFlow.update { bufferingPosition }
            }

            val repeatMode = extras.getInt(
                "play_mode_custom_mode",
                0
            )
            // When the key is absent, the default of 0 overwrites the stored mode on every extras
            // change.
            repeatModeFlow.update { repeatMode }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)
            if (metadata == null) {
                playingInfoFlow.update { NOTHING_PLAYING }
                return
            }
            playingInfoFlow.update { metadata }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            if (state == null) {
                return
            }

            // Any running loop is cancelled before a new one can start, and the state is stored
            // before updateProgress reads it.
            mainHandler.removeCallbacks(progressRunnable)
            playbackStateFlow.tryEmit(state)
            playbackState = state

            if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                updateProgress()
            } else {
                // When not playing, the loop stays off and the flow takes the reported position as
                // it is.
                positionFlow.update {
                    if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                        val timeDelta =
                            SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
                        (state.position + (timeDelta * state.playbackSpeed)).toLong()
                    } else {
                        state.position
                    }
                }
            }
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            if (event == "play_audio_change") {
                playAudioChangedFlow.tryEmit(
                    extras?.getString("play_audio_change") ?: ""
                )
            }
        }
    }

    private inner class ChildrenSubscriptionCallback : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(
            parentId: String,
            children: List<MediaBrowserCompat.MediaItem>
        ) {
            // Each load replaces the whole list. parentId is ignored, so every subscribed parent
            // writes into the same flow.
            musicListFlow.update { children }
        }
    }
}
