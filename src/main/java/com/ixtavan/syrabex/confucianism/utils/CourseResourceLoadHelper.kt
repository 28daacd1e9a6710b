/*
 * Wraps loading of one course's resource package in MyAsyncToSyncConverter so initCourseResource
 * returns a single FileDownloadStatus. A local listener passes every download status on to the
 * caller's listener, and it resumes the converter on success at full progress, on error or on
 * pause. When the version check returns true, the existing course path is looked up on the IO
 * dispatcher and cached without a download. Otherwise, or when no path is found or that lookup
 * throws, downloadAndZip gets a task from CourseResourceLoadManager and starts it with the local
 * listener attached.
 */
package com.ixtavan.syrabex.confucianism.utils

import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.MyAsyncToSyncConverter
import com.ixtavan.syrabex.confucianism.download.CourseResourceLoadManager
import com.ixtavan.syrabex.confucianism.download.FileDownloadListener
import com.ixtavan.syrabex.confucianism.download.FileDownloadStatus
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.manager.CourseResourceV3
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object CourseResourceLoadHelper {
    private val TAG = CourseResourceLoadHelper::class.java.simpleName

    /**
     * 加载课程、课件资源文件
     *
     */
    fun initCourseResource(
        courseInfoDto: CourseInfoDto,
        fileDownloadListener: FileDownloadListener
    ): FileDownloadStatus {
        // A new converter is made on each call, so every call gets its own. A null result from
        // asyncToSync becomes DOWNLOAD_ERROR.
        val converter = MyAsyncToSyncConverter<FileDownloadStatus>()
        return converter.asyncToSync({
            val fileDownloadListenerLocal = object : FileDownloadListener {
                override fun addChild(listener: FileDownloadListener) {
                    super.addChild(listener)
                }

                override fun onStatusListener(
                    status: FileDownloadStatus,
                    process: Int
                ) {
                    // The caller's listener sees every status, including intermediate progress,
                    // before the converter is considered.
                    fileDownloadListener.onStatusListener(status, process)
                    when (status) {
                        FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS -> {
                            // Success resumes only once progress reaches 100: SUCCESS at 60 is
                            // only forwarded, while SUCCESS at 100 resumes. Error and pause resume
                            // at any progress, and other statuses never resume.
                            if (process >= 100) {
                                converter.resume(status)
                            }
                        }
                        FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR -> {
                            converter.resume(status)
                        }
                        FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_PAUSE -> {
                            converter.resume(status)
                        }
                        else -> {}
                    }
                }
            }
            // The local listener is handed to the caller's listener through addChild before any
            // download or cache lookup begins.
            fileDownloadListener.addChild(fileDownloadListenerLocal)
            val courseBaseInfo = CourseInfoUtil.getCourseBaseInfo(courseInfoDto)
            if (CourseManagerV3.checkVersionAndDeleteOldCourseFile(
                    courseBaseInfo.name,
                    courseBaseInfo.version
                )
            ) {
                // Dispatchers.IO replaces MainScope's main dispatcher for this block. The
                // handler's key returns the CoroutineExceptionHandler key, so the context treats
                // this object as its exception handler, and any exception thrown by the block
                // falls back to downloading.
                MainScope().launch(Dispatchers.IO + object : CoroutineExceptionHandler {
                    override val key: CoroutineContext.Key<*>
                        get() = CoroutineExceptionHandler

                    override fun handleException(context: CoroutineContext, exception: Throwable) {
                        //执行下载
                        downloadAndZip(courseBaseInfo, fileDownloadListenerLocal)
                    }
                }) {
                    val coursePath = CourseManagerV3.getCoursePath(courseBaseInfo.name)
                    if (coursePath != null) {
                        CourseManagerV3.addCache(
                            courseBaseInfo.name,
                            CourseResourceV3(coursePath)
                        )
                        // This path resumes directly, so the caller's listener gets no SUCCESS
                        // status for a course that is already on disk.
                        converter.resume(FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_SUCCESS)
                    } else {
                        //执行下载
                        downloadAndZip(courseBaseInfo, fileDownloadListenerLocal)
                    }
                }
            } else {
                //执行下载
                downloadAndZip(courseBaseInfo, fileDownloadListenerLocal)
            }
        }) ?: FileDownloadStatus.DOWNLOAD_STATUS_DOWNLOAD_ERROR
    }

    private fun downloadAndZip(
        courseBaseInfo: CourseBaseInfo,
        fileDownloadListener: FileDownloadListener
    ) {
        // If the manager returns null, no task starts and no status is reported to the listener.
        val courseResourceDownloadTask = CourseResourceLoadManager.getCourseResourceDownloadTask(
            courseBaseInfo.name,
            courseBaseInfo.zipPath,
            courseBaseInfo.url,
            courseBaseInfo.version
        )
        if (courseResourceDownloadTask != null) {
            // The listener is attached before start() so it receives the task's statuses from the
            // beginning.
            courseResourceDownloadTask.addFileDownloadListener(fileDownloadListener)
            courseResourceDownloadTask.start()
        }
    }
}
