/*
 * Compresses local photos with Luban and uploads them through UploadFileUtils, turning both
 * callback APIs into suspend functions with suspendCoroutine. Each single-item step resumes with
 * null on failure instead of throwing. The batch functions run one async task per item and drop
 * the nulls. compressAndUploadPhoto chains compression and upload on the IO dispatcher.
 */
package com.callaria.superclass.utils

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.FileUtil
import com.callaria.superclass.bean.UploadAliyunResult
import com.callaria.superclass.bean.UploadFileData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object UploadPhotoUtils {

    // 压缩忽略阈值（KB），传给 Luban 的 ignoreBy
    private const val IGNORE_THRESHOLD = 500
    /**
     * Returns the uploaded URL, or null if compression or upload fails; the compressed copy is
     * deleted only after a successful upload.
     */
    suspend fun compressAndUploadPhoto(localPath: String): String? = withContext(Dispatchers.IO) {
        val file = compressSinglePhoto(localPath) ?: return@withContext null
        val uploadedUrl = uploadSingleFile(file) ?: return@withContext null
        // If the returned file is the source itself, its path equals localPath, and this check
        // keeps the caller's original photo from being deleted.
        if (localPath != file.path) {
            FileUtil.deleteFile(file.path)
        }
        return@withContext uploadedUrl
    }

    /**
     * Compresses every path concurrently, and failures are dropped; for paths [a, b, c] with b
     * failing, the result holds two files, so indexes no longer line up with the input.
     */
    suspend fun compressPhotos(paths: List<String>): List<File> = coroutineScope {
        val compressTasks = paths.map { path ->
            async {
                return@async try {
                    compressSinglePhoto(path)
                } catch (ce: Exception) {
                    MyLogger.d("Compress 压缩失败: $path ${ce.message}", ce)
                    null
                }
            }
        }
        return@coroutineScope compressTasks.mapNotNull { it.await() }
    }

    /**
     * onSuccess resumes with the produced file, and onError resumes with null and records the
     * message, so callers see a failed compression as null rather than as an exception.
     */
    suspend fun compressSinglePhoto(path: String): File? =
            suspendCoroutine { continuation ->
                Luban.with(IAppContext.getApplication())
                        .load(path)
                        .ignoreBy(IGNORE_THRESHOLD)
                        .setCompressListener(object : OnCompressListener {
                            override fun onStart() {}
                            override fun onSuccess(file: File?) {
                                MyLogger.d("Compressed file size: " + file?.length() + " bytes")
                                continuation.resume(file)
                            }

                            override fun onError(e: Throwable?) {
                                continuation.resume(null)
                                val msg = e?.message ?: "compressPhoto unknown error"
                                trackUploadError(msg)
                            }
                        })
                        .launch()
            }


    /**
     * Keeps only non-null URLs, so the result can be shorter than files and follows the order of
     * the surviving inputs.
     */
    suspend fun uploadFiles(files: List<File>): List<String> = coroutineScope {
        val tasks = files.map { file ->
            async {
                return@async uploadSingleFile(file)
            }
        }
        return@coroutineScope tasks.mapNotNull { it.await() }
    }

    suspend fun uploadSingleFile(file: File): String? = suspendCoroutine { continuation ->
        UploadFileUtils.getInstance().uploadFileToServer(
            IAppContext.getApplication(),
            UploadFileData().apply {
                this.filePath = file.path
                this.fileType = 1
            },
            object : UploadCallback {
                override fun onProgress(currentSize: Long, totalSize: Long) {}
                override fun onSuccess(
                    uploadType: UploadType?,
                    uploadFile: UploadFileData?,
                    result: UploadAliyunResult?,
                ) {
                    // A missing or blank URL is treated as a failure and yields null, even on this
                    // success callback.
                    continuation.resume(uploadFile?.uploadedUrl?.takeIf { it.isNotBlank() })
                }

                override fun onFailed(uploadFile: UploadFileData?, errorCode: Int) {
                    continuation.resume(null)
                    "upload2OSS errorCode = $errorCode".let {
                        trackUploadError(it)
                    }
                }
            })
    }

    /**
     * Records the failure message in the business tracking table under a fixed event name.
     */
    private fun trackUploadError(msg: String) {
        Tracker.d("UploadPhotoUtils 上传失败")
            .withString("msg", msg).trackToBizTable()
    }
}
