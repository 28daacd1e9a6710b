/*
 * Prefetches phone info for one-key login during startup, off the main thread, but only when no
 * logged-in user with a non-empty uid exists. The SDK init callback chains into getPhoneInfo, and
 * the phone-info callback resumes the suspended coroutine. run() therefore finishes only when both
 * SDK calls have reported back or five seconds have passed. The outcome is published through
 * startupData.shanYanPreloadSuccess, and LAUNCH_PERF logs time each stage against
 * ApplicationDelegate.sLaunchStart.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.util.Log
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.app.ApplicationDelegate
import com.ixtavan.user.UserConstants
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

class ShanYanTask(
    private val startupData: AppStartupData
): NodeTask() {
    override val runOnMain: Boolean = false

    companion object {
        private const val TAG = "ShanYanTask"
    }

    override suspend fun run() {
        val startTime = System.currentTimeMillis()
        Log.i(
            "LAUNCH_PERF",
            "[Splash > ShanYanTask START] total=${startTime - ApplicationDelegate.sLaunchStart}ms"
        )

        val currentUserInfo = UserConstants.getUserInfo()
        // A logged-in user returns early, so this task never writes shanYanPreloadSuccess on that
        // path.
        if (currentUserInfo != null && currentUserInfo.uid.isNotEmpty()) {
            Log.i(
                "LAUNCH_PERF",
                "[Splash > ShanYanTask SKIP] user logged in total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms"
            )
            return
        }

        // If neither callback arrives within 5000 ms, withTimeoutOrNull cancels the suspension and
        // yields null, and the elvis turns that into false. A late resume on the cancelled
        // continuation is ignored, so a slow SDK simply counts as a failed preload.
        val preloadSuccess = withTimeoutOrNull(5000L) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                OneKeyLoginManager.getInstance()
                    .init(AppConfig.getApplication(), "YOUR_SHANYAN_APP_ID", object : InitListener {
                        override fun getInitStatus(code: Int, result: String?) {
                            XLog.d(TAG, "shanYanInit code:$code result:$result")
                            Log.i(
                                "LAUNCH_PERF",
                                "[Splash > ShanYanTask initSDK callback] diff=${System.currentTimeMillis() - startTime}ms code=$code"
                            )
                            // Phone info is requested whatever init code came back, so a failed
                            // init still ends with the result getPhoneInfo reports.
                            OneKeyLoginManager.getInstance().getPhoneInfo(object : GetPhoneInfoListener {
                                override fun getPhoneInfoStatus(code: Int, result: String?) {
                                    // 1022 marks a successful phone info prefetch
                                    continuation.resume(code == 1022)
                                }
                            })
                        }
                    })
            }
        } ?: false

        // Runs after the timeout or callback has settled, so readers see one final value.
        startupData.shanYanPreloadSuccess.set(preloadSuccess)
        Log.i(
            "LAUNCH_PERF",
            "[Splash > ShanYanTask END] diff=${System.currentTimeMillis() - startTime}ms preloadSuccess=$preloadSuccess total=${System.currentTimeMillis() - ApplicationDelegate.sLaunchStart}ms"
        )
    }
}
