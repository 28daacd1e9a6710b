/*
 * Schedules a delayed reset of an option card. startCheck reads a retry delay, cancels anything
 * already pending and posts one message on the main looper. handleMessage then calls resetStatus
 * on the OptionCheckOperate, but only if it has not been garbage collected.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.callaria.superclass.base.logger.trackD

import java.lang.ref.WeakReference

private const val MSG_WHAT_OPTION_CHECK = 8923

class OptionCheckHandler(private val weakView: WeakReference<OptionCheckOperate>) : Handler(Looper.getMainLooper()) {
    fun startCheck() {
        // A missing or non-numeric "optionReTryTime" falls back to 5000 ms. For example, "3000"
        // resets after three seconds, while "1500" or any value up to 2000 returns without
        // scheduling anything.
        val optionReTryTime = try {
            LiveInjectRockManager.commonParam?.get("optionReTryTime")?.toLong() ?: 5000L
        } catch (e: java.lang.Exception) {
            5000L
        }
        if (optionReTryTime <= 2000) {
            "option不重试".trackD()
            return
        }
        clearCheck()
        sendEmptyMessageDelayed(MSG_WHAT_OPTION_CHECK, optionReTryTime) // 延时后自动重置状态
    }

    fun clearCheck() {
        removeCallbacksAndMessages(null)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            MSG_WHAT_OPTION_CHECK -> {
                weakView.get()?.resetStatus()
            }
        }
    }
}
