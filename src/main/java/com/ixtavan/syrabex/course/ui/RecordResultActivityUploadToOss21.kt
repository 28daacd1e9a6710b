/*
 * Receives the result of an OSS put-object upload for RecordResultActivity and decides what the
 * screen does next. On failure it logs what the SDK reported and returns the screen to the retry
 * state with the upload-failed dialog. On success it reports the url against the activity's opusId
 * on an IO coroutine. It then starts mixing the recorded video with the uploaded audio file and
 * opens the result screen. All UI work goes through runOnUiThread.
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
 * The url is what gets reported, and the file's path is what gets mixed with the video after a
 * successful report.
 */
class RecordResultActivityUploadToOss21(
    private val activity: RecordResultActivity,
    private val url: String,
    private val file: File) : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
    /**
     * Failure is logged, the loading view is hidden and the retry dialog is offered. Either
     * exception may be null.
     */
    override fun onFailure(
        request: PutObjectRequest?,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        // 请求异常
        // 本地异常，如网络异常等
        // 服务异常
        if (serviceException != null) {
            // 服务异常
            XLog.e("ErrorCode", serviceException.errorCode)
            XLog.e("RequestId", serviceException.requestId)
            XLog.e("HostId", serviceException.hostId)
            XLog.e("RawMessage", serviceException.rawMessage)
        }

        // Both exceptions are checked independently, so when the SDK supplies both, both are
        // logged; a null message logs as the text "null".
        if (clientException != null) {
            // 本地异常，如网络异常等
            XLog.e("clientException", clientException.message.toString())
        }
        // The SDK callback thread is not assumed to be the main thread, so the UI calls are
        // posted.
        activity.runOnUiThread {
            activity.showHideScoringLoading(false)
            activity.showUploadFailedDialog()
        }
    }

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        activity.runOnUiThread {
            // 请求成功
            try {
                XLog.d("PutObject", "UploadSuccess")

                // A null result logs the text "null" instead of throwing, because toString is
                // called on the nullable value.
                XLog.d("ETag", result?.eTag.toString())
                XLog.d("RequestId", result?.requestId.toString())
                XLog.d(activity.TAG, "音频上传完成，准备上报")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The toast shows only in debug builds; release builds get the log line alone.
            if (AppConfig.isDebug()) {
                Toast.makeText(
                    AppConfig.getApplication(),
                    "音频上传完成，准备上报",
                    Toast.LENGTH_SHORT).show()
            }
            // Reporting runs on IO in lifecycleScope and is cancelled with the activity. A failed
            // report logs, hides the loading view and offers the retry dialog; it never reaches
            // goToResult.
            activity.lifecycleScope.launch(
                Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->
                    XLog.d(activity.TAG, "getOpusId error : ${throwable.stackTraceToString()}")
                    activity.runOnUiThread {
                        activity.showHideScoringLoading(false)
                        activity.showUploadFailedDialog()
                    }
                }) {
                // The trailing 0 is passed as given; if this call throws, the handler above takes
                // over, and the mix and navigation below never run.
                CourseDataRepo.instance.reportOssAudio(
                    activity.opusId,
                    url,
                    0)
                XLog.d(activity.TAG, "音频上报完成，准备生成视频")

                // Back to the main thread, because this code runs on Dispatchers.IO.
                activity.runOnUiThread {
                    if (AppConfig.isDebug()) {
                        Toast.makeText(
                            AppConfig.getApplication(),
                            "音频上报完成，准备生成视频",
                            Toast.LENGTH_SHORT).show()
                    }
                    // Mixing starts only after the report succeeds, using the activity's videoPath
                    // and the uploaded audio file's absolute path.
                    activity.startMediaServiceTaskForMixVideoAndVideo(
                        activity.videoPath,
                        file.absolutePath,
                    )
                    // The loader is hidden just before navigation, so it stays visible through the
                    // upload and the report.
                    activity.showHideScoringLoading(false)
                    activity.goToResult()
                }
            }
        }
    }
}
