/*
 * Waits on the main thread until an Activity arrives through setActivity, then routes by login
 * state. A user with a non-empty uid opens the evaluation screen with request code 1. Otherwise
 * the login screen opens with the preload flag from AppStartupData, and the current activity
 * finishes with no transition. run and setActivity may happen in either order, because the
 * deferred holds the activity until it is awaited.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.app.Activity
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.app.ApplicationDelegate
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.CompletableDeferred

/**
 * 跳转下一步任务 - runOnMain = true
 *
 * 场景：根据用户登录状态跳转到不同页面
 * 特点：依赖外部传入的 Activity
 */
class GotoNextTask(
    private val startupData: AppStartupData
) : NodeTask() {

    companion object {
        private const val TAG = "GotoNextTask"
    }

    override val runOnMain = true

    /**
     * Completed at most once: a second setActivity call is ignored, because complete returns false
     * on an already completed deferred.
     */
    private val activityDeferred = CompletableDeferred<Activity>()

    override suspend fun run() {
        Log.i("LAUNCH_PERF", "[Splash > GotoNextTask] total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms")
        // Suspends without blocking the main thread until setActivity completes the deferred.
        val activity = activityDeferred.await()

        val userInfo = UserConstants.getUserInfo()
        XLog.d(TAG, "gotoNext user:$userInfo isPad:${RouterPath.ISPAD}")

        if (userInfo != null && userInfo.uid.isNotEmpty()) {
            Log.i("LAUNCH_PERF", "[Splash > GotoNextTask -> EVALUATION] total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms")
            // In this branch the splash activity is not finished here.
            ARouter.getInstance().build("/app/EvaluationInitActivity").navigation(activity, 1)
        } else {
            ARouter.getInstance()
                .build(RouterPath.getLoginPath())
                .withBoolean("pre_load_phone_status", startupData.shanYanPreloadSuccess.get())
                .navigation(activity)
            Log.i("LAUNCH_PERF", "[Splash > GotoNextTask FINISH] total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms")
            activity.finish()
            // Zero for both resources turns off the enter and exit animations for this finish.
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * 由外部调用，传入 Activity
     */
    fun setActivity(activity: Activity) {
        activityDeferred.complete(activity)
    }
}
