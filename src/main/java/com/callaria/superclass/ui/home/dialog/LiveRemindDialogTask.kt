/*
 * Fetches popup reminders for suspended live courses and shows them on the given activity. run
 * sends the network request only for a signed-in user and appends any non-empty reminder list to
 * popUpRemindList. show later hands that list to LivingReminderRequest and reports whether a popup
 * appeared, so it sees reminders only after run has completed.
 */
package com.callaria.superclass.ui.home.dialog

import androidx.fragment.app.FragmentActivity

import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.api.LaunchApiService
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData
import com.callaria.superclass.common.livingreminder.util.LivingReminderRequest
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall

import java.lang.ref.WeakReference

/**
 * 直播提醒弹窗Task
 *
 * @param activity 当前Activity
 */
class LiveRemindDialogTask(activity: FragmentActivity) : DialogTask("live_remind", 0) {
    /**
     * Held weakly so the task does not keep the activity alive; show returns false once it has
     * been collected.
     */
    private val activityRef = WeakReference(activity)
    private var popUpRemindList = mutableListOf<LivingSuspendCourseData.PopUpRemind>()

    /**
     * 执行一些耗时任务, 在协程中运行
     */
    override suspend fun run() {
        if (!SignInUser.getInstance().isSignIn()) {
            return
        }

        apiCall {
            APIFactory.getApiService(LaunchApiService::class.java).getLiveSuspendCourse()
        }.let {
            if (it is Success) {
                if (it.data.popUpRemindList != null) {
                    it.data.popUpRemindList?.let { it1 ->
                        if (it1.isNotEmpty()) {
                            // Appends without clearing, so each successful run adds to entries
                            // already stored.
                            popUpRemindList.addAll(it1)
                        }
                    }
                }
            }
        }
    }

    /**
     * 展示弹窗
     *
     * @return 返回True表示弹出了弹窗
     */
    override fun show(): Boolean {
        val activity = activityRef.get() ?: return false
        try {
            return LivingReminderRequest().executePopUpRemind(activity, popUpRemindList)
        } catch (e: Exception) {
            // Any exception is reported here and falls through to return false, so the task counts
            // as not shown.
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
