/*
 * Holds the short-video screen's shared state as flows that UI parts observe and update through
 * small setter methods. Steady values use StateFlow, which keeps only the latest value and skips a
 * value equal to the current one. One-off events use rendezvous channels read through
 * receiveAsFlow, so each value reaches one collector. Orientation uses a SharedFlow with no
 * replay. Every setter uses trySend, tryEmit or update, so none of them suspends.
 */
package com.callaria.shortvideo

import androidx.lifecycle.Lifecycle
import com.callaria.shortvideo.helper.NetMonitor
import com.callaria.shortvideo.uistate.CommentDialogEvent
import com.callaria.shortvideo.uistate.PagePosition
import com.callaria.shortvideo.uistate.SpeedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Both input flows are collected eagerly in coroutineScope until that scope is cancelled.
 * pagePositionFlow starts at PagePosition(0) and videoPositionFlow starts at an empty map.
 */
class ShortVideoScreenState(
    pagePositionFlow: Flow<PagePosition>,
    val backPressSharedFlow: Flow<Unit>,
    videoPositionFlow: Flow<Map<String, Long>>,
    val pageVisibleStateFlow: StateFlow<Boolean>,
    val commentDialogStateFlow: StateFlow<CommentDialogEvent>,
    coroutineScope: CoroutineScope
) {

    // 网络状态监听类实例
    val netMonitor = NetMonitor()

    // 翻页事件相关状态 start
    val pagePositionFlow: StateFlow<PagePosition> = pagePositionFlow.distinctUntilChangedBy { it }.stateIn(
        coroutineScope,
        SharingStarted.Eagerly,
        PagePosition(0)
    )
    // 首帧事件是单次事件
    private val firstFrameChannel = Channel<Int>()
    /**
     * A position sent while no collector is waiting to receive is lost, because the channel has no
     * buffer.
     */
    val firstFrameEvent: Flow<Int> = firstFrameChannel.receiveAsFlow()
    // 翻页事件相关状态 end

    // 视频进度事件相关状态 start
    val videoPositionFlow: StateFlow<Map<String, Long>> =
        videoPositionFlow.stateIn(coroutineScope, SharingStarted.Eagerly, emptyMap())
    // 视频进度事件相关状态 end

    // 视频倍速播放相关状态 start
    private val mutableVideoSpeedFlow = MutableStateFlow(SpeedEvent(1f))
    val videoSpeedFlow: StateFlow<SpeedEvent> = mutableVideoSpeedFlow.asStateFlow()
    /**
     * actionType is -1 when the caller gives none, and the speed starts at 1f.
     */
    fun updateVideoSpeed(speed: Float, actionType: Int = -1) {
        // The previous event is ignored, and the whole SpeedEvent is replaced.
        mutableVideoSpeedFlow.update { SpeedEvent(speed, actionType) }
    }
    // 视频倍速播放相关状态 end

    // 清屏相关状态 start
    private val mutableClearScreenFlow = MutableStateFlow(false)
    /**
     * Starts false, so calling switchClearScreen(true) twice emits only once.
     */
    val clearScreenFlow: StateFlow<Boolean> = mutableClearScreenFlow.asStateFlow()
    fun switchClearScreen(clear: Boolean) {
        mutableClearScreenFlow.update { clear }
    }
    // 清屏相关状态 end

    // 视频播放状态相关状态 start
    private val videoPlayStateChannel = Channel<Boolean>()
    /**
     * A play or pause value reaches at most one collector.
     */
    val videoPlayStateFlow: Flow<Boolean> = videoPlayStateChannel.receiveAsFlow()
    fun updateVideoPlayStates(play: Boolean) {
        // The trySend result is ignored, so the value is dropped silently when no receiver is
        // waiting.
        videoPlayStateChannel.trySend(play)
    }
    // 视频播放状态相关状态 end

    // 分享icon显示状态相关状态 start
    private val mutableHideShareEntryFlow = MutableStateFlow(false)
    /**
     * Starts false.
     */
    val hideShareEntryFlow: StateFlow<Boolean> = mutableHideShareEntryFlow.asStateFlow()
    fun switchHideShareEntry(hide: Boolean) {
        mutableHideShareEntryFlow.update { hide }
    }
    // 分享icon显示状态相关状态 end

    // 埋点相关状态 start
    private val mutablePlayTrackStatusFlow: MutableStateFlow<Map<String, String>> =
        MutableStateFlow(mapOf())
    val playTrackStatusFlow: StateFlow<Map<String, String>> = mutablePlayTrackStatusFlow.asStateFlow()
    fun updatePlayTrackStatus(trackStatus: Map<String, String>) {
        // The whole map is replaced rather than merged, so keys missing from trackStatus
        // disappear.
        mutablePlayTrackStatusFlow.update { trackStatus }
    }
    // 埋点相关状态 end

    // 横竖屏幕翻转相关状态 start
    private val mutableOrientationFlow = MutableSharedFlow<Int>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * New collectors never see past orientations. One extra buffer slot means a slow collector
     * gets only the newest pending value.
     */
    val orientationFlow: SharedFlow<Int> = mutableOrientationFlow.asSharedFlow()
    fun updateOrientation(orientation: Int) {
        // With DROP_OLDEST this never fails, and a value emitted with no subscribers is discarded.
        mutableOrientationFlow.tryEmit(orientation)
    }
    // 横竖屏幕翻转相关状态 end

    // activity生命周期
    private val mutableLifecycleStateFlow = MutableStateFlow(Lifecycle.Event.ON_ANY)
    /**
     * Holds ON_ANY until notifyLifecycle is first called.
     */
    val lifecycleStateFlow: StateFlow<Lifecycle.Event> = mutableLifecycleStateFlow.asStateFlow()
    fun notifyLifecycle(state: Lifecycle.Event) {
        mutableLifecycleStateFlow.update { state }
    }

    fun sendFirstFrameEvent(pos: Int) {
        // Does not suspend, and the failure result is ignored.
        firstFrameChannel.trySend(pos)
    }
}
