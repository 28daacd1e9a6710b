/*
 * Limits how often messages can be sent, through one lazily created shared instance. checkCanSend
 * allows a send only if at least SPACE_TIME ms of uptime have passed since the last allowed send.
 * Otherwise it returns false and shows a centred toast when a context is given.
 */
package com.valravia.android.zenberix.common.discuss.utils

import android.content.Context
import android.os.SystemClock

import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.valravia.android.zenberix_basesdk.R

import kotlin.LazyThreadSafetyMode

/**
 * 管理消息发送，在规定时间(1s)内不能重复发送消息，单例
 */
class SendControlManager private constructor() {

    /**
     * -1 means nothing has been sent yet; it is set only when a send is allowed.
     */
    var lastSendTime: Long = -1L

    companion object {
        const val SPACE_TIME = 1000L
        val instance: SendControlManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            return@lazy SendControlManager()
        }
    }

    /**
     * 判断当前是否可以发送消息
     *
     * @return true:可以发送; false:不可以
     */
    fun checkCanSend(context: Context?): Boolean {
        var canSend = true
        // The first call always passes and starts the timing.
        if (lastSendTime == -1L) {
            lastSendTime = SystemClock.uptimeMillis()
        } else {
            val curTime = SystemClock.uptimeMillis()
            // Example: last 5000, now 5800 gives 800 < 1000, so it is blocked; lastSendTime stays
            // 5000, so rejected attempts never extend the wait.
            if (curTime - lastSendTime < SPACE_TIME) {
                canSend = false
                if (null != context) {
                    context.toastCenter(R.string.flow_send_often)
                }
            } else {
                lastSendTime = curTime
            }
        }
        return canSend
    }

}
