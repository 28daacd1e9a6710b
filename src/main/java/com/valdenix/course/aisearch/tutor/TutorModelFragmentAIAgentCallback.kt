/*
 * Relays the AI agent engine's callbacks to the tutor fragment. Connection changes and losses go
 * to the control view. A successful channel join starts the foreground service and asks the
 * fragment to bring the AI agent in. Microphone changes resume the timer and refresh the service
 * notification, and agent and user messages both go to the chat view. The fragment's
 * joinChannelSuccess flag gates the microphone handling, so audio events before the join only
 * update LocalAudioStatusHolder.
 */
package com.valdenix.course.aisearch.tutor

import android.content.Intent
import androidx.core.content.ContextCompat
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.rtc.setAudioConfigParameters
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.interfaces.AIAgentEngineCallbackWrapper
import com.valdenix.course.aisearch.tutor.notification.AISearchForegroundService
import com.valdenix.course.aisearch.tutor.notification.NotificationPermissionUtils
import com.valdenix.course.aisearch.tutor.utils.LocalAudioStatusHolder

internal class TutorModelFragmentAIAgentCallback(
    private val fragment: TutorModelFragment
) : AIAgentEngineCallbackWrapper {
    // 不处理
    override fun onAIAgentAudioStateChange(newState: Int) {}

    override fun onAudioRouteChanged(routing: Int) {
        // The engine comes from the fragment's controller proxy and is null when there is no
        // proxy; it is passed on together with the new routing.
        setAudioConfigParameters(fragment.aiAgentControllerProxy?.getRTCEngine(), routing)
    }

    override fun onConnectionLost() {
        fragment.binding.controlView.joinChannelFailed()
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        fragment.binding.controlView.updateConnectState(state, reason)
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        fragment.trackLog("加入频道成功")
        // Set before the UI and agent request below, because onLocalAudioStateChanged ignores
        // every event until this flag is true.
        fragment.joinChannelSuccess = true
        NotificationPermissionUtils.checkNotificationPermission(fragment.activity as? androidx.fragment.app.FragmentActivity) {
            fragment.context?.let {
                try {
                    // 启动前台 Service
                    val serviceIntent = Intent(it, AISearchForegroundService::class.java)
                    // Runs only from the notification permission callback; any exception from
                    // starting the service is caught and printed, so the join UI and agent request
                    // below still run.
                    ContextCompat.startForegroundService(it, serviceIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        fragment.binding.apply {
            controlView.joinChannelSuccess()
            controlView.updateMicState()
        }
        fragment.requestAIAgentJoinRtc()
    }

    override fun onUserAudioStateChange(newState: Int) {}

    override fun onLocalAudioStateChanged(state: Int, reason: Int) {
        // The holder is updated before the join check, so it tracks the latest microphone state
        // even when the rest of this method is skipped.
        LocalAudioStatusHolder.updateAudioStatus(state, fragment.joinChannelSuccess)
        if (!fragment.joinChannelSuccess) {  // 尚未成功加入频道时，不处理回调
            return
        }
        // 正在录音且 AI 加入请求成功时，恢复计时器
        if (LocalAudioStatusHolder.isAudioRecording() && fragment.joinAiAgentRequestSuccess) {
            // The timer resumes only while recording and after the agent join request succeeded; a
            // muted microphone leaves it as it is.
            fragment.binding.timerView?.resumeTimer()
        }
        // 恢复之前的说话状态 UI
        fragment.binding.controlView?.lastAudioState?.let {
            fragment.binding.controlView?.updateSpeakingStateUI(it)
        }
        fragment.binding.controlView?.updateMicState()

        // 更新前台 Service 通知
        fragment.context?.let {
            try {
                NotificationPermissionUtils.checkNotificationPermission(fragment.activity as? androidx.fragment.app.FragmentActivity, true) {
                    val isRecording = LocalAudioStatusHolder.isAudioRecording()
                    // Sending a new intent to the service carries the notification text. While
                    // recording, it holds the control view's current speaking text and a mute
                    // action; while muted, it holds the muted message and an unmute action.
                    val updateIntent = Intent(it, AISearchForegroundService::class.java).apply {
                        val message =
                            if (isRecording) fragment.binding.controlView.currentAudioStateText else "您已静音"
                        val muteText = if (isRecording) "静音" else "取消静音"
                        putExtra("message", message)
                        putExtra("muteActionName", muteText) // 传递要显示的文本
                    }
                    ContextCompat.startForegroundService(it, updateIntent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onReceiveAIAgentMessage(data: AISearchModuleInfo) {
        // Messages that arrive once the activity is gone or destroyed are dropped before the
        // binding is touched; user messages below get the same guard and go to the same chat view.
        if (fragment.activity == null || fragment.activity?.isDestroyed == true) return
        fragment.binding.tutorChatView.onReceiveMessage(data)
    }

    override fun onReceiveUserMessage(data: AISearchModuleInfo) {
        if (fragment.activity == null || fragment.activity?.isDestroyed == true) return
        fragment.binding.tutorChatView.onReceiveMessage(data)
    }
}
