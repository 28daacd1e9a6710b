/*
 * Downloads one course archive and then unpacks it, reporting one combined status and progress to
 * any number of weakly held listeners. start() launches an IO coroutine that runs download()
 * through FileDownloadTaskManager with the internal mListener, then unZip(). unZip() extracts the
 * archive next to itself and registers the result with CourseManagerV3. mDownloadStatus and
 * mProcess are the shared state that notifyAllListener() sends out after each change. The working
 * flag lets only one run proceed at a time and is cleared when a run ends, including through the
 * exception handler.
 */
package com.ixtavan.syrabex.confucianism.download

import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.manager.CourseResourceV3
import com.ixtavan.resource_download.utils.unZipTo
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CourseResourceDownloadAndUnzipTask(
        name: String,
        filePath: String,
        url: String,
        version: Long
) {

    private val TAG = "CourseResDownloadAndUnzip"

    /**
     * Keyed by each listener's hashCode and holding weak references, so a listener that is
     * otherwise unreachable can be collected; notifyAllListener() skips cleared references.
     */
    private var mDownloadListenerMap: MutableMap<Int, WeakReference<FileDownloadListener>?> = ConcurrentHashMap()

    // 混合进度消息 解压过程不属于下载，在整个过程中所占百分比较小，下载进度按80%计入总进度，解压完成后为100%
    private var mProcess: Int = 0

    /**
     * Callback handed to FileDownloadTaskManager; it turns raw download events into the shared
     * status and progress and rebroadcasts them.
     */
    private val mListener: FileDownloadListener
    private var job: Job?
    private val mUrl = url
    private val mFilePath: String
    private val mVersion: Long
    private val mName: String
    /**
     * Combined download-and-unzip status that listeners receive; it can differ from
     * getFileDownloadStatus(), which asks FileDownloadTaskManager about the download step alone.
     */
    internal var mDownloadStatus: FileDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_INIT

    init {
        mFilePath = filePath
        mVersion = version
        mName = name
        mListener = object : FileDownloadListener {

            private var childListenerSet = mutableSetOf<FileDownloadListener>()

            override fun onStatusListener(status: FileDownloadStatus, process: Int) {
                XLog.d(TAG, "status = ${status.name}  process = $process")
                // Example: a raw progress of 50 becomes 40 and 100 becomes 80; only start() sets
                // 100, after unzipping.
                mProcess = (process * 0.8).toInt()
                if (status == FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS) {
                    // Download success is passed on as DOWNLOADING because the archive still has
                    // to be unpacked; start() publishes the real success afterwards.
                    mDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOADING //解压中
                } else {
                    mDownloadStatus = status
                }
                notifyAllListener()
            }

            override fun addChild(listener: FileDownloadListener) {
                // Only the most recently added child is kept.
                childListenerSet.clear()
                childListenerSet.add(listener)
            }
        }

        job = null
    }

    @Synchronized
    fun addFileDownloadListener(listener: FileDownloadListener) {
        // Distinct listeners can share a hashCode, so a matching key alone is not enough and the
        // stored listener is compared too; a different listener or a cleared reference under the
        // same hash is replaced.
        val index = listener.hashCode()
        if (mDownloadListenerMap.containsKey(index)) {
            if (listener == mDownloadListenerMap[listener.hashCode()]?.get()) {   //已经存在该key的时候 再次判断
                return
            }
        }
        mDownloadListenerMap[listener.hashCode()] = WeakReference(listener)
    }

    @Synchronized
    fun removeFileDownloadListener(listener: FileDownloadListener) {
        // Removal goes by hashCode only, the same key used when adding.
        if (mDownloadListenerMap.containsKey(listener.hashCode())) {
            mDownloadListenerMap.remove(listener.hashCode())
        }
    }

    /**
     * Get current download status, return this value can be used to determine whether the stream has been downloading
     *
     * @return                        the {@link FileDownloadStatus} reported by {@link FileDownloadTaskManager}
     */
    fun getFileDownloadStatus(): FileDownloadStatus {
        return FileDownloadTaskManager.getFileDownloadStatus(mFilePath, mUrl)
    }

    /**
     * Synchronized like add and remove, so the listener map does not change during a broadcast;
     * listeners run on whichever thread reported the change.
     */
    @Synchronized
    private fun notifyAllListener() {
        XLog.d(TAG, "downloadStatus=${mDownloadStatus.name}")
        for (listener in mDownloadListenerMap.values) {
            listener?.get()?.let {
                it.onStatusListener(mDownloadStatus, mProcess)
            }
        }
    }

    /**
     * While true, further start() calls do nothing.
     */
    internal val working = AtomicBoolean(false)

    /**
     * Async task
     */

    fun start() {
        if (working.compareAndSet(false, true)) {
            // A previous job is cancelled here only after its run has cleared working.
            if (job != null) {
                job!!.cancel()
            }
            // Exceptions that escape the coroutine become DOWNLOAD_ERROR, so listeners are told
            // and start() works again.
            job = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "error :" + throwable.message)
                mDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR
                notifyAllListener()
                working.set(false)
            }).launch {
                val downloadStatus = download()
                XLog.d(TAG, "downloadStatus=${mDownloadStatus.name}")
                if (downloadStatus != FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS) {
                    mDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR
                    notifyAllListener()
                    working.set(false)
                    return@launch
                }
                if (unZip()) {
                    XLog.d(TAG, "unzipSuccess :" + mDownloadStatus.name)
                    // Progress reaches 100 only here, after extraction and registration with
                    // CourseManagerV3 succeeded.
                    mProcess = 100
                    mDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS
                    notifyAllListener()
                } else {
                    FileUtils.clearFile(mFilePath)
                    mDownloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_UNZIP_ERROR
                    notifyAllListener()
                }
                working.set(false)
            }
        }
    }

    private fun unZip(): Boolean {
        return try {
            // Example: /data/c/lesson.zip becomes /data/c/lesson; every occurrence of ".zip" in
            // the path is removed.
            val courseResourceUnzipPath = mFilePath.replace(".zip", "")
            //解压前 先删除原来的课程目录。
            FileUtils.deleteDir(courseResourceUnzipPath)
            val finalCoursePath = unZipRecourse(mFilePath, courseResourceUnzipPath)
            val courseResourceV3 = CourseResourceV3(finalCoursePath)
            CourseManagerV3.addCache(mName, courseResourceV3)
            CourseManagerV3.setCoursePath(mName, finalCoursePath)
            CourseManagerV3.setCourseVersion(mName, mVersion)
            // Any Throwable from deleting, extracting or registering gives false, which start()
            // reports as UNZIP_ERROR.
            true
        } catch (exception: Throwable) {
            XLog.d(TAG, "ERROR unzip failed -> error message : ${exception.message}")
            false
        }
    }

    private suspend fun download(): FileDownloadStatus {
        val downloadStatus = FileDownloadStatus.DOWNLOAD_STATUS_INIT
        if (downloadStatus == FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS) {
            return downloadStatus
        }
        XLog.d(TAG, "startDownload :" + downloadStatus.name)
        XLog.d(TAG, "mUrl :$mUrl")
        return try {
            // Suspends until FileDownloadTaskManager returns its final status; if it throws, INIT
            // is returned, which start() treats as failure.
            FileDownloadTaskManager.syncStartDownload(mFilePath, mUrl, mListener)
        } catch (exception: Throwable) {
            XLog.d(TAG, "download error : ${exception.message}")
            downloadStatus
        }
    }


    @Synchronized
    private fun unZipRecourse(zipPath: String, destPath: String): String {
        val zip = File(zipPath)
        XLog.d(TAG, "task = ${this.hashCode()}")
        XLog.d(TAG, "unZipRecourse start")
        // The archive is deleted only after extraction returns; if extraction throws, it stays and
        // unZip() reports failure.
        zip.unZipTo(destPath)
        zip.delete()
        XLog.d(TAG, "unZipRecourse end $destPath")
        // The course path is the first entry in the extraction directory, and File.listFiles()
        // does not order its entries.
        return File(destPath).listFiles()[0].absolutePath
    }
}
