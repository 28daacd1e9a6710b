/*
 * Handles the result of uploading the recorded audio file to OSS. On success it logs the result
 * and reports the uploaded url for activity.opusId through CourseDataRepo on the IO dispatcher.
 * Back on the UI thread, it then starts the video mix from activity.videoPath and this file, hides
 * loading and goes to the result. On failure it only logs the service and client error details and
 * updates no UI, so the loading indicator stays as it was.
 */
package com.ixtavan.syrabex.course.ui

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 上传Oss的回调
 */
internal class UploadOssCallback(
    private val activity: RecordResultActivity,
    private val url: String,
    private val file: File
) :
    OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        // Everything runs through runOnUiThread, so the Toasts and activity calls below happen on
        // the main thread whatever thread delivers the callback.
        activity.runOnUiThread {
            // The logging is wrapped, so an exception while logging cannot stop the report step
            // below.
            try {
                XLog.d("PutObject", "UploadSuccess")
                XLog.d("ETag", result?.eTag.toString())
                XLog.d("RequestId", result?.requestId.toString())
                XLog.d(activity.TAG, "音频上传完成，准备上报")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (AppConfig.isDebug()) {
                Toast.makeText(AppConfig.application, "音频上传完成，准备上报", Toast.LENGTH_SHORT)
                    .show()
            }

            // If the report fails, this handler only logs it, and the mix start, loading hide and
            // navigation below are then skipped.
            activity.lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { context, exception ->
                XLog.d(activity.TAG, "getOpusId error : " + exception.stackTraceToString())
            }) {
                CourseDataRepo.instance.reportOssAudio(activity.opusId, url, 0)
                XLog.d(activity.TAG, "音频上报完成，准备生成视频")
                // The coroutine is on Dispatchers.IO, so the UI steps are posted back to the main
                // thread.
                activity.runOnUiThread {
                    if (AppConfig.isDebug()) {
                        Toast.makeText(AppConfig.application, "音频上报完成，准备生成视频", Toast.LENGTH_SHORT)
                            .show()
                    }
                    ///混流
                    activity.startMediaServiceTaskForMixVideoAndVideo(
                        activity.videoPath,
                        file.absolutePath
                    )
                    activity.showHideScoringLoading(false)
                    // Navigation follows starting the mix task straight away and does not wait for
                    // the mixed video.
                    activity.goToResult()
                }
            }
        }
    }

    override fun onFailure(
        request: PutObjectRequest?,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        // Either exception may be null; each one's details are logged only when it is present.
        serviceException?.apply {
            XLog.e("ErrorCode", errorCode)
            XLog.e("RequestId", requestId)
            XLog.e("HostId", hostId)
            XLog.e("RawMessage", rawMessage)
        }
        clientException?.apply {
            XLog.e("clientException", clientException.message.toString())
        }
    }
}
