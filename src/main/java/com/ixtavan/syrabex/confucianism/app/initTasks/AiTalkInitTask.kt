/*
 * Builds an AITalk configuration from the current user's uid, the debug flag and the app's channel
 * id, then initialises the AITalk environment once off the main thread and logs the time taken
 * under the LAUNCH_PERF tag.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.util.Log
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.syrabex.confucianism.app.InitManager
import com.ixtavan.user.UserConstants
import com.syrabex.platform.iAITalk.AITalkConfig
import com.syrabex.platform.iAITalk.AITalkEnv

/**
 * AITalk 环境初始化任务 - runOnMain = false
 */
class AiTalkInitTask : NodeTask() {
    override val runOnMain = false

    override suspend fun run() {
        val start = System.currentTimeMillis()
        // The log level is fixed at DEBUG and logging is always enabled, whatever
        // AppConfig.isDebug says, because that flag only feeds setDebug.
        val config = AITalkConfig.Builder()
            .setUid(UserConstants.getUserInfo().uid)
            .setDebug(AppConfig.isDebug)
            .setLogLevel(AITalkConfig.LogLevel.DEBUG)
            .setAppType(5)
            .setAppVersion("14000")
            .enableLog(true)
            .setAppChannel(InitManager.app.getChannelId())
            .build()

        AITalkEnv.init(config)
        Log.i("LAUNCH_PERF", "[Splash > AiTalkInitTask] ${System.currentTimeMillis() - start}ms")
    }
}
