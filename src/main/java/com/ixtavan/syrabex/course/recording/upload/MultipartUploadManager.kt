/*
 * Wraps the OSS Android SDK's callback-based multipart upload so recording data can be sent as
 * numbered parts and joined into one object, with a single put for a meta file. Each suspend
 * method turns one SDK callback into a coroutine result: success resumes with the uploadId,
 * PartETag or location, and failure resumes with an Exception carrying the client or service
 * message. A recording follows the order initMultipartUpload, then uploadPart or uploadPartSuspend
 * for each part using the returned uploadId, then completeUpload with the gathered part numbers
 * and ETags. All calls share the one OSSClient built in init, and after release() each request
 * reports "OSS client not initialized".
 */
package com.ixtavan.syrabex.course.recording.upload

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult
import com.alibaba.sdk.android.oss.model.PartETag
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.alibaba.sdk.android.oss.model.UploadPartRequest
import com.alibaba.sdk.android.oss.model.UploadPartResult
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.recording.session.PartInfo
import com.ixtavan.oss.OssConfig
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Multipart Upload manager for OSS
 * Handles InitMultipartUpload, UploadPart, and CompleteMultipartUpload operations
 */
class MultipartUploadManager(context: Context) {

    /**
     * Only the application context is kept, so the SDK client does not hold on to an Activity or
     * other short-lived Context passed in.
     */
    private val appContext: Context = context.applicationContext
    /**
     * Null until initOSSClient succeeds and again after release(); every request method reaches it
     * through a safe call and treats null as "OSS client not initialized".
     */
    private var ossClient: OSSClient? = null

    init {
        initOSSClient()
    }

    /**
     * Runs only from init; if building the client throws, the error is only logged and ossClient
     * stays null, so the failure shows up later on the first request.
     */
    private fun initOSSClient() {
        if (ossClient != null) return
        try {
            // Credentials come from the STS server at OssConfig.STS_SERVER_URL rather than from
            // keys stored in the app.
            val credentialProvider = OSSAuthCredentialsProvider(OssConfig.STS_SERVER_URL)
            val conf = ClientConfiguration().apply {
                // Timeouts are in milliseconds: 15 * 1000 = 15000 ms, that is 15 seconds for both
                // connecting and socket reads.
                connectionTimeout = 15 * 1000
                socketTimeout = 15 * 1000
                // At most 5 requests run at once in this client, and each failed request is
                // retried up to 2 more times by the SDK before onFailure fires.
                maxConcurrentRequest = 5
                maxErrorRetry = 2
            }
            ossClient = OSSClient(appContext, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf)
            XLog.d(TAG, "OSS client initialized")
        } catch (e: Exception) {
            XLog.e(TAG, "Failed to init OSS client: ${e.message}")
        }
    }

    /**
     * Initiate multipart upload, returns uploadId
     */
    suspend fun initMultipartUpload(objectKey: String): String =
        withContext(Dispatchers.IO) {
            // The coroutine stays suspended until one of the callbacks below, or the null-task
            // check, resumes it exactly once.
            suspendCancellableCoroutine { continuation ->
                val request = InitiateMultipartUploadRequest("feihua-static", objectKey)

                val task = ossClient?.asyncInitMultipartUpload(
                    request,
                    object : OSSCompletedCallback<InitiateMultipartUploadRequest, InitiateMultipartUploadResult> {
                        override fun onSuccess(
                            request: InitiateMultipartUploadRequest,
                            result: InitiateMultipartUploadResult
                        ) {
                            val uploadId = result.uploadId
                            XLog.d(TAG, "InitMultipartUpload success: uploadId=$uploadId")
                            continuation.resume(uploadId)
                        }

                        override fun onFailure(
                            request: InitiateMultipartUploadRequest,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            // Message priority: the client exception's message first, then the
                            // service exception's raw message, and "Unknown error" only if both
                            // are missing.
                            val errorMsg = clientException?.message ?: serviceException?.rawMessage ?: "Unknown error"
                            XLog.e(TAG, "InitMultipartUpload failed: $errorMsg")
                            continuation.resumeWithException(Exception("InitMultipartUpload failed: $errorMsg"))
                        }
                    }
                )

                // A null task means the safe call was skipped because ossClient is null, so no
                // callback will ever fire; resuming here keeps the caller from waiting forever.
                if (task == null) {
                    continuation.resumeWithException(Exception("OSS client not initialized"))
                }
            }
        }

    /**
     * Upload a single part with callback
     */
    fun uploadPart(
        objectKey: String,
        uploadId: String,
        partNumber: Int,
        data: ByteArray,
        onComplete: (partNumber: Int, eTag: String) -> Unit,
        onError: ((partNumber: Int, error: String) -> Unit)? = null
    ) {
        XLog.d(TAG, "Uploading part: partNumber=$partNumber, size=${data.size}")

        // uploadId must be the one returned by initMultipartUpload for the same objectKey; the
        // whole ByteArray is sent as this part's content.
        val request = UploadPartRequest("feihua-static", objectKey, uploadId, partNumber).apply {
            partContent = data
        }

        // The callbacks run on a thread chosen by the SDK, so onComplete and onError are not
        // called on the caller's thread.
        val task = ossClient?.asyncUploadPart(
            request,
            object : OSSCompletedCallback<UploadPartRequest, UploadPartResult> {
                override fun onSuccess(request: UploadPartRequest, result: UploadPartResult) {
                    val eTag = result.eTag
                    XLog.d(TAG, "UploadPart success: partNumber=$partNumber, eTag=$eTag")
                    onComplete(partNumber, eTag)
                }

                override fun onFailure(
                    request: UploadPartRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    val errorMsg = clientException?.message ?: serviceException?.rawMessage ?: "Unknown error"
                    XLog.e(TAG, "UploadPart failed: partNumber=$partNumber, error=$errorMsg")
                    // When onError is not given, a failed part is only logged and the caller gets
                    // no signal.
                    onError?.invoke(partNumber, errorMsg)
                }
            }
        )

        // Same null-client case as in the suspend methods, reported through onError instead of an
        // exception.
        if (task == null) {
            XLog.e(TAG, "OSS client not initialized")
            onError?.invoke(partNumber, "OSS client not initialized")
        }
    }

    /**
     * Upload a part and return the PartETag (suspend function)
     */
    suspend fun uploadPartSuspend(
        objectKey: String,
        uploadId: String,
        partNumber: Int,
        data: ByteArray
    ): PartETag = withContext(Dispatchers.IO) {
        // Bridges uploadPart's callbacks into a coroutine: success becomes PartETag(partNumber,
        // eTag), which completeUpload needs later, and failure becomes an Exception with the error
        // text.
        suspendCancellableCoroutine { continuation ->
            uploadPart(
                objectKey = objectKey,
                uploadId = uploadId,
                partNumber = partNumber,
                data = data,
                onComplete = { pNum, eTag ->
                    continuation.resume(PartETag(pNum, eTag))
                },
                onError = { _, error ->
                    continuation.resumeWithException(Exception(error))
                }
            )
        }
    }

    /**
     * Complete multipart upload
     */
    suspend fun completeUpload(
        objectKey: String,
        uploadId: String,
        parts: List<PartInfo>
    ): String = withContext(Dispatchers.IO) {
        // Parts are converted to PartETags and sorted by ascending partNumber; for example parts
        // finished in the order 3, 1, 2 are sent as 1, 2, 3. Duplicate part numbers are not
        // removed.
        suspendCancellableCoroutine { continuation ->
            val partETags = parts
                .map { PartETag(it.partNumber, it.eTag) }
                .sortedBy { it.partNumber }

            XLog.d(TAG, "Completing upload: uploadId=$uploadId, parts=${partETags.size}")

            val request = CompleteMultipartUploadRequest(
                "feihua-static",
                objectKey,
                uploadId,
                partETags
            )

            val task = ossClient?.asyncCompleteMultipartUpload(
                request,
                object : OSSCompletedCallback<CompleteMultipartUploadRequest, CompleteMultipartUploadResult> {
                    override fun onSuccess(
                        request: CompleteMultipartUploadRequest,
                        result: CompleteMultipartUploadResult
                    ) {
                        // If the service returns no location, the URL is built as OssConfig.HOST
                        // followed by objectKey.
                        val location = result.location ?: "${OssConfig.HOST}$objectKey"
                        XLog.d(TAG, "CompleteMultipartUpload success: $location")
                        continuation.resume(location)
                    }

                    override fun onFailure(
                        request: CompleteMultipartUploadRequest,
                        clientException: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        val errorMsg = clientException?.message ?: serviceException?.rawMessage ?: "Unknown error"
                        XLog.e(TAG, "CompleteMultipartUpload failed: $errorMsg")
                        continuation.resumeWithException(Exception("CompleteMultipartUpload failed: $errorMsg"))
                    }
                }
            )

            if (task == null) {
                continuation.resumeWithException(Exception("OSS client not initialized"))
            }
        }
    }

    /**
     * Upload meta file (single file, not multipart)
     */
    suspend fun uploadMetaFile(objectKey: String, content: String): String =
        withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                val data = content.toByteArray(Charsets.UTF_8)
                val request = PutObjectRequest("feihua-static", objectKey, data)

                XLog.d(TAG, "Uploading meta file: $objectKey, size=${content.length}")

                val task = ossClient?.asyncPutObject(
                    request,
                    object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                        override fun onSuccess(
                            request: PutObjectRequest?,
                            result: PutObjectResult?
                        ) {
                            // The result object is not read; the returned URL is always
                            // OssConfig.HOST plus objectKey.
                            val location = "${OssConfig.HOST}$objectKey"
                            XLog.d(TAG, "Meta file upload success: $location")
                            continuation.resume(location)
                        }

                        override fun onFailure(
                            request: PutObjectRequest?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            val errorMsg = clientException?.message ?: serviceException?.rawMessage ?: "Unknown error"
                            XLog.e(TAG, "Meta file upload failed: $errorMsg")
                            continuation.resumeWithException(Exception("Meta file upload failed: $errorMsg"))
                        }
                    }
                )

                if (task == null) {
                    continuation.resumeWithException(Exception("OSS client not initialized"))
                }
            }
        }

    /**
     * Release resources
     */
    fun release() {
        // Only drops the reference; since initOSSClient runs only from init, later calls on this
        // instance report "OSS client not initialized" rather than building a new client.
        ossClient = null
        XLog.d(TAG, "MultipartUploadManager released")
    }

    companion object {
        private const val TAG = "MultipartUploadManager"
    }
}
