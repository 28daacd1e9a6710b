/*
 * Keeps a registry of preload tasks by key and creates, starts and cancels them. Tasks remove
 * themselves through removeTask when they finish. Also holds the shared preload size, cancel
 * message and log tag.
 */
package com.framework.syrabex.ttplayer

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ss.ttvideoengine.TTVideoEngine
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object TTPreloadUtil {

    const val TAG = "TTPreloadUtil"

    const val PRELOAD_SIZE = 800L * 1024L // 预加载 800K 数据

    // 记录所有的预加载任务
    private val tasks = ConcurrentHashMap<String, TTPreloadTask>()

    const val CANCEL_MSG = "cancel"



    fun cancelAll() {
        // Each tracked task reports its pending items as cancelled without per-item engine
        // cancels. The engine's whole preload queue is then cleared in one call.
        tasks.values.forEach { it.cancel(false) }
        TTVideoEngine.cancelAllPreloadTasks()
    }

    fun cancelTask(taskKey: String) {
        tasks[taskKey]?.cancel(true)
    }

    /**
     * Serializes the check and the directory creation across threads.
     */
    @Synchronized
    fun checkCacheDir() {
        // 检查预加载缓存 Path 是否存在
        val file = File(AppConfig.application.cacheDir, "video_cache")
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    fun log(msg: String) {
        XLog.d(TAG, msg)
    }

    fun preloadVideos(
        taskKey: String?,
        videoItems: List<VideoItem>,
        listener: IPreloadListener
    ): String {
        val key = taskKey ?: UUID.randomUUID().toString()
        // An existing task under the key is reused as is, with its original items. putIfAbsent
        // keeps the first task if two callers create one at the same time.
        val task = tasks[key] ?: TTPreloadTask(videoItems.toSet(), key).let {
            tasks.putIfAbsent(key, it) ?: it
        }
        // A new listener replaces the old one, and start on a task that has already started does
        // nothing more.
        task.listener = listener
        task.start()
        return key
    }

    fun removeTask(taskKey: String) {
        tasks.remove(taskKey)
    }
}
