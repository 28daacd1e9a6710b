/*
 * Drives a voice-recording widget by switching between a microphone view and a repeat view, both
 * inflated from one layout. Callers push a VoiceRecordStatus into updateViewState. It runs the
 * matching private routine, which fades one child in and the other out with animator objects and
 * then forwards a state-specific call to the child that stays shown. The status is stored
 * afterwards. Both children report state changes to this class's backState, which relays them to
 * the outer listener. Once setOnRecordStateListener has run, the microphone view reports to that
 * listener directly instead.
 */
package com.ixtavan.commonview.voicerecord

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.voicerecord.animator.MicrophoneViewDismissAnimator
import com.ixtavan.commonview.voicerecord.animator.MicrophoneViewShowAnimator
import com.ixtavan.commonview.voicerecord.animator.VoiceRecordRepeatViewDismissAnimator
import com.ixtavan.commonview.voicerecord.animator.VoiceRecordRepeatViewShowAnimator
import com.ixtavan.widget.commonview.R

class VoiceRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), OnRecordStateListener {

    /**
     * Outer listener. While it is null, relayed and notify states are silently dropped.
     */
    private var onRecordStateListener: OnRecordStateListener? = null

    companion object {
        const val TAG = "VoiceRecordView"
    }

    /**
     * Written only at the end of updateViewState, so currentState still reads the previous status
     * while a transition routine runs.
     */
    private var mCurrentState: VoiceRecordStatus = VoiceRecordStatus.STATUS_INIT

    private val mMicrophoneView: VoiceRecordMicrophoneView

    private val mRepeatView: VoiceRecordRepeatView

    val currentState: VoiceRecordStatus
        get() = mCurrentState

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_voice_record_view_new, this)
        mMicrophoneView = findViewById(R.id.microphone_view)
        mRepeatView = findViewById(R.id.repeat_view)

        // Both children first report here. setOnRecordStateListener later rebinds only the
        // microphone view to the caller's listener, so the repeat view keeps going through
        // backState.
        mMicrophoneView.setOnRecordStateListener(this)
        mRepeatView.setOnRecordStateListener(this)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda to setOnReplayJumpListener.
     */
    fun interface OnReplayJumpListener {
        fun jumpVoiceReplay()
    }

    private var onReplayJumpListener: OnReplayJumpListener? = null

    /**
     * The implementation is handed straight to the microphone view, which drives both callbacks.
     */
    interface OnCountDownListener {
        fun countDownProgress(progress: Float)
        fun countDownOver()
    }

    /**
     * @param state 状态
     * @param during 录音时长
     * @param canManualOver 是否主动触发录音完成
     */
    fun updateViewState(state: VoiceRecordStatus, during: Int = 8, canManualOver: Boolean = true) {
        XLog.d(TAG, "state:$state   during:$during  canManualOver:$canManualOver ")
        // Any status not listed falls into the empty else branch, which changes nothing on screen,
        // but the status is still recorded below.
        when (state) {
            VoiceRecordStatus.STATUS_INIT -> {
                initState()
            }
            VoiceRecordStatus.STATUS_INIT_MICROPHONE_VISIBLE -> {
                showWait(false)
            }
            VoiceRecordStatus.STATUS_INIT_MICROPHONE_VISIBLE_WAVE_GONE -> {
                // Both wait statuses share showWait and differ only in the flag: false for the
                // plain visible state, true for the wave-gone state.
                showWait(true)
            }
            VoiceRecordStatus.STATUS_RECORDING -> {
                recordingState(during, canManualOver)
            }
            VoiceRecordStatus.STATUS_PLAY_NO_JUMP, VoiceRecordStatus.STATUS_PLAY_JUMP -> {
                playWithJumpState()
            }
            VoiceRecordStatus.STATUS_NOTIFY_RECORD -> {
                // Neither child view is touched here. The status is only echoed to the outer
                // listener.
                twoThreeMuteState()
            }
            VoiceRecordStatus.STATUS_RECORD_OVER_COUNT_DOWN,
            VoiceRecordStatus.STATUS_RECORD_OVER_MANUAL -> {
                recordOver(state)
            }
            VoiceRecordStatus.STATUS_ALL_SILENCE -> {
                allMuteState()
            }
            else -> {
            }
        }
        mCurrentState = state
    }

    /**
     * 显示录音即将开始的动效
     */
    private fun showWait(showMicOnly:Boolean) {
        XLog.d(TAG, "showWait")
        VoiceRecordRepeatViewDismissAnimator().showAnime(mRepeatView)
        // The second argument is 0.6f when only the microphone is shown and 1f otherwise.
        MicrophoneViewShowAnimator(showMicOnly,if(showMicOnly) 0.6f else 1f).showAnime(mMicrophoneView)
        mMicrophoneView.showWait()
    }

    /**
     * @param countDownTime 倒计时时间
     * @param canManualOver 是否主动触发录音完成
     */
    fun initData(countDownTime: Int,canManualOver: Boolean){
        XLog.d(TAG, "initData")
        mMicrophoneView.initData(countDownTime,canManualOver)
    }

    private fun initState() {
        XLog.d(TAG, "initState")
        VoiceRecordRepeatViewDismissAnimator().showAnime(mRepeatView)
        // The dismiss animator runs the fade only if the microphone view is currently visible at
        // alpha exactly 1f, so repeated resets are cheap.
        MicrophoneViewDismissAnimator().startAnime(mMicrophoneView)
        mMicrophoneView.initState()
    }

    /**
     * 2,3阶段语音输入提示
     */
    private fun twoThreeMuteState() {
        XLog.d(TAG, "twoThreeMuteState")
        // If no outer listener is set yet, this status notification is lost.
        onRecordStateListener?.backState(VoiceRecordStatus.STATUS_NOTIFY_RECORD)
    }

    private fun recordingState(during: Int = 8, canManualOver: Boolean = true) {
        XLog.d(TAG, "recordingState")
        // Recording and record-over use the same layout: microphone shown with 1f, repeat view
        // dismissed, and only the final call into the microphone view differs.
        MicrophoneViewShowAnimator(false, 1f).showAnime(mMicrophoneView)
        VoiceRecordRepeatViewDismissAnimator().showAnime(mRepeatView)
        mMicrophoneView.recordingState(during, canManualOver)
    }

    private fun recordOver(status: VoiceRecordStatus){
        MicrophoneViewShowAnimator(false, 1f).showAnime(mMicrophoneView)
        VoiceRecordRepeatViewDismissAnimator().showAnime(mRepeatView)
        mMicrophoneView.recordOver(status)
    }

    private fun playWithJumpState() {
        XLog.d(TAG, "jumpState")
        // This mirrors recordingState: the microphone fades out while the repeat view fades in and
        // starts its playback state.
        MicrophoneViewDismissAnimator().startAnime(mMicrophoneView)
        VoiceRecordRepeatViewShowAnimator().showAnime(mRepeatView)
        mRepeatView.playWithJumpState()
    }

    private fun allMuteState() {
        XLog.d(TAG, "allMuteState")
        // Resets both children first, so the microphone's all-mute state is applied after its
        // initState.
        initState()
        mMicrophoneView.allMuteState()
    }

    fun setOnReplayJumpListener(listener: OnReplayJumpListener) {
        this.onReplayJumpListener = listener
    }

    fun setOnCountDownListener(listener: OnCountDownListener) {
        mMicrophoneView.setOnCountDownListener(listener)
    }

    fun setOnRecordStateListener(listener: OnRecordStateListener) {
        // Replaces any earlier listener. The microphone view no longer reports through this
        // class's backState after this.
        this.onRecordStateListener = listener;
        mMicrophoneView.setOnRecordStateListener(listener)
    }

    fun cancelCountDown(){
        mMicrophoneView.cancelCountDown()
    }

    override fun backState(status: VoiceRecordStatus) {
        onRecordStateListener?.backState(status)
    }
}
