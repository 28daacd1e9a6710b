/*
 * Completion callback for an OSS put-object upload that only reports the outcome: success is
 * logged, and failure is logged with the request and both exception values.
 */
package com.ixtavan.syrabex.course.vm

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.blankj.utilcode.util.ToastUtils

class OssUploadCallback : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        XLog.d("PhaseViewModel", "upload oss success")
    }

    override fun onFailure(
        request: PutObjectRequest?,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        // The failure toast appears only in debug builds; otherwise only the log line records the
        // failure.
        if (AppConfig.isDebug()) {
            ToastUtils.showLong("音频上传oss失败")
        }
        // Either exception may be null, which string interpolation prints as null.
        XLog.d(
            "PhaseViewModel",
            "upload oss onFailure $request  $clientException  $serviceException"
        )
    }
}
