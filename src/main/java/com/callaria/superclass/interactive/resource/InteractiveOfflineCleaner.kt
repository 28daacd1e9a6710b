/*
 * Deletes cached interactive-question offline resource entries whose last-modified time is older
 * than a fixed age. checkAndClean hands the scan to ThreadManager's IO thread, so the caller does
 * not wait on disk work. checkNormalInteractive then lists only the top-level entries of the
 * resource root directory. It deletes each stale entry through FileUtil and logs every outcome,
 * including a missing or empty root.
 */
package com.callaria.superclass.interactive.resource

import com.valdenix.superclass.zwebview.resource.InteractiveLocalResChecker
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.base.utils.FileUtil
import com.callaria.superclass.gtlog.LiveLog
import java.io.File

/**
 * 互动题离线包滞留清理
 */
object InteractiveOfflineCleaner {

    const val TAG = "InteractiveOfflineCleaner"

    /**
     * 检测互动题离线包，对滞留过久的离线包进行清理
     */
    fun checkAndClean() {
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO) {
            checkNormalInteractive()
        }
    }

    /**
     * 检测普通互动题离线包
     */
    private fun checkNormalInteractive() {
        val resRootDir = File(InteractiveLocalResChecker.RES_ROOT_DIR)
        if (!resRootDir.exists()) {
            LiveLog.record(TAG, "互动题离线包定期清理: 普通互动题，缓存目录不存在")
            return
        }
        val files = resRootDir.listFiles()
        if (files.isNullOrEmpty()) {
            LiveLog.record(TAG, "互动题离线包定期清理: 普通互动题，无缓存")
            return
        }
        // 259200 * 1000L is 259,200,000 ms, or 72 hours, and the L suffix keeps the product in
        // Long.
        val maxCacheTime = 259200 * 1000L
        val currentTime = System.currentTimeMillis()
        LiveLog.record(TAG, "互动题离线包定期清理: 普通互动题，当前时间=$currentTime, 最大离线时间=$maxCacheTime")
        files.forEach {
            val cacheTime = it.lastModified()
            // The comparison is strict, so an entry modified exactly 72 hours ago is kept and one
            // modified 73 hours ago is deleted.
            if (currentTime - cacheTime > maxCacheTime) {
                FileUtil.deleteFolderFile(it.absolutePath, true)
                LiveLog.record(TAG, "互动题离线包定期清理: 普通互动题，删除——cacheTime=$cacheTime, file=${it.absolutePath}")
            }
        }
        LiveLog.record(TAG, "互动题离线包定期清理: 普通互动题定期清理结束")
    }
}
