/*
 * Keeps rendered news-feed images as PNG files in a "newsfeed" folder under the app's internal
 * files directory. saveBitmapToPrivateStorage creates the folder when needed and writes each
 * bitmap under a timestamped name. clearNewsFeedImageDirectory empties the folder on a background
 * IO coroutine.
 */
package com.valdenix.course.schoolinspector.inspectoragain.utils

import android.content.Context
import android.graphics.Bitmap
import com.callaria.superclass.base.logger.MyLogger
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object NewsFeedImageFileCacheUtils {
    private const val directoryName = "newsfeed"

    fun clearNewsFeedImageDirectory(context: Context) {
        // This runs on an unscoped MainScope with the IO dispatcher, so the call returns at once
        // and deletion finishes later, and exceptions are only printed.
        MainScope().launch(Dispatchers.IO) {
            try {
                val dir = File(context.filesDir, directoryName)

                if (!dir.exists() || !dir.isDirectory) {
                    // 目录不存在或不是目录，不需要删除
                    return@launch
                }

                val files = dir.listFiles()
                if (files != null) {
                    // Only direct children are removed; File.delete fails on a non-empty
                    // subfolder, and that failure is only logged.
                    for (file in files) {
                        if (!file.delete()) {
                            MyLogger.w("FileUtils", "Failed to delete: ${file.absolutePath}")
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 保存位图至应用私有存储空间
     * @param context 上下文
     * @param bitmap 要保存的位图
     * @return 文件的绝对路径
     */
    fun saveBitmapToPrivateStorage(context: Context, bitmap: Bitmap): String {
        // 获取应用私有目录
        val dir = File(context.filesDir, directoryName)
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder can't be made, opening the stream
            // below throws to the caller.
            dir.mkdirs()
        }

        // 创建文件对象
        val fileName = "news_feed_image_${System.currentTimeMillis()}.png"
        val file = File(dir, fileName)

        // 将位图写入文件
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 75, out)
            out.flush()
        }

        return file.absolutePath
    }
}
