/*
 * Hides a concrete audio engine behind one playback contract, and adds audio focus handling,
 * pausing when headphones are unplugged, and playback-state publishing. play() asks the
 * AudioFocusHelper for focus and, only if it is granted, registers the noisy receiver and calls
 * the subclass's onPlay. pause() and stop() release the receiver, and focus where required, before
 * calling onPause or onStop. setPlayerState stores the state and builds a PlaybackStateCompat for
 * the listener. It reads the subclass's available actions, position and speed at call time, along
 * with the flags of currentMedia.
 */
package com.callaria.audioplayer.player.service.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.callaria.audioplayer.R
import com.callaria.audioplayer.config.AudioConfig
import com.callaria.audioplayer.player.NOTHING_PLAYING
import com.callaria.audioplayer.player.callback.AudioPlayerStateListener
import com.callaria.audioplayer.player.service.AudioFocusHelper

/*************************************************
 * *
 * 播放器抽象类
 * 抽象后可以屏蔽掉具体音乐播放器的差异性
 *
 * *
 **************************************************/
abstract class AbsAudioPlayer constructor(context: Context, mPlaybackStateListener: AudioPlayerStateListener) {

    protected val stateListener = mPlaybackStateListener

    /**
     * Kept as the application context; the noisy receiver is registered and unregistered on this
     * same object.
     */
    private val context: Context = context.applicationContext

    private val audioManager: AudioManager = (this.context.getSystemService(Context.AUDIO_SERVICE)) as AudioManager

    /**
     * Guards both directions, because unregistering a receiver that was never registered throws
     * IllegalArgumentException on Android.
     */
    private var receiverRegistered: Boolean = false

    protected var audioFocusHelper = AudioFocusHelper(audioManager, this)

    /**
     * Starts as NOTHING_PLAYING; setPlayerState reads its first/last flags and its media ID.
     */
    var currentMedia: MediaMetadataCompat = NOTHING_PLAYING

    protected var playerState: Int = PlaybackStateCompat.STATE_NONE

    /**
     * Created lazily on first registration. It calls pause() with the default argument, so
     * unplugging also abandons focus when the helper's mPlayOnAudioFocus is set.
     */
    private val noisyReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent?.action) {
                    pause()
                }
            }
        }
    }


    /**
     * 由具体的播放器实现该方法
     */
    abstract fun playFromMedia(metadata: MediaMetadataCompat, isLoopPlay: Boolean, startPosition:Long, isAutoPlay: Boolean)

    /**
     * 获取当前的播放速度
     */
    abstract fun getSpeedMode(): Float

    /**
     * 设置当前的播放速度
     */
    abstract fun setSpeedMode(speedMode: Float)

    abstract fun seekTo(position: Long)

    abstract fun setVolume(volume: Float)

    abstract fun getRealPosition(): Long

    abstract fun getAudioDuration(): Long

    abstract fun onPrepare()

    abstract fun isPlaying(): Boolean

    abstract fun getAvailableActions(): Long

    abstract fun onPlay()

    /**
     * Does nothing when the receiver is not registered, so pause() and stop() can both call it in
     * any order.
     */
    private fun unregisterNoisyReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(noisyReceiver)
            receiverRegistered = false
        }
    }

    abstract fun onPause()

    /**
     * Focus is abandoned only when the flag is true and the helper's mPlayOnAudioFocus is set.
     * Passing false keeps focus. The receiver is removed in every case.
     */
    fun pause(isAbandonAudioFocus: Boolean = true){
        if (isAbandonAudioFocus && audioFocusHelper.mPlayOnAudioFocus) {
            audioFocusHelper.abandonAudioFocus()
        }
        unregisterNoisyReceiver()
        onPause()
    }

    /**
     * If focus is refused, nothing changes: no receiver is registered and onPlay is not called.
     */
    fun play() {
        if (audioFocusHelper.requestAudioFocus()) {
            registerNoisyReceiver()
            onPlay()
        }
    }

    /**
     * The caller's block runs after every standard field is filled in, so it can override or add
     * to them before the single build.
     */
    internal fun setPlayerState(playerState: Int,
                                action: PlaybackStateCompat.Builder.() -> Unit = {}){
        this.playerState = playerState
        PlaybackStateCompat.Builder().apply {
            setActions(getAvailableActions())
            // The disabled Previous icon appears only when the stored string is exactly "true" and
            // the config switch is on. A first track with the switch off still gets the normal
            // Previous action.
            if (currentMedia.getString("play_list_is_first") == "true"
                    && AudioConfig.singleMusicNotificationSwitchDisable){
                addCustomAction(
                        PlaybackStateCompat.CustomAction.Builder(
                                APP_ACTION_NO_PRE,
                                APP_ACTION_NO_PRE,
                                R.drawable.audio_notify_icon_pre_disable)
                                .build())
            }else{
                addCustomAction(
                        PlaybackStateCompat.CustomAction.Builder(
                                APP_ACTION_PRE,
                                APP_ACTION_PRE,
                                R.drawable.audio_notify_icon_pre)
                                .build())
            }
            // Same rule for Next: the disabled icon needs both the "play_list_is_last" flag and
            // the config switch.
            if (currentMedia.getString("play_list_is_last") == "true"
                    && AudioConfig.singleMusicNotificationSwitchDisable){
                addCustomAction(
                        PlaybackStateCompat.CustomAction.Builder(
                                APP_ACTION_NO_NEXT,
                                APP_ACTION_NO_NEXT,
                                R.drawable.audio_notify_icon_next_disable)
                                .build())
            }else{
                addCustomAction(
                        PlaybackStateCompat.CustomAction.Builder(
                                APP_ACTION_NEXT,
                                APP_ACTION_NEXT,
                                R.drawable.audio_notify_icon_next)
                                .build())
            }
            this@AbsAudioPlayer.setStateWithPlayInfo(this@AbsAudioPlayer.playerState, this@apply)
        }.apply {
            // The listener receives exactly one built state per call.
            action.invoke(this)
            stateListener.onPlaybackStateChange(build())
        }
    }

    abstract fun onStop()

    /**
     * Unlike pause(), focus is abandoned here without checking mPlayOnAudioFocus.
     */
    fun stop(){
        audioFocusHelper.abandonAudioFocus()
        unregisterNoisyReceiver()
        onStop()
    }

    protected fun registerNoisyReceiver(){
        // 如果原来没有注册Receiver，需要注册一下,这样在耳机拔出时可以暂停播放
        if (!receiverRegistered) {
            context.registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
            receiverRegistered = true
        }
    }


    /**
     * Each string serves as both the action ID and the display name of its custom action.
     */
    companion object {
        const val APP_ACTION_NEXT = "Next"
        const val APP_ACTION_PRE = "Previous"
        const val APP_ACTION_NO_NEXT = "noNext"
        const val APP_ACTION_NO_PRE = "noPrevious"
    }
}

/**
 * Stamps the state with SystemClock.elapsedRealtime(), so media clients can project the position
 * forward by speed times elapsed time. A missing media ID is stored as an empty string.
 */
fun AbsAudioPlayer.setStateWithPlayInfo(state: Int,
                                        build: PlaybackStateCompat.Builder) {
    build.setState(state,
            getRealPosition(),
            getSpeedMode(),
            SystemClock.elapsedRealtime())
    build.setExtras(Bundle().apply {
        putString(
                MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                currentMedia.getString(
                        MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
        )
    })
}
