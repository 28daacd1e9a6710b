/*
 * Fetches task reminder data for a signed-in user in run and lets TaskRemindManager process it in
 * show. A successful response replaces remindData. A failed call or a signed-out user leaves it
 * unchanged, so show returns false when nothing was ever fetched.
 */
package com.callaria.superclass.ui.home.dialog

import androidx.fragment.app.FragmentActivity

import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.taskremind.TaskRemindManager
import com.callaria.superclass.taskremind.data.TaskRemindData
import com.callaria.superclass.taskremind.service.TaskRemindApiService

import java.lang.ref.WeakReference

/**
 * 任务提醒弹窗Task
 */
class TaskRemindDialogTask(activity: FragmentActivity) : DialogTask("task_remind", 0) {
    private val activityRef = WeakReference(activity)
    private var remindData: TaskRemindData? = null

    /**
     * 执行一些耗时任务, 在协程中运行
     */
    override suspend fun run() {
        if (!SignInUser.getInstance().isSignIn) {
            return
        }
        apiCall {
            APIFactory.getApiService(TaskRemindApiService::class.java).suspendFetchTaskRemind()
        }.let {
            if (it is Success) {
                remindData = it.data
            }
        }
    }

    /**
     * 展示弹窗
     * @return 返回True表示弹出了弹窗
     */
    override fun show(): Boolean {
        // Returns false if the activity has already been collected.
        val activity = activityRef.get() ?: return false
        try {
            remindData?.let {
                TaskRemindManager.instance.processWithTaskRemindData(activity, it, true)
                // The data is processed regardless, but the task counts as shown only when it
                // carries popUpData.
                return it.popUpData != null
            }
        } catch (e: Exception) {
            // Exceptions are reported and the task counts as not shown.
            BuglyUtil.postError(e)
        }
        return false
    }

    /**
     * 释放资源
     */
    override fun release() {

    }
}
