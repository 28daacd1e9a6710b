/*
 * Hands out one shared download-and-unzip task for each combination of course name, version and
 * URL, creating it on first request. The synchronized lookup keeps concurrent callers from
 * creating two tasks for the same key.
 */
package com.ixtavan.syrabex.confucianism.download

import android.text.TextUtils
import com.ixtavan.common_library.utils.XLog
import java.util.concurrent.ConcurrentHashMap

/**
 * 资源管理类 通过getCourseResourceDownloadTask 获取 CourseResourceDownloadAndUnzipTask，调用CourseResourceDownloadAndUnzipTask.start() 即开始下载。
 */
object CourseResourceLoadManager {

    private const val TAG = "CourseResourceLoadManager"
    private val mDownloadTaskMap: MutableMap<String, CourseResourceDownloadAndUnzipTask> = ConcurrentHashMap()

    @Synchronized
    fun getCourseResourceDownloadTask(
            name: String,
            filePath: String, url: String,
            version: Long
    ): CourseResourceDownloadAndUnzipTask? {
        XLog.d(TAG, "name=$name,filePath=$filePath,url=$url,version=$version")
        // Empty strings or a negative version give null; a version of 0 is accepted.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(url) || version < 0) {
            XLog.d(TAG, "getCourseResourceDownloadTask -> params error")
            return null
        }
        // Example: name "a", version 12, url "u" give the key "a12u". filePath is not part of the
        // key, so a later call with another path gets the task built with the first path.
        val files = name + version + url
        val downloadTask =
                if (mDownloadTaskMap.containsKey(files)) mDownloadTaskMap[files]
                else {
                    mDownloadTaskMap[files] = CourseResourceDownloadAndUnzipTask(name, filePath, url, version)
                    mDownloadTaskMap[files]
                }
        return downloadTask
    }
}
