/*
 * Saves, reads and clears bitmap files in a "tutor" folder inside the app's private files
 * directory. Saving creates the folder when needed and returns an absolute path, which the reader
 * takes back to decode the image. Clearing runs on an IO coroutine and returns at once.
 */
package com.valdenix.course.aisearch.tutor.imagemark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.callaria.superclass.base.logger.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

object FileCacheUtils {

    private val tutorDirectoryName = "tutor"

    fun clearTutorDirectory(context: Context) {
        // The caller is not told when deletion finishes.
        MainScope().launch(Dispatchers.IO) {
            try {
                val tutorDirectory = File(context.filesDir, tutorDirectoryName)
                if (tutorDirectory.exists() && tutorDirectory.isDirectory) {
                    // listFiles gives null for an unreadable directory, which skips deletion;
                    // subdirectories that still hold files fail to delete and are only logged.
                    tutorDirectory.listFiles()?.forEach { file ->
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

    fun readBitmapFromFile(filePath: String): Bitmap? {
        return try {
            val file = File(filePath)
            if (file.exists()) {
                // decodeFile gives null for data that is not a decodable image.
                BitmapFactory.decodeFile(file.absolutePath)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun saveBitmapToPrivateStorage(context: Context, bitmap: Bitmap): String {
        val tutorDir = File(context.filesDir, tutorDirectoryName)
        if (!tutorDir.exists()) {
            tutorDir.mkdirs()
        }

        // The millisecond timestamp keeps names apart for calls made at different moments.
        val fileName = "marked_${System.currentTimeMillis()}.webp"
        val file = File(tutorDir, fileName)

        file.outputStream().use { fos ->
            bitmap.compress(Bitmap.CompressFormat.WEBP, 75, fos)
            fos.flush()
        }

        return file.absolutePath
    }
}
