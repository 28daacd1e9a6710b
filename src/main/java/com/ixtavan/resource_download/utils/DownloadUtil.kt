/*
 * Downloads a URL over HttpURLConnection into a local file, resuming from the bytes the file
 * already holds. downloadFile wraps this in a LiveData that emits DownloadState updates, while
 * downloadFileSync runs the same steps blocking and without reporting. Both send a Range request
 * from the current file length and reset the file when the server answers with a full 200 body.
 * Both remove the url from tasksQueue when they finish, and isTaskExecuting checks that map.
 */
package com.ixtavan.resource_download.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ixtavan.common_library.utils.XLog
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers

object DownloadUtil {
    val TAG = "DownloadUtil"

    /**
     * Keyed by url; only membership matters to isTaskExecuting.
     */
    val tasksQueue = mutableMapOf<String, Any>()

    data class DownloadState(
        var progress: Int,
        var url: String,
        var status: Int // 0 下载中; -1 下载失败; 1 完成
    )

    /**
     * The block runs on Dispatchers.IO once the LiveData is observed; an empty url emits a single
     * failure state.
     */
    fun downloadFile(url: String, path: String): LiveData<DownloadState> = liveData<DownloadState>(Dispatchers.IO) {
        if (url.isEmpty()) {
            emit(DownloadState(0, url, -1))
            return@liveData
        }
        var randomAccessFile: RandomAccessFile? = null
        var inStream: InputStream? = null
        var progress: Int = 0
        try {
            val u = URL(url)
            val conn: HttpURLConnection = u.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 10 * 1000
            conn.readTimeout = 10 * 1000
            checkDownloadDir(path)
            randomAccessFile = RandomAccessFile(path, "rw")

            // 设置续传起始位置
            var lastPosition = randomAccessFile.length()
            var lastDownSize = lastPosition
            XLog.d(TAG, "lastPosition: $lastPosition")
            randomAccessFile.seek(lastDownSize)
            // Example: a file already holding 500 bytes asks for bytes=500-, and the new data is
            // written after them.
            conn.setRequestProperty("Range", "bytes=${lastDownSize}-")

            val buffer = ByteArray(1024 * 8)
            var num: Int
            val status: Int = conn.responseCode
            XLog.d(TAG, "status=: $status")

            // 416 means the range start is not inside the resource; the partial file is deleted so
            // the next call starts from zero, and this call reports failure.
            if (status == 416) {
                File(path).delete() // 重新下载文件
                // 已下载过
                tasksQueue.remove(url)
                emit(DownloadState(0, url, -1))
                return@liveData
            }

            // A 200 means the server ignored Range and sends the whole file, so existing bytes are
            // dropped rather than the full body being appended after them.
            if (status == HttpURLConnection.HTTP_OK && lastDownSize > 0) {
                randomAccessFile.setLength(0)
                randomAccessFile.seek(0)
                lastPosition = 0
                lastDownSize = 0
            }

            inStream = conn.inputStream
            val fileSize: Int = conn.contentLength // 根据响应获取文件大小
            // contentLength covers this response only, so the bytes kept on disk are added back;
            // it is -1 when unknown.
            val totalSize = fileSize + lastPosition // 关键代码
            XLog.d(TAG, "totalSize: $totalSize")

            while (inStream.read(buffer).also { num = it } != -1) {
                lastDownSize += num // 关键代码

                // Example: 500 bytes kept and a 1500 byte response give totalSize 2000; after 500
                // more bytes lastDownSize is 1000, so current is 50. With an unknown length the
                // last value is kept.
                val current = if (fileSize >= 0 && totalSize > 0) (lastDownSize * 100 / totalSize).toInt() else progress
                randomAccessFile.write(buffer, 0, num)
                if (current != progress) {
                    emit(DownloadState(current, url, 0))
                    progress = current
                }
            }
        } catch (e: Exception) {
            // Any exception, including bad URLs and timeouts, ends with one failure state; finally
            // still closes the streams.
            e.printStackTrace()
            XLog.d(TAG, "${e.message.toString()}")
            emit(DownloadState(0, url, -1))
            return@liveData
        } finally {
            inStream?.close()
            randomAccessFile?.close()
            tasksQueue.remove(url)
        }
        // Reached only when the loop ends without an exception and without the 416 return.
        emit(DownloadState(100, url, 1))
    }

    /**
     * Blocks the calling thread; errors are only logged, so the caller cannot tell success from
     * failure.
     */
    fun downloadFileSync(url: String, path: String) {
        val u = URL(url)
        val conn = u.openConnection() as HttpURLConnection
        var inStream: InputStream? = null
        var randomAccessFile: RandomAccessFile? = null
        try {
            conn.requestMethod = "GET"
            conn.connectTimeout = 10 * 1000
            conn.readTimeout = 10 * 1000
            checkDownloadDir(path)
            randomAccessFile = RandomAccessFile(path, "rw")

            // 设置续传起始位置
            var lastPosition = randomAccessFile.length()
            var lastDownSize = lastPosition
            XLog.d(TAG, "lastPosition: $lastPosition")
            randomAccessFile.seek(lastDownSize)
            conn.setRequestProperty("Range", "bytes=${lastDownSize}-")

            val buffer = ByteArray(1024 * 8)
            var num: Int
            val status: Int = conn.responseCode
            XLog.d(TAG, "status=: $status")

            if (status == 416) {
                File(path).delete() // 重新下载文件
                // 已下载过
                tasksQueue.remove(url)
            }

            if (status == HttpURLConnection.HTTP_OK && lastDownSize > 0) {
                randomAccessFile.setLength(0)
                randomAccessFile.seek(0)
                lastPosition = 0
                lastDownSize = 0
            }

            inStream = conn.inputStream
            val fileSize: Int = conn.contentLength // 根据响应获取文件大小
            val totalSize = fileSize + lastPosition // 关键代码
            XLog.d(TAG, "totalSize: $totalSize")

            while (inStream.read(buffer).also { num = it } != -1) {
                lastDownSize += num
                randomAccessFile.write(buffer, 0, num)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.d(TAG, "${e.message.toString()}")
        } finally {
            inStream?.close()
            randomAccessFile?.close()
            tasksQueue.remove(url)
        }
    }

    fun isTaskExecuting(url: String): Boolean {
        return tasksQueue.containsKey(url)
    }

    /**
     * Creates missing parent directories of the target path before the file is opened.
     */
    fun checkDownloadDir(destFile: String) {
        val file = File(destFile)

        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
    }
}
