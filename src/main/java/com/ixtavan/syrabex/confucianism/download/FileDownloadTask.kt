/*
 * Downloads one URL into one file with HTTP range resume, and reports status plus an integer
 * percent to weakly held listeners. startDownload reads the recorder's status and chooses among
 * four paths: keep the finished file, resume from the current file length, clear the file and
 * restart, or only notify. start launches download on the IO dispatcher, which writes the file,
 * updates the recorder and notifies listeners. mDownloading marks a running coroutine, so repeated
 * starts notify instead of launching a second download.
 */
package com.ixtavan.syrabex.confucianism.download

import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.resource_download.utils.DownloadUtil
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FileDownloadTask(url: String, path: String) {
    private val mFileUrl = url
    private val mFilePath = path
    /**
     * Holds the status for this path; every state decision in this class reads it rather than a
     * local field.
     */
    private val mFileDownloadTaskRecorder: FileDownloadTaskRecorder =
        FileDownloadTaskRecorder(path)

    /**
     * Keyed by listener hashCode and held weakly, so a collected listener is skipped when
     * notifying but its entry stays in the map.
     */
    private val mDownloadListenerMap: MutableMap<Int, WeakReference<FileDownloadListener>> =
        ConcurrentHashMap()

    /**
     * Last percent computed by download; it is 0 until the first progress change and is sent with
     * every notification.
     */
    private var mDownloadProcess = 0

    /**
     * True from start() until download finishes or the exception handler runs.
     */
    internal val mDownloading = AtomicBoolean(false)

    val fileDownloadStatus get() = mFileDownloadTaskRecorder.fileDownloadStatus

    // 启动下载
    @Synchronized
    fun startDownload() {
        XLog.d(TAG, "startDownload mFileUrl=$mFileUrl  this=${this.hashCode()}")

        if (mFileUrl.isEmpty()) {
            XLog.d(TAG, "startDownload mFileUrl isEmpty")
            mFileDownloadTaskRecorder.refreshFileDownloadStatus(
                mFilePath,
                FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR
            )
            notifyAllListener()
            return
        }

        // A previous error discards the partial bytes, so the next download starts at offset 0
        // instead of resuming.
        if (mFileDownloadTaskRecorder.fileDownloadStatus == FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR) {
            FileUtils.clearFile(mFilePath)
        }

        val tempStatus = mFileDownloadTaskRecorder.fileDownloadStatus

        XLog.d(TAG, "startDownload FileDownloadStatus=${tempStatus.name}")
        when (tempStatus) {
            FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS -> {
                // A success record is trusted only while the file exists and is non-empty; if the
                // file was deleted, start() runs again and appends from length 0.
                val needDownload = !checkFileComplete(mFilePath)
                if (needDownload) {
                    start()
                } else {
                    notifyAllListener()
                }
            }

            // The status says downloading but no coroutine in this task is running, so a new one
            // is launched and resumes from the file's current length.
            FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOADING -> {
                if (mDownloading.get()) {
                    notifyAllListener()
                } else {
                    start()
                    notifyAllListener()
                }
            }

            // A pause keeps the partial file, so download resumes from its length.
            FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_PAUSE -> {
                start()
            }

            FileDownloadStatus.DOWNLOAD_STATUS_INIT,
            FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR -> {
                if (mDownloading.get()) {
                    notifyAllListener()
                } else {
                    FileUtils.clearFile(mFilePath)
                    start()
                }
            }

            else -> {
                // Any other status only reports the current state.
                notifyAllListener()
            }
        }
    }

    private fun checkFileComplete(path: String): Boolean {
        val file = File(path)
        // Only existence and a non-zero length are checked; the size is not compared with the
        // server.
        return file.exists() && file.length() > 0
    }

    private fun start() {
        XLog.d(TAG, "start")
        // Set before the launch so a startDownload call made before the coroutine begins already
        // sees the task as busy.
        mDownloading.set(true)
        // download catches Exception itself, so this handler only sees Throwables that are not
        // Exceptions.
        val exceptionHandler = CoroutineExceptionHandler {
                _, throwable ->
            XLog.d(TAG, "start error ${throwable.message}")
            mDownloading.set(false)
        }

        // A new scope is created for each start and is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            download(mFileUrl, mFilePath)
        }
    }

    // 添加文件下载监听
    @Synchronized
    fun addFileDownloadListener(listener: FileDownloadListener) {
        // Re-adding the same listener is ignored; a different listener with an equal hashCode
        // replaces the earlier entry.
        if (mDownloadListenerMap.containsKey(listener.hashCode()) && mDownloadListenerMap[listener.hashCode()]?.get() == listener) {
            return
        }
        mDownloadListenerMap[listener.hashCode()] = WeakReference(listener)
    }

    private suspend fun download(fileUrl: String, filePath: String) {
        var inputStream: InputStream? = null
        var accessFile: RandomAccessFile? = null
        try {
            mDownloading.set(true)
            val url = URL(fileUrl)
            val httpURLConnection = url.openConnection() as HttpURLConnection
            httpURLConnection.requestMethod = "GET"
            httpURLConnection.connectTimeout = 10000
            httpURLConnection.readTimeout = 10000
            DownloadUtil.checkDownloadDir(filePath)
            accessFile = RandomAccessFile(filePath, "rw")
            // The resume offset is the bytes already on disk; e.g. 4096 bytes gives Range
            // bytes=4096- and writing from offset 4096.
            var lastPosition = accessFile.length()
            XLog.d(TAG, "lastPosition: $lastPosition")
            accessFile.seek(lastPosition)
            httpURLConnection.setRequestProperty("Range", "bytes=$lastPosition-")
            val buffer = ByteArray(8192)
            var read: Int
            // Reading responseCode sends the request, so the Range header must already be set.
            val status = httpURLConnection.responseCode
            XLog.d(TAG, "status=$status")
            // 416 means the range cannot be served. The file is deleted, and the method returns
            // early, skipping the final success step.
            if (status == 416) {
                mDownloading.set(false)
                File(filePath).delete()
                //416：删除本地文件并标记为错误，下次启动时重新下载
                mFileDownloadTaskRecorder.refreshFileDownloadStatus(
                    mFilePath,
                    FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR
                )
                XLog.d(TAG, "error = 416")
                notifyAllListener()
                return
            }
            // A 200 answer to a range request carries the whole body; truncating first stops it
            // from being appended after the old bytes.
            if (status == HttpURLConnection.HTTP_OK && lastPosition > 0) {
                accessFile.setLength(0)
                lastPosition = 0
                accessFile.seek(0)
            }
            mDownloading.set(true)
            mFileDownloadTaskRecorder.refreshFileDownloadStatus(
                mFilePath,
                FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOADING
            )
            inputStream = httpURLConnection.inputStream
            // contentLength counts only the bytes still to come, so adding the offset gives the
            // full size; e.g. 4096 + 6000 = 10096. An unknown length is -1.
            val totalSize = httpURLConnection.contentLength + lastPosition
            val sizeKnown = httpURLConnection.contentLength >= 0
            XLog.d(TAG, "totalSize=$totalSize")
            var lastProcess = 0
            while (inputStream.read(buffer).also { read = it } != -1) {
                lastPosition += read
                // With 5048 of 10096 bytes written, the percent is 5048*100/10096 = 50. With an
                // unknown size it stays at lastProcess, so no progress notifications are sent.
                val process = if (sizeKnown) (lastPosition * 100 / totalSize).toInt() else lastProcess
                accessFile.write(buffer, 0, read)
                // Listeners are notified only when the integer percent changes.
                if (process != lastProcess) {
                    XLog.d(TAG, "progress=$process")
                    mDownloadProcess = process
                    mFileDownloadTaskRecorder.refreshFileDownloadStatus(
                        mFilePath,
                        FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOADING
                    )
                    lastProcess = process
                    notifyAllListener()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.d(TAG, e.message.toString())
            // HTTP error codes other than 416 make inputStream throw and end up here. The partial
            // file is kept, and the next startDownload clears it.
            mFileDownloadTaskRecorder.refreshFileDownloadStatus(
                mFilePath,
                FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR
            )
        } finally {
            inputStream?.close()
            accessFile?.close()
        }
        // Reaching the end of the stream without an error marks the file as complete.
        if (mFileDownloadTaskRecorder.fileDownloadStatus != FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR) {
            mFileDownloadTaskRecorder.refreshFileDownloadStatus(
                mFilePath,
                FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS
            )
        }

        notifyAllListener()
        // The flag is cleared only after the final notification.
        mDownloading.set(false)
    }

    /**
     * The status is read from the recorder at call time, and every listener gets the same percent.
     */
    private fun notifyAllListener() {
        for (listener in mDownloadListenerMap.values) {
            listener.get()?.onStatusListener(mFileDownloadTaskRecorder.fileDownloadStatus, mDownloadProcess)
        }
    }

    companion object {
        const val TAG = "FileDownloadTask"
    }
}
