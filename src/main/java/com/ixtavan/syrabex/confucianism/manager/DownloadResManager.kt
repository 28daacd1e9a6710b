/*
 * Decides whether a course question's resources still need downloading by checking for index.html
 * in a per-course, per-question folder under the app's private files directory. The shared
 * instance is created lazily under a lock.
 */
package com.ixtavan.syrabex.confucianism.manager

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import java.io.File

class DownloadResManager {

    companion object {

        @get:JvmName("lazyInstance")
        private val instance: DownloadResManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadResManager()
        }

        const val TAG = "DownloadResManager"

        fun getInstance() = instance
    }

    fun checkNeedDownload(courseId: Int, questionId: Int): Boolean {
        val basePath = getFolderPath(courseId, questionId)
        val path = basePath + "index.html"
        XLog.d(TAG, "path : $path")
        val file = File(path)
        if (file.exists()) {
            return false
        }
        XLog.d(TAG, "index don't exist")
        return true
    }

    fun getFolderPath(courseId: Int, questionId: Int): String {
        val app = AppConfig.application
        // The path ends with a separator so a file name can be appended directly; for example,
        // courseId 3 and questionId 7 give filesDir/courseRes/3/7/.
        return app.filesDir.toString() + File.separator + "courseRes" + File.separator + courseId.toString() + File.separator + questionId.toString() + File.separator
    }

}
