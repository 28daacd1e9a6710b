/*
 * Adapts a VodVideo player to the AbsAudioPlayer contract for a media-session audio service.
 * playFromMedia loads a track's URI and prepares it asynchronously, then either starts it or
 * leaves it paused at a start position; onPlay, onPause, onStop, seekTo and the speed and volume
 * setters all drive that same player. Each state change becomes a PlaybackStateCompat built from
 * playerState, getAvailableActions and previous/next custom actions, and is pushed to the
 * AudioPlayerStateListener. The shared state is the nullable vodVideo, playerState, currentMedia
 * and a seek position cached while paused. onStop releases the player, so playback calls reach a
 * player again only after the next playFromMedia rebuilds it through setupVodVideo.
 */
package com.callaria.audioplayer.player.service.player

import android.content.Context
import android.media.AudioManager
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.Builder
import android.support.v4.media.session.PlaybackStateCompat.CustomAction

import com.ixtavan.dov.vod.VodVideo
import com.callaria.audioplayer.R
import com.callaria.audioplayer.config.AudioConfig
import com.callaria.audioplayer.player.NOTHING_PLAYING
import com.callaria.audioplayer.player.callback.AudioPlayerStateListener
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env

/**
 * Uses playerState, currentMedia, stateListener and audioFocusHelper inherited from
 * AbsAudioPlayer, and builds every published snapshot from those plus the four fields below.
 */
class IjkMediaPlayer(context: Context, mPlaybackStateListener: AudioPlayerStateListener) :
    AbsAudioPlayer(context, mPlaybackStateListener) {
    /**
     * Created at construction with the caller's context. It becomes null after releaseVodVideo,
     * and setupVodVideo then recreates it from the application context, which is why every use
     * goes through ?. or a null check.
     */
    private var vodVideo: VodVideo? = VodVideo.create(context, "")
    /**
     * Speed chosen through setSpeedMode, kept so that setupVodVideo can apply it to a reset or
     * recreated player. A speed of 1.5 set on one track therefore carries over to the next.
     */
    private var playbackSpeed = 1f
    /**
     * Position requested by seekTo while the player was not playing, or -1 for none.
     * getRealPosition reports it instead of the live position until playback is running.
     */
    private var seekPositionWhileNotPlaying = -1
    /**
     * Set by onStop and cleared by the next playFromMedia. That call then treats the media as
     * changed, because onStop released the player.
     */
    private var stoppedByUser = false

    /**
     * Brings the player to an idle, configured state ready for setDataSource in playFromMedia,
     * recreating it first if it was released. The listeners are registered again on every call,
     * and each one reads currentMedia when it fires, not when it is attached.
     */
    private fun setupVodVideo() {
        if (vodVideo == null) {
            vodVideo = VodVideo.create(IAppContext.getApplication(), "")
        }
        // A cached seek belongs to the previous source, so it is dropped before a new one is
        // loaded.
        seekPositionWhileNotPlaying = -1
        vodVideo?.apply {
            // stop and reset return a reused player to idle, and the stored speed is set again
            // afterwards so it applies to the new track.
            this.stop()
            this.reset()
            this.setSpeed(playbackSpeed)
            this.setFastSeek()
            // The buffering listener attached after this converts a percentage into a position
            // using Long arithmetic. For example, 40 percent of a duration of 200000 reports 40 *
            // 200000 / 100 = 80000.
            this.setAudioStreamType(AudioManager.STREAM_MUSIC)
            //监听播放完成
            vodVideo!!.setOnCompletionListener { mediaPlayer ->
                playerState = PlaybackStateCompat.STATE_PAUSED
                // Snapshot for a finished track. Every snapshot in this class adds one previous
                // and one next custom action chosen by the same two tests.
                val stateBuilder: Builder = Builder()
                stateBuilder.setActions(getAvailableActions())
                // 在仅有一首歌曲时，不允许用户查看上一首
                if (currentMedia.getString("play_list_is_first") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                    // The disabled Previous icon is used only when the metadata string
                    // play_list_is_first is exactly "true" and
                    // AudioConfig.singleMusicNotificationSwitchDisable is on. A missing key or a
                    // switch that is off gives the normal Previous action.
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "noPrevious",
                            "noPrevious",
                            R.drawable.audio_notify_icon_pre_disable
                        ).build()
                    )
                } else {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "Previous",
                            "Previous",
                            R.drawable.audio_notify_icon_pre
                        ).build()
                    )
                }
                // Same test for Next, using play_list_is_last. A one-track list with both flags
                // "true" and the switch on gets noPrevious and noNext together.
                if (currentMedia.getString("play_list_is_last") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "noNext",
                            "noNext",
                            R.drawable.audio_notify_icon_next_disable
                        ).build()
                    )
                } else {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "Next",
                            "Next",
                            R.drawable.audio_notify_icon_next
                        ).build()
                    )
                }
                // The builder goes to the base class first. The setState call below comes after
                // it, so PAUSED, the track duration as the position and the current speed are the
                // values that finally stand, because the builder keeps only the last setState.
                this@IjkMediaPlayer.setStateWithPlayInfo(playerState, stateBuilder)
                stateBuilder.setState(
                    PlaybackStateCompat.STATE_PAUSED,
                    currentMedia!!.getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                    getSpeedMode(),
                    SystemClock.elapsedRealtime()
                )
                // The state is published before pausing and before onPlaybackCompleted, so
                // listeners already hold the paused snapshot when completion is reported.
                stateListener.onPlaybackStateChange(stateBuilder.build())
                this.pause()
                // Reports the finished item's media ID, or an empty string when the metadata has
                // none.
                stateListener.onPlaybackCompleted(
                    currentMedia!!.getString(
                        MediaMetadataCompat.METADATA_KEY_MEDIA_ID
                    ) ?: ""
                )
            }
            //监听播放错误
            vodVideo!!.setOnErrorListener { mediaPlayer, what, extra ->
                MyLogger.d("tavi", "tavi setOnErrorListener what $what extra $extra")
                // Recording ERROR makes the next playFromMedia reload the source, even for the
                // same media ID.
                playerState = PlaybackStateCompat.STATE_ERROR
                val stateBuilder: Builder = Builder()
                stateBuilder.setActions(getAvailableActions())
                // 在仅有一首歌曲时，不允许用户查看上一首
                if (currentMedia.getString("play_list_is_first") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "noPrevious",
                            "noPrevious",
                            R.drawable.audio_notify_icon_pre_disable
                        ).build()
                    )
                } else {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "Previous",
                            "Previous",
                            R.drawable.audio_notify_icon_pre
                        ).build()
                    )
                }
                if (currentMedia.getString("play_list_is_last") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "noNext",
                            "noNext",
                            R.drawable.audio_notify_icon_next_disable
                        ).build()
                    )
                } else {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "Next",
                            "Next",
                            R.drawable.audio_notify_icon_next
                        ).build()
                    )
                }
                this@IjkMediaPlayer.setStateWithPlayInfo(playerState, stateBuilder)
                // The player's what value becomes the error code and extra becomes the message
                // text. The player is not stopped or reset here.
                stateBuilder.setErrorMessage(what, extra.toString())
                stateListener.onPlaybackStateChange(stateBuilder.build())
            }
            //监听跳转完成
            vodVideo!!.setOnSeekCompleteListener { mediaPlayer ->
                MyLogger.d("tavi", "tavi setOnSeekCompleteListener ${mediaPlayer.currentPosition}")
                // After a seek finishes, the current state is republished unchanged, so listeners
                // get a fresh snapshot, including for seeks issued while paused.
                playerState = playerState
                val stateBuilder: Builder = Builder()
                stateBuilder.setActions(getAvailableActions())
                // 在仅有一首歌曲时，不允许用户查看上一首
                if (currentMedia.getString("play_list_is_first") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "noPrevious",
                            "noPrevious",
                            R.drawable.audio_notify_icon_pre_disable
                        ).build()
                    )
                } else {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "Previous",
                            "Previous",
                            R.drawable.audio_notify_icon_pre
                        ).build()
                    )
                }
                if (currentMedia.getString("play_list_is_last") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "noNext",
                            "noNext",
                            R.drawable.audio_notify_icon_next_disable
                        ).build()
                    )
                } else {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "Next",
                            "Next",
                            R.drawable.audio_notify_icon_next
                        ).build()
                    )
                }
                this@IjkMediaPlayer.setStateWithPlayInfo(playerState, stateBuilder)
                stateListener.onPlaybackStateChange(stateBuilder.build())
            }
            //监听缓冲进度
            vodVideo!!.setOnBufferingUpdateListener { mp, percent ->
                stateListener.bufferingChange(percent.toLong() * mp.duration / 100)
            }
        }
    }

    /**
     * Releases the player and nulls the field, so later calls become no-ops through ?. and
     * setupVodVideo knows to recreate it. A second call does nothing.
     */
    private fun releaseVodVideo() {
        vodVideo?.let {
            vodVideo?.release()
            vodVideo = null
        }
    }


    /**
     * Returns 0 when no player exists, for example after onStop.
     */
    override fun getAudioDuration(): Long {
        vodVideo?.let {
            return vodVideo!!.duration.toLong()
        }
        return 0
    }

    /**
     * Maps playerState to a bitmask of PlaybackStateCompat actions joined with or. Stopped allows
     * play and pause; playing allows stop, pause and seek; paused allows play and stop but not
     * seek. Any other state, such as BUFFERING or ERROR, allows play, pause, play-pause and stop.
     * The two play-from actions are present in every case.
     */
    override fun getAvailableActions(): Long {
        val actions = when (playerState) {
            PlaybackStateCompat.STATE_STOPPED -> PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PAUSE
            PlaybackStateCompat.STATE_PLAYING -> PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_STOP or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_SEEK_TO
            PlaybackStateCompat.STATE_PAUSED -> PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_STOP
            else -> PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_STOP or
                    PlaybackStateCompat.ACTION_PAUSE
        }
        return actions
    }

    /**
     * Returns the cached seek while one is held; otherwise it returns the player's live position,
     * or 0 with no player. The cache is cleared only by a call made while playerState is PLAYING,
     * and that call still returns the cached value. After seekTo(30000) while paused, calls return
     * 30000, the first call after playback starts also returns 30000, and later calls return the
     * live position.
     */
    override fun getRealPosition(): Long {
        MyLogger.d("tavi", "tavi mSeekWhileNotPlaying $seekPositionWhileNotPlaying currentPosition ${vodVideo?.currentPosition}")
        return when {
            seekPositionWhileNotPlaying >= 0 -> {
                val seekWhileNotPlaying = seekPositionWhileNotPlaying
                if (playerState == PlaybackStateCompat.STATE_PLAYING) {
                    seekPositionWhileNotPlaying = -1
                }
                seekWhileNotPlaying.toLong()
            }
            else -> vodVideo?.currentPosition?.toLong() ?: 0
        }
    }

    /**
     * Stores the speed for future players and applies it to the current one if any. It then
     * republishes the unchanged state so listeners receive a new snapshot. With no player, the
     * stored speed is still picked up by the next setupVodVideo.
     */
    override fun setSpeedMode(speedMode: Float) {
        playbackSpeed = speedMode
        vodVideo?.setSpeed(speedMode)
        val stateBuilder: Builder = Builder()
        playerState = playerState
        stateBuilder.setActions(getAvailableActions())
        if (currentMedia.getString("play_list_is_first") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
            stateBuilder.addCustomAction(
                CustomAction.Builder(
                    "noPrevious",
                    "noPrevious",
                    R.drawable.audio_notify_icon_pre_disable
                ).build()
            )
        } else {
            stateBuilder.addCustomAction(
                CustomAction.Builder(
                    "Previous",
                    "Previous",
                    R.drawable.audio_notify_icon_pre
                ).build()
            )
        }
        if (currentMedia.getString("play_list_is_last") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
            stateBuilder.addCustomAction(
                CustomAction.Builder(
                    "noNext",
                    "noNext",
                    R.drawable.audio_notify_icon_next_disable
                ).build()
            )
        } else {
            stateBuilder.addCustomAction(
                CustomAction.Builder(
                    "Next",
                    "Next",
                    R.drawable.audio_notify_icon_next
                ).build()
            )
        }
        this.setStateWithPlayInfo(playerState, stateBuilder)
        stateListener.onPlaybackStateChange(stateBuilder.build())    //更新

    }

    /**
     * Asks the player for its speed with 1 as the argument, and falls back to 1 when no player
     * exists.
     */
    override fun getSpeedMode(): Float {
        vodVideo?.let {
            vodVideo?.getSpeed(1f)?.let {
                return it
            }
        }
        return 1f
    }

    /**
     * False when no player exists.
     */
    override fun isPlaying(): Boolean {
        vodVideo?.let {
            return vodVideo!!.isPlaying
        }
        return false
    }

    /**
     * Acts only while the player is actually playing. A repeated pause, or a pause with no player,
     * publishes nothing and leaves playerState as it was.
     */
    override fun onPause() {

        vodVideo?.let {
            if (vodVideo!!.isPlaying) {
                vodVideo!!.pause()
                playerState = PlaybackStateCompat.STATE_PAUSED
                val stateBuilder: Builder = Builder()
                stateBuilder.setActions(getAvailableActions())
                if (currentMedia.getString("play_list_is_first") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "noPrevious",
                            "noPrevious",
                            R.drawable.audio_notify_icon_pre_disable
                        ).build()
                    )
                } else {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "Previous",
                            "Previous",
                            R.drawable.audio_notify_icon_pre
                        ).build()
                    )
                }
                if (currentMedia.getString("play_list_is_last") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "noNext",
                            "noNext",
                            R.drawable.audio_notify_icon_next_disable
                        ).build()
                    )
                } else {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "Next",
                            "Next",
                            R.drawable.audio_notify_icon_next
                        ).build()
                    )
                }
                this.setStateWithPlayInfo(playerState, stateBuilder)
                stateListener.onPlaybackStateChange(stateBuilder.build())
            }
        }
    }

    /**
     * Starts only a player that exists and is not playing. It neither requests audio focus nor
     * sets a source, so it depends on playFromMedia having prepared one.
     */
    override fun onPlay() {
        vodVideo?.let {
            if (!vodVideo!!.isPlaying) {
                vodVideo!!.start()
                playerState = PlaybackStateCompat.STATE_PLAYING

                val stateBuilder: Builder = Builder()
                stateBuilder.setActions(getAvailableActions())
                if (currentMedia.getString("play_list_is_first") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "noPrevious",
                            "noPrevious",
                            R.drawable.audio_notify_icon_pre_disable
                        ).build()
                    )
                } else {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "Previous",
                            "Previous",
                            R.drawable.audio_notify_icon_pre
                        ).build()
                    )
                }
                if (currentMedia.getString("play_list_is_last") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "noNext",
                            "noNext",
                            R.drawable.audio_notify_icon_next_disable
                        ).build()
                    )
                } else {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "Next",
                            "Next",
                            R.drawable.audio_notify_icon_next
                        ).build()
                    )
                }
                this.setStateWithPlayInfo(playerState, stateBuilder)
                stateListener.onPlaybackStateChange(stateBuilder.build())

            }
        }
    }

    override fun onPrepare() {

    }

    /**
     * Publishes STOPPED before releasing the player and clearing currentMedia, because building
     * the snapshot reads the playlist flags from currentMedia.
     */
    override fun onStop() {
        // 标记用户行为
        stoppedByUser = true
        playerState = PlaybackStateCompat.STATE_STOPPED
        val stateBuilder: Builder = Builder()
        stateBuilder.setActions(getAvailableActions())
        if (currentMedia.getString("play_list_is_first") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
            stateBuilder.addCustomAction(
                CustomAction.Builder(
                    "noPrevious",
                    "noPrevious",
                    R.drawable.audio_notify_icon_pre_disable
                ).build()
            )
        } else {
            stateBuilder.addCustomAction(
                CustomAction.Builder(
                    "Previous",
                    "Previous",
                    R.drawable.audio_notify_icon_pre
                ).build()
            )
        }
        if (currentMedia.getString("play_list_is_last") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
            stateBuilder.addCustomAction(
                CustomAction.Builder(
                    "noNext",
                    "noNext",
                    R.drawable.audio_notify_icon_next_disable
                ).build()
            )
        } else {
            stateBuilder.addCustomAction(
                CustomAction.Builder(
                    "Next",
                    "Next",
                    R.drawable.audio_notify_icon_next
                ).build()
            )
        }
        this.setStateWithPlayInfo(playerState, stateBuilder)
        stateListener.onPlaybackStateChange(stateBuilder.build())

        // After release, vodVideo is null and currentMedia is NOTHING_PLAYING. stoppedByUser makes
        // the next playFromMedia rebuild the player however the media IDs compare.
        releaseVodVideo()
        currentMedia = NOTHING_PLAYING
    }

    /**
     * Loads the metadata's URI and, once preparation finishes, either starts playback or parks the
     * track paused at startPosition. A reload happens when the media ID differs, a user stop came
     * first, isLoopPlay is set, or the last state was ERROR. Otherwise it only resumes a player
     * that is not playing and returns, ignoring startPosition and isAutoPlay.
     */
    override fun playFromMedia(
        metadata: MediaMetadataCompat,
        isLoopPlay: Boolean,
        startPosition: Long,
        isAutoPlay: Boolean
    ) {
        // The elvis operators bind tighter than !=, so missing IDs compare as empty strings, and
        // two items without a media ID count as the same media. The comparison runs before
        // currentMedia is replaced.
        var mediaChanged = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            ?: "" != currentMedia.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
        currentMedia = metadata

        // 用户停止过播放时，需要重新加载
        if (stoppedByUser) {
            stoppedByUser = false
            mediaChanged = true
        }
        if (mediaChanged || isLoopPlay || playerState == PlaybackStateCompat.STATE_ERROR) {
            // Resets or recreates the player and reattaches its listeners before the new source is
            // set.
            setupVodVideo()
            //设置自动播放时，播放前先发通知通知外面
            if (isAutoPlay) {
                // BUFFERING is announced only for auto-play. Without auto-play, listeners keep the
                // previous state until preparation ends in PAUSED.
                playerState = PlaybackStateCompat.STATE_BUFFERING
                val stateBuilder: Builder = Builder()
                stateBuilder.setActions(getAvailableActions())
                if (currentMedia.getString("play_list_is_first") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "noPrevious",
                            "noPrevious",
                            R.drawable.audio_notify_icon_pre_disable
                        ).build()
                    )
                } else {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "Previous",
                            "Previous",
                            R.drawable.audio_notify_icon_pre
                        ).build()
                    )
                }
                if (currentMedia.getString("play_list_is_last") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "noNext",
                            "noNext",
                            R.drawable.audio_notify_icon_next_disable
                        ).build()
                    )
                } else {
                    stateBuilder.addCustomAction(
                        CustomAction.Builder(
                            "Next",
                            "Next",
                            R.drawable.audio_notify_icon_next
                        ).build()
                    )
                }
                this.setStateWithPlayInfo(playerState, stateBuilder)
                stateListener.onPlaybackStateChange(stateBuilder.build())    //更新
            }
        } else {
            // This path does not seek, so a resumed track continues from where the player already
            // is.
            if (!isPlaying()) play()
            return
        }

        vodVideo?.let {
            // A missing URI is passed on as an empty string.
            vodVideo!!.setDataSource(
                1,
                currentMedia.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: ""
            )
            try {
                // The prepared listener is attached right after this call. Which branch it takes
                // depends on isAutoPlay and on whether audio focus is granted at that moment.
                vodVideo!!.prepareAsync()
                //监听视频加载完毕回调offest
                vodVideo!!.setOnPreparedListener { mediaPlayer ->
                    if (isAutoPlay && audioFocusHelper.requestAudioFocus()) {
                        // Reached only with auto-play and granted focus. The noisy receiver is
                        // registered before playback starts. If focus is refused, the paused
                        // branch runs instead, leaving the track ready but silent.
                        registerNoisyReceiver()
                        it.start()
                        setPlayerState(PlaybackStateCompat.STATE_PLAYING)
                        // The seek follows start, with startPosition clamped by seekTo to the
                        // range 0 to duration.
                        seekTo(startPosition)
                    } else {
                        // Auto-play off or focus refused: publish PAUSED, seek to the start
                        // position, then publish again.
                        playerState = PlaybackStateCompat.STATE_PAUSED
                        val stateBuilder: Builder = Builder()
                        stateBuilder.setActions(getAvailableActions())
                        if (currentMedia.getString("play_list_is_first") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                            stateBuilder.addCustomAction(
                                CustomAction.Builder(
                                    "noPrevious",
                                    "noPrevious",
                                    R.drawable.audio_notify_icon_pre_disable
                                ).build()
                            )
                        } else {
                            stateBuilder.addCustomAction(
                                CustomAction.Builder(
                                    "Previous",
                                    "Previous",
                                    R.drawable.audio_notify_icon_pre
                                ).build()
                            )
                        }
                        if (currentMedia.getString("play_list_is_last") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                            stateBuilder.addCustomAction(
                                CustomAction.Builder(
                                    "noNext",
                                    "noNext",
                                    R.drawable.audio_notify_icon_next_disable
                                ).build()
                            )
                        } else {
                            stateBuilder.addCustomAction(
                                CustomAction.Builder(
                                    "Next",
                                    "Next",
                                    R.drawable.audio_notify_icon_next
                                ).build()
                            )
                        }
                        this.setStateWithPlayInfo(playerState, stateBuilder)
                        stateListener.onPlaybackStateChange(stateBuilder.build())    //更新

                        // Because the player is not playing, seekTo stores the clamped position in
                        // seekPositionWhileNotPlaying, so getRealPosition reports startPosition
                        // before playback runs.
                        seekTo(startPosition)

                        run {
                            // A second snapshot with the same state, published after the seek
                            // request.
                            playerState = playerState
                            val stateBuilder: Builder = Builder()
                            stateBuilder.setActions(getAvailableActions())
                            if (currentMedia.getString("play_list_is_first") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                                stateBuilder.addCustomAction(
                                    CustomAction.Builder(
                                        "noPrevious",
                                        "noPrevious",
                                        R.drawable.audio_notify_icon_pre_disable
                                    ).build()
                                )
                            } else {
                                stateBuilder.addCustomAction(
                                    CustomAction.Builder(
                                        "Previous",
                                        "Previous",
                                        R.drawable.audio_notify_icon_pre
                                    ).build()
                                )
                            }
                            if (currentMedia.getString("play_list_is_last") == "true" && AudioConfig.singleMusicNotificationSwitchDisable) {
                                stateBuilder.addCustomAction(
                                    CustomAction.Builder(
                                        "noNext",
                                        "noNext",
                                        R.drawable.audio_notify_icon_next_disable
                                    ).build()
                                )
                            } else {
                                stateBuilder.addCustomAction(
                                    CustomAction.Builder(
                                        "Next",
                                        "Next",
                                        R.drawable.audio_notify_icon_next
                                    ).build()
                                )
                            }
                            this.setStateWithPlayInfo(playerState, stateBuilder)
                            stateListener.onPlaybackStateChange(
                                stateBuilder.build()
                            )    //更新
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure here is printed only in debug builds and is otherwise silent.
                // playerState keeps whatever was set above, for example BUFFERING under auto-play.
                if (Env.isDebug) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Clamps the target to the range 0 to duration: -500 becomes 0, and 250000 with a duration of
     * 200000 becomes 200000. The position is cached only when the player is not playing, but the
     * seek is sent either way. With no player, nothing happens.
     */
    override fun seekTo(position: Long) {
        vodVideo?.let {
            var timePosition: Long = position
            if (timePosition < 0) timePosition = 0
            if (timePosition > vodVideo!!.duration) {
                timePosition = vodVideo!!.duration.toLong()
            }

            if (!vodVideo!!.isPlaying) {
                // 缓存播放进度
                seekPositionWhileNotPlaying = timePosition.toInt()
            }
            vodVideo!!.seekTo(timePosition.toInt())
        }
    }

    /**
     * The same level goes to both channels. Nothing happens without a player.
     */
    override fun setVolume(volume: Float) {
        vodVideo?.setVolume(volume, volume)
    }

}
