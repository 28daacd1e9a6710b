/*
 * Uploads local files to the configured OSS bucket through one client that is created on demand.
 * Both upload methods build a PutObjectRequest with a throttled progress log, then call
 * createOSSClient, so the client is first made on the first upload, using credentials fetched from
 * OssConfig.STS_SERVER_URL. uploadToOss returns the SDK's async task and reports through the
 * caller's callback. syncUploadToOss blocks and lets ClientException or ServiceException reach the
 * caller.
 */
package com.ixtavan.oss

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog

import kotlin.LazyThreadSafetyMode

class OssManager private constructor() {

    companion object {
        /**
         * Created once, under a lock, on first access.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OssManager() }
    }

    /**
     * Null until the first upload, then reused by every later upload.
     */
    private var oss: OSSClient? = null

    private fun createOSSClient() {
        // Returns early, so later calls keep the existing client and its timeouts and limits.
        if (oss != null) {
            return
        }
        // The provider gets temporary credentials from the STS URL instead of using fixed keys.
        val credential: OSSCredentialProvider = OSSAuthCredentialsProvider(OssConfig.STS_SERVER_URL)
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时15秒
        conf.socketTimeout = 15 * 1000 // socket超时15秒
        conf.maxConcurrentRequest = 5 // 最大并发请求数5个
        conf.maxErrorRetry = 2 // 失败后最大重试次数2次
        oss = OSSClient(AppConfig.application, OssConfig.OSS_ENDPOINT, credential, conf)
    }

    /**
     * OSS异步上传
     * @param  url 对象名称
     * @param  filePath 文件路径
     */
    fun uploadToOss(
        url: String,
        filePath: String,
        callback: OSSCompletedCallback<PutObjectRequest?, PutObjectResult?>
    ): OSSAsyncTask<PutObjectResult?>? {
        // 构造上传请求
        val put = PutObjectRequest(
            OssConfig.BUCKET_NAME,
            url,
            filePath
        )
        // Logs at zero, at completion and whenever the byte count is a multiple of 9, e.g. 18 logs
        // and 19 does not.
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            if (currentSize == 0L || currentSize == totalSize || currentSize % 9 == 0L) {
                XLog.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
            }
        }
        // The client is made after the request is built and before it is sent.
        createOSSClient()
        // Yields null only if the client field is still null here.
        return oss?.asyncPutObject(put, callback)
    }

    /**
     * OSS同步上传
     * @param  url 对象名称
     * @param  filePath 文件路径
     */
    @Throws(ClientException::class, ServiceException::class)
    fun syncUploadToOss(
        url: String,
        filePath: String
    ) {
        // 构造上传请求
        val put = PutObjectRequest(
            OssConfig.BUCKET_NAME,
            url,
            filePath
        )
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            if (currentSize == 0L || currentSize == totalSize || currentSize % 9 == 0L) {
                XLog.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
            }
        }
        createOSSClient()
        // The result is discarded; success means returning without an exception.
        oss?.putObject(put)
    }

}
