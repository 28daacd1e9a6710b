/*
 * Keeps the local microphone status in a process-wide singleton and, once the channel is joined,
 * toasts the new state on the current activity if there is one.
 */
package com.valdenix.course.aisearch.tutor.utils

import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.ui.toast.ToastManager

object LocalAudioStatusHolder {
    /**
     *  0 关闭，2 开启
     */
    private var audioStatus: Int = 0


    fun updateAudioStatus(status: Int, joinChannelSuccess: Boolean) {
        this.audioStatus = status
        if (joinChannelSuccess) {
            showStatusToast()
        }
    }

    private fun showStatusToast() {
        val activity = Env.getCurrentActivity() ?: return
        when (audioStatus) {
            0 -> {
                ToastManager.getInstance().showToastCenter(activity, "麦克风已关闭")
            }
            2 -> {
                ToastManager.getInstance().showToastCenter(activity, "麦克风已开启")
            }
        }
    }

    fun isAudioRecording(): Boolean {
        // Counts 1 as well as 2 as recording, though showStatusToast has no message for 1.
        return this.audioStatus == 2 || this.audioStatus == 1
    }

}
