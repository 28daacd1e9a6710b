/*
 * Process-wide registry that maps a path-and-URL pair to one FileDownloadTask, so every request
 * for the same file shares one download and its listeners. startDownload looks up or creates the
 * task, registers the listener and starts it unless the recorded status is downloading.
 * syncStartDownload wraps that call in MyAsyncToSyncConverter, so a coroutine suspends until
 * error, success or pause arrives. Tasks are held weakly: a task that nothing else keeps can be
 * collected, and the next lookup for that key builds a new one.
 */
package com.ixtavan.syrabex.confucianism.download

import com.ixtavan.common_library.utils.MyAsyncToSyncConverter
import com.ixtavan.common_library.utils.XLog
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object FileDownloadTaskManager {

    private const val TAG = "FileDownloadTaskManager"

    private val mFileDownloadTaskMap: MutableMap<String, WeakReference<FileDownloadTask>> =
        ConcurrentHashMap()

    /**
     * 开始下载
     */
    fun startDownload(path: String, url: String, listener: FileDownloadListener) {
        val key = getKey(path, url)

        XLog.d(TAG, "startDownload filePath=$path")
        XLog.d(TAG, "startDownload downloadUrl=$url")
        val task = getTask(key, url, path)
        task.addFileDownloadListener(listener)
        // Only the recorded status is checked here; inside startDownload the task decides again
        // between resuming, restarting and only notifying.
        if (task.fileDownloadStatus != FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOADING) {
            task.startDownload()
        }
    }

    private fun getKey(filePath: String, downloadUrl: String): String {
        return "${filePath}_${downloadUrl}"
    }

    /**
     * Synchronized so two callers cannot each create a separate task for the same key.
     */
    @Synchronized
    private fun getTask(key: String, url: String, path: String): FileDownloadTask {
        // Null both when the key is absent and when the task was collected; either way a fresh
        // task replaces the entry.
        var task = mFileDownloadTaskMap[key]?.get()
        if (task == null) {
            task = FileDownloadTask(url, path)
            mFileDownloadTaskMap[key] = WeakReference(task)
        }
        return task
    }

    /**
     * 同步开始下载
     */
    suspend fun syncStartDownload(
        filePath: String,
        downloadUrl: String,
        listener: FileDownloadListener
    ): FileDownloadStatus {
        // The last status seen by the wrapper listener; it is returned if the conversion throws,
        // and stays INIT if nothing arrived.
        var tempStatus: FileDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_INIT
        try {
            val asyncToSyncConverter: MyAsyncToSyncConverter<FileDownloadStatus> =
                MyAsyncToSyncConverter()
            val resultStatus = asyncToSyncConverter.asyncToSync({
                val tempListener = object : FileDownloadListener {
                    var resumed = false

                    // The caller's listener gets every status first; only error, success and pause
                    // release the waiting coroutine.
                    override fun onStatusListener(status: FileDownloadStatus, progress: Int) {
                        listener.onStatusListener(status, progress)
                        when (status) {
                            FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR -> {
                                tempStatus = FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR
                                XLog.d(TAG, "onStatusListener -> FileDownloadStatus.DOWNLOAD_STATUS_ERROR")
                                if (!resumed) {
                                    // Error and success resume the converter from a new thread,
                                    // while pause resumes it on the notifying thread.
                                    Thread {
                                        asyncToSyncConverter.resume(FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR)
                                    }.start()
                                }
                            }
                            FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS -> {
                                tempStatus = FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS
                                XLog.d(TAG, "onStatusListener -> FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS")
                                if (!resumed) {
                                    Thread {
                                        asyncToSyncConverter.resume(FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS)
                                    }.start()
                                }
                            }
                            FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_PAUSE -> {
                                tempStatus = FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_PAUSE
                                XLog.d(TAG, "onStatusListener -> FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_PAUSE")
                                if (!resumed) {
                                    asyncToSyncConverter.resume(FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_PAUSE)
                                }
                            }
                            // INIT and DOWNLOADING only record the status and keep the caller
                            // suspended.
                            FileDownloadStatus.DOWNLOAD_STATUS_INIT -> {
                                tempStatus = FileDownloadStatus.DOWNLOAD_STATUS_INIT
                            }
                            FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOADING -> {
                                tempStatus = FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOADING
                            }
                            else -> {}
                        }
                    }
                }
                listener.addChild(tempListener)
                // The task is given the wrapper, not the caller's listener, so terminal states can
                // end the wait.
                startDownload(filePath, downloadUrl, tempListener)
            })
            // A null result is reported as an error.
            return resultStatus ?: FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR
        } catch (e: Throwable) {
            XLog.d(TAG, "syncStartDownload error:${e.message}")
            return tempStatus
        }
    }

    /**
     * 获取文件下载状态
     */
    fun getFileDownloadStatus(path: String, url: String): FileDownloadStatus {
        // getTask creates and registers a task when none exists, so even a status query leaves an
        // entry for the key.
        return getTask(getKey(path, url), url, path).fileDownloadStatus
    }
}
