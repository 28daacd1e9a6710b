/*
 * Base for a queued dialog. A subclass does its work in run, opens its dialog in show and frees
 * resources in release. Its progress moves through the state constants held in stateLiveData, and
 * a manager observes that to decide when to show it.
 */
package com.callaria.superclass.dialogtask

import android.os.Looper
import androidx.lifecycle.MutableLiveData

abstract class DialogTask(val name: String, val showType: Int = SHOW_IF_NO_DIALOG_SHOWN_BEFORE) {

    companion object {
        // 普通弹窗，在弹窗队列已经出现过弹窗后，不会再出现
        const val SHOW_IF_NO_DIALOG_SHOWN_BEFORE = 0
        // 总是尝试展示，不受之前是否出现过弹窗的影响
        const val SHOW_ALWAYS = 1

        const val NOT_START = 0
        const val RUNNING = 1
        const val RUN_END = 2
        const val SHOWING = 3
        const val FINISH = 4
    }

    /**
     * Starts at 0, which is NOT_START.
     */
    val stateLiveData = MutableLiveData(0)

    /**
     * 业务 Task 逻辑执行，suspend 方法
     */
    abstract suspend fun run()

    /**
     * 业务开启弹窗展示，返回弹窗是否成功展示
     */
    abstract fun show(): Boolean

    /**
     * 业务 Task 资源释放
     */
    abstract fun release()

    /**
     * 是否需要挂起，暂缓执行
     * @return true 需要挂起
     */
    open fun needPending(): Boolean {
        return false
    }

    fun notifyFinish() {
        setState(FINISH)
    }

    fun setState(state: Int) {
        val curState = stateLiveData.value
        if (curState != null && curState == state) {
            // 状态无变化，不通知
            return
        }
        // Calls on the main thread set the value at once; calls from other threads post it, so
        // observers get the change later on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().thread) { stateLiveData.value = state }
        else { stateLiveData.postValue(state) }
    }

    override fun toString(): String {
        return "DialogTask[${name}]"
    }
}
