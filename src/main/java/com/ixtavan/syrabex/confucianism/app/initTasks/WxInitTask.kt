package com.ixtavan.syrabex.confucianism.app.initTasks

import android.util.Log
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.share.common_share.ShareApplication

/**
 * 微信 SDK 注册任务 - runOnMain = false
 */
class WxInitTask : NodeTask() {
    override val runOnMain = false

    override suspend fun run() {
        val start = System.currentTimeMillis()
        // Registers the app with WeChat; share and login read ShareApplication.api afterwards.
        ShareApplication.init(AppConfig.getApplication())
        Log.i("LAUNCH_PERF", "[Splash > WxInitTask] ${System.currentTimeMillis() - start}ms")
    }
}
