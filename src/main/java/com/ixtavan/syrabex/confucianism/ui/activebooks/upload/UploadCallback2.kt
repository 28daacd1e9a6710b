/*
 * Completion callback for one OSS object upload. On either outcome it records a result for the
 * local path in the manager's shared uploadMap, then calls checkPicUpload on the manager. Success
 * stores a public download URL built from the object key, and failure stores an empty string.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks.upload

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.common_library.utils.XLog

class UploadCallback2(
    private val url: String,
    private val path: String,
    private val manager: ActiveBooksPicUploadManager
) :
    OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        XLog.d("ActiveBooksPicUploadManager", "uploadToOss onSuccess ${request?.uploadUri}")

        val endPoint = "https://static-bucket.example/"
        val downloadUri = "$endPoint$url"
        ActiveBooksPicUploadManager.uploadMap[path] = downloadUri

        manager.checkPicUpload()
    }

    override fun onFailure(
        request: PutObjectRequest?,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        XLog.d(
            "ActiveBooksPicUploadManager",
            "onFailure ${request?.uploadUri}  ${clientException?.stackTraceToString()} "
        )

        // The path gets an entry on both outcomes, and an empty value marks a failed upload.
        ActiveBooksPicUploadManager.uploadMap[path] = ""
        manager.checkPicUpload()
    }
}
