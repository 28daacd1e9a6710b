/*
 * Bottom control bar for the tutor voice session: a reconnect label, plus microphone and camera
 * buttons around a central audio-state block with a Lottie animation and status text. Taps on the
 * three buttons are debounced and passed to a ControlCallback set by the host. The host sends
 * connection codes, mic status and speaking states back in through the public update methods.
 * Every method that changes the reconnect label's visibility then calls updateConstraints, so the
 * buttons re-anchor to whichever middle element is showing. Speaking-state updates also refresh
 * the foreground-service notification, and a failed connection releases the RTC engine and
 * RTMHelper.
 */
package com.valdenix.course.aisearch.tutor.view

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.valdenix.course.R
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.rtm.RTMHelper
import com.valdenix.course.aisearch.tutor.notification.AISearchForegroundService
import com.valdenix.course.aisearch.tutor.notification.NotificationPermissionUtils
import com.valdenix.course.aisearch.tutor.utils.LocalAudioStatusHolder
import com.valdenix.course.databinding.TutorModeControlViewBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.toast.ToastManager
import io.agora.rtc2.RtcEngine

class TutorModeControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Implemented by the host; each method runs only after the tap passes the 600 ms debounce set
     * up in init.
     */
    interface ControlCallback {
        /**
         * 重连点击
         */
        fun onReconnectClick()

        /**
         * 麦克风点击
         */
        fun onMicrophoneClick()

        /**
         * 摄像头点击
         */
        fun onCameraClick()

    }

    /**
     * Inflated with this view as parent and attached at once, so the child views exist before init
     * wires the clicks and runs the first constraint pass.
     */
    val binding = TutorModeControlViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var controlCallback: ControlCallback? = null

    /**
     * Whitelist for updateSpeakingStateUI; any other string is dropped without touching the UI or
     * lastAudioState.
     */
    private val validStates = setOf("idle", "silent", "listening", "thinking", "speaking")
    /**
     * Last accepted speaking state, readable by callers but written only by updateSpeakingStateUI;
     * it starts as idle.
     */
    var lastAudioState: String = "idle"
        private set


    init {
        // Each button keeps its last accepted click time in a view tag, and a missing tag reads as
        // 0, so the first click passes. A tap at 10,400 ms after one at 10,000 ms gives 400, not
        // over 600, and is ignored.
        binding.tvReconnect.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() -
                    ((v.getTag(
                        KtxR.id.fastClickKey
                    ) ?: 0L) as Long) > 600) {
                    // 2: 连接中
                    updateConnectState(2)
                    // The label switches to the connecting state before the callback, so the UI
                    // already shows progress while the host reconnects.
                    controlCallback?.onReconnectClick()
                    // The timestamp is written only after an accepted click, so ignored taps do
                    // not extend the window.
                    v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })

        binding.ivMic.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() -
                    ((v.getTag(
                        KtxR.id.fastClickKey
                    ) ?: 0L) as Long) > 600) {
                    controlCallback?.onMicrophoneClick()
                    v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        binding.ivCamera.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() -
                    ((v.getTag(
                        KtxR.id.fastClickKey
                    ) ?: 0L) as Long) > 600) {
                    controlCallback?.onCameraClick()
                    v.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        // Runs once so the first layout matches the reconnect label's visibility from the XML.
        updateConstraints()
    }

    fun setControlCallback(controlCallback: ControlCallback) {
        this.controlCallback = controlCallback
    }

    /**
     * Starts from the container's current constraints, then anchors the mic's end and the camera's
     * start to the reconnect label when it is visible, otherwise to the audio-state block. It
     * reads visibility, so call it only after changing it.
     */
    private fun updateConstraints() {
        val set = ConstraintSet()
        set.clone(binding.container)
        // 清除原有约束
        set.clear(R.id.iv_mic, ConstraintSet.END)
        set.clear(R.id.iv_camera, ConstraintSet.START)

        // 设置新约束
        set.connect(
            R.id.iv_mic,
            ConstraintSet.END,
            if (binding.tvReconnect.visibility == View.VISIBLE) R.id.tv_reconnect else R.id.ll_audio_state,
            ConstraintSet.START,
            margin
        )
        set.connect(
            R.id.iv_camera,
            ConstraintSet.START,
            if (binding.tvReconnect.visibility == View.VISIBLE) R.id.tv_reconnect else R.id.ll_audio_state,
            ConstraintSet.END,
            margin
        )
        set.applyTo(binding.container)
    }

    /**
     * Computed on each read: 30dp when the reconnect label sits between the buttons, 17dp around
     * the audio-state block.
     */
    private val margin: Int
        get() = if (binding.tvReconnect.visibility == View.VISIBLE) {
            30.dp
        } else {
            17.dp
        }

    /**
     * 重连网络失败
     */
    fun joinChannelFailed() {
        binding.tvReconnect.visibility = View.VISIBLE
        binding.tvReconnect.text = "点击重新连接"
        binding.llAudioState.visibility = View.GONE
        updateConstraints()
        ToastManager.getInstance()
            .showToast(context, "网络连接异常", Gravity.CENTER)
        // 断开与服务器的连接
        RtcEngine.destroy()
        // The RTC engine and the RTM helper are released only after the UI has switched to the
        // reconnect prompt and the toast is shown.
        RTMHelper.destroy()
    }

    /**
     * 加入频道成功
     */
    fun joinChannelSuccess() {
        // Undoes the layout part of joinChannelFailed only; the label text is left as it was.
        binding.tvReconnect.visibility = View.GONE
        binding.llAudioState.visibility = View.VISIBLE
        updateConstraints()
    }

    /**
     * 暂停进入页面最开始的动画
     */
    fun pauseAnimation() {
        binding.audioStateLottie.pauseAnimation()
    }

    /**
     * 当前语音状态
     */
    val currentAudioStateText: String
        get() = binding.tvAudioState.text.toString()

    /**
     * 重设UI
     */
    fun resetUI() {
        // Returns to the connecting look with the mic icon shown closed; the audio-state block's
        // visibility is not changed here.
        binding.ivMic.setImageResource(R.drawable.tutor_mic_closed)
        binding.tvReconnect.visibility = View.VISIBLE
        binding.tvReconnect.text = "连接中"
        updateConstraints()

    }

    /**
     * 重新开始进入页面最开始的动画
     */
    fun resumeAnimation() {
        binding.audioStateLottie.resumeAnimation()
    }

    /**
     * 设置麦克风是否显示
     */
    fun showMicAndCamera(show: Boolean) {
        val visibility = if (show) VISIBLE else GONE
        binding.ivMic.visibility = visibility
        binding.ivCamera.visibility = visibility
    }

    /**
     * 更新连接状态
     */
    fun updateConnectState(connectState: Int, reason: Int? = -1) {
        // 3: 已连接
        if (connectState != 3) {
            // Any code other than 3 hides the audio-state block and shows the label. Codes not
            // handled in the when below keep the label's previous text.
            binding.tvReconnect.visibility = View.VISIBLE
            binding.llAudioState.visibility = View.GONE
        } else {
            binding.tvReconnect.visibility = View.GONE
        }
        updateConstraints()
        when (connectState) {
            // 连接中
            2 -> {
                binding.tvReconnect.text = "连接中"
            }

            // 已连接
            3 -> {
                binding.tvReconnect.text = ""
            }

            // 重新连接中
            4 -> {
                // Reconnecting rewrites the label only when reason is 2; other reasons leave the
                // old text, though the label is still shown.
                if (reason != null) {
                    if (reason == 2) {
                        binding.tvReconnect.text = "重新连接中"
                    }
                }
            }

            // 连接失败
            5 -> {
                // Code 5 repeats the visibility changes above, then also shows the toast and
                // releases the RTC and RTM connections through joinChannelFailed.
                joinChannelFailed()
            }
        }
    }

    /**
     * 更新麦克状态
     */
    fun updateMicState() {
        // Reads recording status from LocalAudioStatusHolder rather than from any click, so the
        // icon reflects whatever the host has applied.
        val isRecording = LocalAudioStatusHolder.isAudioRecording()
        when {
            isRecording -> binding.ivMic.setImageResource(R.drawable.tutor_mic_opened)

            !isRecording -> binding.ivMic.setImageResource(R.drawable.tutor_mic_closed)

        }
    }

    /**
     * 更新当前语音状态UI
     */
    fun updateSpeakingStateUI(state: String) {
        if (!validStates.contains(state)) {
            return
        }
        lastAudioState = state
        // For silent, the block becomes INVISIBLE rather than GONE while the mic is off, so it
        // keeps its space and the buttons anchored to it do not move.
        if (state == "silent") {
            binding.llAudioState.visibility = if (LocalAudioStatusHolder.isAudioRecording()) View.VISIBLE else View.INVISIBLE
            binding.audioStateLottie.visibility = if (LocalAudioStatusHolder.isAudioRecording()) View.VISIBLE else View.INVISIBLE
            binding.tvAudioState.visibility = if (LocalAudioStatusHolder.isAudioRecording()) View.VISIBLE else View.INVISIBLE
            binding.tvAudioState.text = "正在听..."

        } else {
            binding.llAudioState.visibility = View.VISIBLE
            binding.audioStateLottie.visibility = View.VISIBLE
            binding.tvAudioState.visibility = View.VISIBLE

        }
        updateConstraints()

        // Listening, silent and idle share the listening text; silent has it written a second time
        // here.
        when (state) {
            "listening", "silent", "idle" -> binding.tvAudioState.text = "正在听..."

            "thinking" -> binding.tvAudioState.text = "思考中..."
            "speaking" -> binding.tvAudioState.text = "正在说..."


        }
        // Notification errors are printed and swallowed so they never stop the UI update.
        try {
            updateNotification()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 更新前台服务消息
     */
    private fun updateNotification() {
        (context as? FragmentActivity)?.let {
            // Runs only when the context is a FragmentActivity, with the service started from the
            // block passed to the permission check. While recording, the notification shows the
            // status text just set above and offers mute; otherwise it shows the muted message and
            // offers unmute.
            NotificationPermissionUtils.checkNotificationPermission(
                it,
                true
            ) {
                val muteState = LocalAudioStatusHolder.isAudioRecording()
                val intent = Intent(context, AISearchForegroundService::class.java)
                val message = if (muteState) currentAudioStateText else "您已静音"
                val suggestionText =
                    if (muteState) "静音" else "取消静音"
                intent.putExtra("message", message)
                intent.putExtra("muteActionName", suggestionText)
                ContextCompat.startForegroundService(context, intent)
            }
        }
    }
}
