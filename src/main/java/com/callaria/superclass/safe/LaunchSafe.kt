/*
 * Runs a one-shot 15-second watchdog that calls a caller-supplied action unless it is stopped
 * first. restartTimer cancels any pending task and schedules a fresh one through startTimer, while
 * stopTimer cancels it and records why. A volatile flag in the companion object is set once an
 * action fires, and from then on restartTimer in every instance returns at once. The timer methods
 * lock on the instance, and a firing task takes the same lock before acting.
 */
package com.callaria.superclass.safe

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import java.util.Timer
import java.util.TimerTask

class LaunchSafe {

    companion object {
        const val closeTypeOnPause = "onPause"
        const val closeTypeOnDestroy = "onDestroy"
        const val closeTypeOnPrivacyPolicyShow = "onPrivacyPolicyShow"
        const val restartTypeOnResume = "onResume"
        const val restartTypeOnPrivacyPolicyDismiss = "onPrivacyPolicyDismiss"

        @Volatile
        private var alreadyDoExecuteProtect: Boolean = false //是否已经触发了执行保护
        private const val timeoutMillis: Long = 15 * 1000 //超过多少时间就触发保护

        @JvmStatic
        fun isAlreadyDoExecuteProtect() = alreadyDoExecuteProtect

        @JvmStatic
        fun setAlreadyDoExecuteProtect() {
            alreadyDoExecuteProtect = true
        }
    }

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var timerRunning = false
    private val tag = LaunchSafe::class.java.simpleName

    private var lastCloseType: String = ""
    private var lastRestartType: String = ""

    @Synchronized
    private fun startTimer(doAction: () -> Unit) {
        if (!timerRunning) {
            timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    synchronized(this@LaunchSafe) {
                        // A task that was cancelled or replaced while it waited for the lock must
                        // not fire, and the identity check against timerTask filters out both
                        // cases.
                        if (timerTask !== this || !timerRunning) return
                        MyLogger.d(tag, "startTimer: run action")
                        doAction.invoke()
                        alreadyDoExecuteProtect = true
                        timerRunning = false
                    }
                }
            }
            timerTask = task
            timer?.schedule(task, timeoutMillis)
            timerRunning = true
        }
    }

    @Synchronized
    fun restartTimer(restartType: String, doAction: () -> Unit) {
        lastRestartType = restartType

        //已经进行了执行保护, 直接return
        if (alreadyDoExecuteProtect) {
            MyLogger.d(tag, "restartTimer: alreadyDoExecuteProtect")
            return
        }

        MyLogger.d(tag, "restartTimer: $restartType");

        // "self" tells stopTimer not to overwrite lastCloseType, because the check below still
        // needs it.
        stopTimer("self")
        //1. 如果是隐私协议弹窗关闭之后的restart, 跳过本次restart
        if (lastCloseType == closeTypeOnPrivacyPolicyShow && restartType == restartTypeOnResume) {
            lastCloseType = ""
            MyLogger.d(tag, "restartTimer: skip restartTimer")
            return
        }

        //其他情况, 正常restart
        startTimer(doAction)
    }

    @Synchronized
    fun stopTimer(closeType: String) {
        if (closeType != "self") {
            lastCloseType = closeType
            MyLogger.d(tag, "stopTimer $closeType")
        }
        timerTask?.cancel()
        timer?.cancel()
        timerRunning = false
    }

    /**
     * This reports lastRestartType, which is recorded even when restartTimer returns early.
     */
    fun trackQuestion(){
        MyLogger.d("LaunchSafe--", "trackQuestion $lastRestartType")
        Tracker.d("执行启动问题防护").withString("restartType", lastRestartType).track()
    }
}
