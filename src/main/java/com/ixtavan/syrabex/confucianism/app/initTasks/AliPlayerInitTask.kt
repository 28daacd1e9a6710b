/*
 * Enables the Aliyun player's local video cache in a folder under the app's internal files
 * directory and sets its cache clear rules. It then routes the player's error-level log output to
 * XLog and logs the time the whole setup took.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.util.Log
import com.aliyun.player.AliPlayerGlobalSettings
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.common_library.utils.XLog
import com.cicada.player.utils.Logger
import java.io.File

/**
 * 阿里播放器初始化任务 - runOnMain = false
 */
class AliPlayerInitTask : NodeTask() {
    override val runOnMain = false

    override suspend fun run() {
        val start = System.currentTimeMillis()
        val context = AppConfig.application

        // 确保缓存目录存在
        val cacheDir = File(context.filesDir.absolutePath + File.separator + "live_video_cache")
        // The directory is created before its path goes to the player; the result of mkdirs is not
        // checked.
        if (!cacheDir.exists()) cacheDir.mkdirs()

        AliPlayerGlobalSettings.enableLocalCache(true, 3072, cacheDir.absolutePath)
        AliPlayerGlobalSettings.setCacheFileClearConfig(0, 3072, 200)

        Logger.getInstance(context).enableConsoleLog(true)
        Logger.getInstance(context).setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_ERROR)
        // Each message is forwarded to XLog under the Aliyun tag with its level name, which prints
        // null when code is null.
        Logger.getInstance(context).setLogCallback { code, msg ->
            XLog.d("Aliyun", "level:${code?.name} msg:$msg")
        }
        Log.i("LAUNCH_PERF", "[Splash > AliPlayerInitTask] ${System.currentTimeMillis() - start}ms")
    }
}
