/*
 * Picks app storage directories, preferring app-specific external storage when it is mounted and
 * falling back to internal storage. Private helpers check the mount state and resolve each
 * location; the public methods combine them with the createSubDir and createSubFile extensions.
 * Every path comes from getApplication(), which throws if no Application can be resolved.
 */
package com.valravia.xzkit.core.file

import android.os.Environment
import android.text.TextUtils
import com.valravia.xzkit.core.application.getApplication
import com.lantelor.base.log.XZLog
import java.io.File

class XZFileManager {
    companion object {
        private fun getExternalCacheDir(): File? {
            return if (hasSDCardMounted()) {
                getApplication().externalCacheDir
            } else null
        }

        private fun getExternalFilesDir(type: String?): File? {
            return if (hasSDCardMounted()) {
                if (!TextUtils.isEmpty(type)) {
                    getApplication().getExternalFilesDir(type)
                } else
                    getApplication().getExternalFilesDir(null)
            } else null
        }

        /**
         * A non-empty type names an entry inside filesDir via getFileStreamPath rather than a
         * typed directory; null or empty gives filesDir itself.
         */
        private fun getInnerFilesDir(type: String?): File {
            return if (!TextUtils.isEmpty(type)) {
                getApplication().getFileStreamPath(type)
            } else
                getApplication().filesDir
        }

        private fun hasSDCardMounted(): Boolean {
            try {
                val state: String? = Environment.getExternalStorageState()
                // Only the exact MEDIA_MOUNTED state counts, so read-only storage falls back to
                // internal locations.
                return state != null && state == Environment.MEDIA_MOUNTED
            } catch (e: Exception) {
                XZLog.e("XZFileManager") {
                    "hasSDCardMounted error ${e.localizedMessage}"
                }
                return false
            }
        }

        /**
         * 缓存目录
         */
        fun getCacheDir():File{
            return getExternalCacheDir() ?: getApplication().cacheDir
        }

        /**
         * 应用内私有文件目录
         */
        fun getAppFilesDir(type: String?): File {
            return getExternalFilesDir(type) ?: getInnerFilesDir(type)
        }

        fun getAppFile(type: String?, fileName: String, createWhileNonExists: Boolean): File {
            return getAppFilesDir(type).createSubFile(fileName, createWhileNonExists)
        }

        /**
         * 获取对外公开的目录，但不是公用相册
         */
        fun getOutFileDir(type: String = ""): File {
            val baseDir = try {
                // The parent of the external files dir is the app's external root, so "out" sits
                // beside "files"; a null parentFile throws on this call and lands in the catch.
                getAppFilesDir("").parentFile.createSubDir("out", true)
            } catch (e: Exception) {
                //外部空间不可用，直接返回私有空间
                return getAppFilesDir(type)
            }
            // For example, type "logs" yields <root>/out/logs, while a blank type returns out
            // itself.
            return if (type.isNotBlank()) baseDir.createSubDir(type, true) else baseDir
        }
    }
}
