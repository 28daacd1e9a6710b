/*
 * Exposes one entry point for the video engine: one-time SDK setup with a disk cache, turning
 * engine log forwarding to a caller's ILogger on and off, starting and cancelling URL preload
 * batches, and tagging app logs with a user id. Preload calls go to TTPreloadUtil, which keeps the
 * running TTPreloadTask objects by task key. initVodSDK does its work in a launched coroutine, so
 * the cache directory and Env config may not exist yet when it returns.
 */
package com.framework.syrabex.ttplayer

import android.content.Context
import android.text.TextUtils
import com.ixtavan.common_library.utils.XLog
import com.pandora.common.applog.AppLogWrapper
import com.pandora.common.env.Env
import com.pandora.common.env.config.Config
import com.pandora.common.env.config.VodConfig
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//预加载取消
const val PRELOAD_CANCEL = 1

//预加载成功
const val PRELOAD_SUCCESS = 0;

//预加载失败
const val PRELOAD_FAIL = 2;

object TTPlayerApi {

    private fun emitLog(logger: ILogger, log: String) {
        logger.onLog(log)
    }

    /**
     * 取消预加载，如果没有任何参数，则意味着所有任务全部取消
     * @param taskKey 关联的预加载任务的 key
     */
    fun cancelPreload(taskKey: String? = null) {
        // A null key cancels every tracked task and the engine's own queue. A key that matches no
        // tracked task does nothing.
        if (taskKey != null) {
            TTPreloadUtil.cancelTask(taskKey)
        } else {
            TTPreloadUtil.cancelAll()
        }
    }

    /**
     * 关闭内部日志
     */
    fun closeLog() {
        // Mirrors openLog, which passes 1 instead of 0 as the second argument and installs a
        // listener; clearing the listener stops forwarding to the ILogger.
        TTVideoEngineLog.setLogNotifyLevel(1, 0)
        TTVideoEngineLog.setListener(null)
    }

    fun initPreloadConfig(maxParallelNum: Int) {
        // Sets an engine-wide option from the caller's value; it is not tied to any single preload
        // task.
        TTVideoEngine.setIntValue(11, maxParallelNum)
    }

    fun initVodSDK(
        context: Context?,
        appId: String?,
        appName: String?,
        appChannel: String?,
        appVersion: String?,
        licenseUri: String?
    ) {
        // Any exception thrown during the background setup is logged here and is not passed back
        // to the caller.
        val handler = CoroutineExceptionHandler { _, exception ->
            XLog.d("TTPlayerApi", "initAliPlayerCache error -> ${exception.message}")
        }

        // Runs on the IO dispatcher, so the directory creation and Env.init happen off the calling
        // thread and may finish after initVodSDK returns.
        CoroutineScope(Dispatchers.IO + handler).launch {
            // Uses the same directory name that TTPreloadUtil.checkCacheDir recreates before each
            // preload start.
            val cacheDir = File(context!!.cacheDir, "video_cache")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }

            //最大 300M
            val vodConfig = VodConfig.Builder(context)
                .setCacheDirPath(cacheDir.absolutePath)
                .setMaxCacheSize(300 * 1024 * 1024)
            TTVideoEngine.setIntValue(33, 1)
            TTVideoEngine.setIntValue(1154, 1)
            Env.init(
                Config.Builder()
                    .setApplicationContext(context)
                    .setAppID(appId)
                    .setAppName(appName)
                    .setAppVersion(appVersion)
                    .setAppChannel(appChannel)
                    .setLicenseUri(licenseUri)
                    .setVodConfig(vodConfig.build())
                    .build()
            )

        }
    }

    fun openLog(logger: ILogger) {
        TTVideoEngineLog.setLogNotifyLevel(1, 1)
        TTVideoEngineLog.setListener { logInfo ->
            emitLog(logger, logInfo)
        }
    }

    /**
     * An empty list completes at once with an empty result and returns "" instead of a task key,
     * so no task is created. Otherwise the returned key is the given one or a generated UUID.
     */
    fun preloadUrls(videoItems: List<VideoItem>, taskKey: String?, listener: IPreloadListener): String {
        if (videoItems.isEmpty()) {
            listener.onPreloadDone(emptyList())
            return ""
        }
        return TTPreloadUtil.preloadVideos(taskKey, videoItems, listener)
    }

    fun setUserId(context: Context, userId: String) {
        XLog.d("TTPlayerApi", "userId = $userId")
        val appLog = AppLogWrapper.getAppLogInstance()
        // Nothing is set when no app log instance exists or the id is empty, but the id is logged
        // either way.
        if (appLog != null && !TextUtils.isEmpty(userId)) {
            appLog.setUserUniqueID(userId)
        }
    }
}
