/*
 * Uploads a recorded PCM clip as WAV and reports it for a task. A coroutine in GlobalScope on the
 * IO dispatcher checks that the PCM file exists. It converts the file to WAV at fileWavPath with
 * the default audio config. It then uploads that WAV through OssManager under the key url. On
 * success, a second coroutine reports the audio address and taskId to CourseDataRepo. The work is
 * not tied to any lifecycle, so it can outlive the screen that started it.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.audiorecorder.AudioConfig
import com.ixtavan.lib.audiorecorder.Pcm2Wav
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.oss.OssManager

import java.io.File

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LiveCourseAudioUploadManager {

    companion object {
        const val TAG = "LiveCourseAudioUploadManager"
    }

    fun uploadToOss(url: String, filePath: String, fileWavPath: String, taskId: String) {
        // Exceptions thrown in this coroutine, including conversion failures, are only logged.
        GlobalScope.launch(Dispatchers.IO +
                CoroutineExceptionHandler { coroutineContext, throwable ->
                    XLog.d(TAG, "uploadToOss error " + throwable.stackTraceToString())
                }) {
            XLog.d(TAG, "URL $url  filepath: $filePath  $fileWavPath $taskId")

            val file = File(filePath)
            // A missing source file ends the job before any conversion, upload or report.
            if (!file.exists()) {
                XLog.d(TAG, "file not exist $filePath")
                return@launch
            }
            Pcm2Wav.convertAudioFiles(File(filePath), File(fileWavPath), AudioConfig.DEFAULT)

            // The WAV file is uploaded, not the original PCM file.
            OssManager.instance.uploadToOss(url, fileWavPath, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    XLog.d(TAG, "uploadToOss onSuccess ${request?.uploadUri}")

                    GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->
                        XLog.d(TAG, "reportLiveOssAudio error : ${throwable.stackTraceToString()}")
                    }) {
                        // url serves both as the upload key and as the path added to the fixed
                        // host in the reported address.
                        CourseDataRepo.instance.reportLiveOssAudio(
                            "https://audio-static.example/$url",
                            taskId
                        )
                    }
                }

                // On failure nothing is reported or retried; only the request and both exceptions
                // are logged.
                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    XLog.d(TAG, "onFailure ${request?.uploadUri}  ${clientException?.stackTraceToString()} ")
                    XLog.d(TAG, "onFailure ${serviceException?.stackTraceToString()}")
                }
            })
        }
    }
}
