/*
 * Wraps the shared GlobalAudioPlayer in one process-wide instance that passes playback events to
 * whichever IStudyMusicDataRepository is current. An init coroutine watches the player's
 * connection. On connect it starts collectors that forward source changes and non-playing
 * positions to the repository. On disconnect it resets the repository to
 * EmptyBookMusicDataRepository and cancels those collectors. Assigning musicPlayRepository
 * restarts a sell-state collector, which turns sell states into toasts, track removal or the
 * packageOffSell flag.
 */
package com.valdenix.study2.player

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.valdenix.study2.R
import com.valdenix.study2.repository.audio.EmptyBookMusicDataRepository
import com.valdenix.study2.repository.audio.IStudyMusicDataRepository
import com.valdenix.study2.repository.audio.MaterialSellState
import com.valdenix.ui.data.StringUiState
import com.callaria.audioplayer.GlobalAudioPlayer
import com.callaria.superclass.base.statistical.Tracker

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.receiveAsFlow

class StudyGlobalAudioPlayer {
    object InstanceHelper {
        private val instance = StudyGlobalAudioPlayer()

        val sSingle: StudyGlobalAudioPlayer
            get() = instance
    }

    companion object {
        fun instance(): StudyGlobalAudioPlayer = InstanceHelper.sSingle
    }

    private val scope = MainScope()

    private val player: GlobalAudioPlayer = GlobalAudioPlayer.instance()

    private var musicDataRepository: IStudyMusicDataRepository = EmptyBookMusicDataRepository

    /**
     * With replay 1 and DROP_OLDEST, tryEmit always succeeds and a new collector receives the
     * latest value; the initial true gives the first subscriber an event at once.
     */
    private val recordPlayPositionFlow = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    ).apply {
        tryEmit(true)
    }

    val recordPlayPositionState: SharedFlow<Boolean> = recordPlayPositionFlow.asSharedFlow()

    /**
     * Rendezvous channel, so the trySend below drops the toast when no collector is waiting;
     * receiveAsFlow hands each toast to only one collector.
     */
    private val toastChannel = Channel<StringUiState>()

    private val toastFlow = toastChannel.receiveAsFlow()

    private var sellJob: Job? = null

    private val packageOffSellFlow = MutableStateFlow(false)

    private val packageOffSellState = packageOffSellFlow.asStateFlow()

    private var playerStateJob: Job? = null

    init {
        scope.launch {
            player.connectState.collectLatest {
                Tracker.d("StudyGlobalAudioPlayer connectState $it").trackToBizTable()
                if (!it) {
                    // Goes through the setter, so when the repository changes the sell collector
                    // is cancelled and not restarted for the empty repository, and packageOffSell
                    // is cleared.
                    musicPlayRepository = EmptyBookMusicDataRepository
                    playerStateJob?.cancel()
                    playerStateJob = null
                } else {
                    startObservingPlayerState()
                }
            }
        }
    }

    private fun startObservingPlayerState() {
        // Keeps repeated true emissions of connectState from starting duplicate collectors.
        if (playerStateJob?.isActive == true) return
        playerStateJob = scope.launch {
            launch {
                player.playAudioChangedState.filter {
                    it.isNotBlank()
                }.collect {
                    // Blank sources are filtered out above, so the repository only sees non-blank
                    // values.
                    musicPlayRepository.onMusicSourceChanged(it)
                }
            }

            launch {
                player.playbackState.collect {
                    // Records only when the player is neither playing nor buffering, e.g. paused
                    // or stopped; the media id falls back to "" when extras are missing.
                    if (it.state != PlaybackStateCompat.STATE_PLAYING && it.state != PlaybackStateCompat.STATE_BUFFERING) {
                        musicPlayRepository.recordMusicPlayPosition(
                            it.position,
                            it.extras?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""
                        )
                        recordPlayPositionFlow.tryEmit(true)
                    }
                }
            }

        }
    }

    var musicPlayRepository: IStudyMusicDataRepository
        get() = musicDataRepository

        set(value) {
            // Reassigning the same repository keeps the running sell collector and the current
            // packageOffSell value.
            if (value != musicDataRepository) {
                musicDataRepository = value
                startObservingSellState()
                clearPackageOffSell()
            }
        }

    private fun startObservingSellState() {
        sellJob?.cancel()
        // The setter has already updated the backing field, so this checks the new repository.
        if (musicDataRepository is EmptyBookMusicDataRepository) {
            return
        }
        sellJob = scope.launch {
            musicPlayRepository.sellCheckFlow.collect {
                if (it is MaterialSellState.OffSell) {
                    toastChannel.trySend(StringUiState.StringResource(R.string.study2_material_off_sell))
                    player.removeMusic(it.idList)
                } else if (it is MaterialSellState.PackageOffSell) {
                    // A package-level off-sell raises the flag and switches the player's operate
                    // mode, while a material off-sell removes only the listed tracks.
                    packageOffSellFlow.tryEmit(true)
                    player.setPlayOperateMode(2)
                } else {
                    // Any other sell state clears the flag.
                    packageOffSellFlow.tryEmit(false)
                }
            }
        }

    }

    private fun clearPackageOffSell() {
        packageOffSellFlow.tryEmit(false)
    }

    val toastEvent: Flow<StringUiState>
        get() = toastFlow

    val packageOffSell: StateFlow<Boolean>
        get() = packageOffSellState

    fun postPlayProgress() {
        // Skipped when the player's list is empty; otherwise it records the player's current
        // position and playing media id rather than values from a playback event.
        if (player.musicListState.value.isNotEmpty()) {
            scope.launch {
                musicPlayRepository.recordMusicPlayPosition(
                    player.positionState.value,
                    player.playingInfoState.value.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                        ?: ""
                )
            }
        }
    }
}
