/*
 * Connects a shared global audio player to a music data repository for a player screen and exposes
 * both as flows for the UI. The repository's playListFlow, collected in init, drives audioState,
 * and each Success result goes through applySuccess, which picks the starting item and position.
 * Player metadata, playback state and speed are mapped into UI states that stay shared while
 * subscribed; the other player flows pass through unchanged. Commands go straight to the player,
 * and fetchMusicList must be called to start loading unless data is being restored.
 */
package com.callaria.audioplayer.viewmodel

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callaria.audioplayer.GlobalAudioPlayer
import com.callaria.audioplayer.constant.AudioSpeedMode
import com.callaria.audioplayer.model.PlayMusicListConfig
import com.callaria.audioplayer.repository.IMusicDataRepository
import com.callaria.audioplayer.repository.MusicDataWrapper
import com.callaria.audioplayer.uistate.AudioItemData
import com.callaria.audioplayer.uistate.PlayStateUIState
import com.callaria.audioplayer.uistate.PlayViewUIState
import com.callaria.audioplayer.uistate.PlayerAudioUIState
import com.callaria.audioplayer.uistate.audioListToMediaMeta
import com.callaria.superclass.base.statistical.Tracker
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AudioPlayerViewModel(
    private val musicDataRepository: IMusicDataRepository,
    private val playModeList: List<Int>,
    private val defaultMaterialId: String,
    private val defaultPlayPosition: Long,
    private val isRestoreData: Boolean
) : ViewModel() {

    /**
     * connect() runs once, while the view model is being constructed, before any flow below reads
     * from the player.
     */
    private val player = GlobalAudioPlayer.instance().apply {
        connect()
    }

    private val audioStateFlow: MutableStateFlow<PlayViewUIState> =
        MutableStateFlow(PlayViewUIState.Loading)

    val audioState: StateFlow<PlayViewUIState> = audioStateFlow.asStateFlow()

    /**
     * Missing metadata strings become "", and the first and last flags are true only when the
     * stored string is exactly "true". Consecutive states that compare equal are dropped, and
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves.
     */
    val playingAudioState: StateFlow<PlayerAudioUIState> =
        player.playingInfoState.map {
            val audioId: String = it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
            val audioName: String = it.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: ""
            val audioImg: String =
                it.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: ""
            val audioUrl: String = it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: ""
            val audioIsLast = it.getString("play_list_is_last") == "true"
            val audioIsFirst = it.getString("play_list_is_first") == "true"
            val audioDuration: Long = it.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            // Lyrics are fetched from the repository by media id on every metadata emission,
            // inside the map.
            val lyrics: List<String> = musicDataRepository.getLyricList(audioId)
            val changeSuccess = true
            val changeFailed = false
            PlayerAudioUIState(
                audioId, audioName, audioImg, audioUrl, audioIsLast,
                audioIsFirst, audioDuration, lyrics, changeSuccess, changeFailed
            )
        }.distinctUntilChangedBy { it }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = PlayerAudioUIState()
            )

    /**
     * Buffering and skipping in either direction show Loading, and an error carries the player's
     * code and message. Any other state, for example STATE_STOPPED or STATE_NONE, shows Pause.
     */
    val playState: StateFlow<PlayStateUIState> = player.playbackState
        .map {
            when (it.state) {
                PlaybackStateCompat.STATE_BUFFERING -> PlayStateUIState.Loading
                PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS -> PlayStateUIState.Loading
                PlaybackStateCompat.STATE_PAUSED -> PlayStateUIState.Pause
                PlaybackStateCompat.STATE_PLAYING -> PlayStateUIState.Playing
                PlaybackStateCompat.STATE_ERROR -> PlayStateUIState.Error(
                    it.errorCode,
                    it.errorMessage?.toString() ?: ""
                )
                PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> PlayStateUIState.Loading
                else -> PlayStateUIState.Pause
            }
        }.distinctUntilChangedBy { it }
            .stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(5000), initialValue = PlayStateUIState.Pause)

    fun seekTo(position: Long) {
        player.seekTo(position)
    }

    /**
     * Holds SPEED_1 until the player's speed flow first emits.
     */
    val playSpeedModeState: StateFlow<AudioSpeedMode> = player.speedModeState
        .stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(5000), initialValue = AudioSpeedMode.SPEED_1)

    fun setSpeedMode(value: Float) {
        player.setSpeedMode(value)
    }

    val playAudioChangedState: SharedFlow<String> = player.playAudioChangedState

    val positionState = player.positionState

    val bufferingPositionState = player.bufferingPositionState

    val repeatModeState = player.repeatModeState

    val connectState = player.connectState

    /**
     * Cancelling the previous job leaves only the newest request running. When isRestoreData is
     * set, the state moves from Loading straight to MultiplexSuccess without asking the
     * repository; otherwise the results arrive later through playListFlow in init.
     */
    fun fetchMusicList() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            audioStateFlow.update { PlayViewUIState.Loading }
            if (isRestoreData) audioStateFlow.update { PlayViewUIState.MultiplexSuccess }
            else musicDataRepository.fetchMusicData()
        }
    }

    fun preInit() {}

    // Picks the item and position to start from: the requested material if present,
    // otherwise the last read item.
    private fun applySuccess(dataWrapper: MusicDataWrapper.Success) {
        // A current repeat mode outside the allowed list is replaced by the first allowed mode; an
        // empty playModeList makes first() throw.
        if (!playModeList.contains(repeatModeState.value)) {
            setRepeatMode(playModeList.first())
        }

        var index = -1
        var position: Long = 0

        // The loop visits every item, so when several items have lastRead set, the last one wins.
        if (defaultMaterialId.isBlank()) {
            dataWrapper.playList.forEachIndexed { curIndex, item ->
                if (item.lastRead) {
                    position = item.position
                    index = curIndex
                }
            }
        } else {
            // A matching id overrides any earlier choice, but lastRead is taken only while nothing
            // has been chosen. With [A lastRead, B match] B wins; with [B match, C lastRead] B
            // stays chosen.
            dataWrapper.playList.forEachIndexed { curIndex, item ->
                when {
                    item.id == defaultMaterialId -> {
                        position = defaultPlayPosition
                        // A negative defaultPlayPosition falls back to the item's saved position.
                        if (position < 0) position = item.position
                        index = curIndex
                    }
                    index == -1 && item.lastRead -> {
                        position = item.position
                        index = curIndex
                    }
                }
            }
        }

        // When nothing matched, the screen starts at the first item; position is still 0 then,
        // because it changes only together with index.
        index = if (index < 0) 0 else index
        position = if (position < 0) 0 else position

        // Within a second of the end: start over from the beginning
        if (abs((dataWrapper.playList.getOrNull(index)?.duration ?: 0L) - position) < 1000) {
            position = 0
        }

        audioStateFlow.update { PlayViewUIState.Success(dataWrapper.playList, index, position) }
    }

    private var fetchJob: Job? = null

    fun play() {
        player.play()
    }

    /**
     * Error or Pause starts playback, and Loading or Playing pauses it. playState.value follows
     * the player only while something collects playState; otherwise it keeps its last value or the
     * initial Pause.
     */
    fun playClicked() {
        val state = playState.value
        if (state is PlayStateUIState.Error || state == PlayStateUIState.Pause) {
            player.play()
        } else {
            player.pause()
        }
    }

    fun playById(id: String) {
        player.playById(id)
    }

    fun stop() {
        player.stop()
    }

    fun skipToNext() {
        player.skipToNext()
    }

    fun skipToPrevious() {
        player.skipToPrevious()
    }

    /**
     * The target is offset from the current positionState value and passed on unclamped; for
     * example, 5000 moved back by 10000 seeks to -5000.
     */
    fun forwardDuration(duration: Long) {
        player.seekTo(positionState.value + duration)
    }

    fun backDuration(duration: Long) {
        player.seekTo(positionState.value - duration)
    }

    fun setMusicList(list: List<AudioItemData>, musicListConfig: PlayMusicListConfig) {
        // The items are converted to media metadata before being queued with the config.
        val queues = audioListToMediaMeta(list)
        player.setMusicList(queues, musicListConfig)
    }

    fun setRepeatMode(mode: Int) {
        player.setRepeatMode(mode)
    }

    fun nextRepeatMode(): Int {
        // Returns the following mode without applying it. For modes [0, 1, 2] with current 2,
        // (2+1)%3 gives 0; a current mode not in the list gives index -1+1 = 0, the first mode.
        return playModeList[(playModeList.indexOf(repeatModeState.value) + 1) % playModeList.size]
    }

    /**
     * Declared last, so it runs after every property above is initialized. collectLatest cancels
     * the handling of a wrapper when a newer one arrives; subtypes not listed are ignored.
     */
    init {
        viewModelScope.launch {
            musicDataRepository.playListFlow.collectLatest { wrapper ->
                when (wrapper) {
                    MusicDataWrapper.Empty -> {
                        audioStateFlow.update { PlayViewUIState.Empty }
                    }
                    MusicDataWrapper.Loading -> {
                        audioStateFlow.update { PlayViewUIState.Loading }
                    }
                    is MusicDataWrapper.Error -> {
                        audioStateFlow.update {
                            PlayViewUIState.Error(wrapper.code, wrapper.resImgId, wrapper.msg, wrapper.retryAble)
                        }
                    }
                    is MusicDataWrapper.Success -> {
                        Tracker.d("AudioPlayerViewModel playListFlow Success")
                            .trackToBizTable()
                        applySuccess(wrapper)
                    }
                    else -> {}
                }
            }
        }
    }

}
