/*
 * Downloads a URL over OkHttp into the app's external Downloads directory, and reports start,
 * progress, success or failure through DownloadCallback on the main thread by way of
 * postToMainThread. downloadFileWithCache first looks for a non-empty file named from the URL hash
 * and replays the callbacks for it; otherwise downloadFile enqueues the request and streams the
 * body into a file chosen by createUniqueFile. The single currentCall field is shared by
 * downloadFile, cancelDownload and isDownloading, so only the most recently started download can
 * be cancelled or queried.
 */
package com.baijiahulian.live.ui.teamwork.util

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class FileDownloadUtil(private val context: Context) {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Latest enqueued call; the completion handlers clear it only if it still points to their own
     * call, so a newer download is not dropped.
     */
    private var currentCall: Call? = null

    interface DownloadCallback {
        fun onStart() {}
        fun onProgress(progress: Int, total: Long, downloaded: Long) {}
        fun onSuccess(filePath: String)
        fun onFailure(errorMsg: String)
    }

    /**
     * 下载文件到应用外部存储的下载目录，已存在非空缓存文件时直接使用缓存文件
     * @param url 下载链接
     * @param filePrefix 文件名前缀
     * @param fileExtension 文件扩展名
     * @param callback 回调
     */
    fun downloadFileWithCache(
        url: String,
        filePrefix: String = "download",
        fileExtension: String = "tmp",
        callback: DownloadCallback
    ) {
        if (TextUtils.isEmpty(url) ) {
            callback.onFailure("url is null")
            return
        }

        // The sign is stripped from the hash, e.g. a URL hashing to -12345 with the defaults gives
        // download_12345.tmp, so repeated calls with the same URL look for the same file.
        val fileName = filePrefix + "_" + url.hashCode().toString().replace("-","") + "." + fileExtension
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val destFile =   File(downloadDir, fileName)

        //判断是否存在缓存文件
        if (destFile.exists() && destFile.length() > 0){
            // A cache hit still goes through the full onStart, 100 percent progress, onSuccess
            // sequence, so callers need no separate path for cached files.
            postToMainThread {
                callback.onStart()
                callback.onProgress(100, destFile.length(), destFile.length())
                callback.onSuccess(destFile.absolutePath)
            }
        }else{
            //开始下载
            downloadFile(url, fileName, callback)
        }
    }

    /**
     * 下载文件到应用外部存储的下载目录，生成唯一文件名避免覆盖
     * @param url 下载链接
     * @param fileName 文件名
     * @param callback 回调
     */
    fun downloadFile(url: String, fileName: String, callback: DownloadCallback) {
        val request = Request.Builder()
            .url(url)
            .build()

        currentCall = client.newCall(request)

        postToMainThread {
            callback.onStart()
        }

        currentCall?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (currentCall === call) currentCall = null
                // Cancelling through cancelDownload makes OkHttp fail the call, which lands here
                // and reports the cancel message instead of the IO error.
                if (call.isCanceled()) {
                    postToMainThread { callback.onFailure("下载已取消") }
                } else {
                    postToMainThread { callback.onFailure("下载失败: ${e.message ?: "未知错误"}") }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every exit, including the early returns below.
                response.use { resp ->
                    var savedFile: File? = null
                    try {
                        if (!resp.isSuccessful) {
                            postToMainThread { callback.onFailure("请求失败: ${resp.code}") }
                            return
                        }

                        val body = resp.body
                        if (body == null) {
                            postToMainThread { callback.onFailure("无法获取文件流") }
                            return
                        }

                        // contentLength is -1 when the server sends no length; in that case no
                        // progress is posted and the size check after the loop is skipped.
                        val totalBytes = body.contentLength()
                        var downloadedBytes = 0L

                        val inputStream = body.byteStream()
                        // Kept in savedFile so the catch block can delete a partly written file.
                        val destFile = createUniqueFile(fileName)
                        savedFile = destFile
                        inputStream.use {
                            FileOutputStream(destFile).use { outputStream ->
                                val buffer = ByteArray(8192)
                                var len: Int
                                while (inputStream.read(buffer).also { len = it } != -1) {
                                    // Checked once per 8 KB chunk; on cancel the partial file is
                                    // removed and the method returns without posting any callback.
                                    if (call.isCanceled()) {
                                        destFile.delete()
                                        return
                                    }
                                    outputStream.write(buffer, 0, len)
                                    downloadedBytes += len

                                    if (totalBytes > 0) {
                                        // Multiplied before dividing, in Long, e.g. 4096 of 10000
                                        // bytes gives 409600 / 10000 = 40.
                                        val progress = (downloadedBytes * 100 / totalBytes).toInt()
                                        postToMainThread {
                                            callback.onProgress(progress, totalBytes, downloadedBytes)
                                        }
                                    }
                                }
                                outputStream.flush()
                            }
                        }

                        // A length mismatch means the stream ended early, so the truncated file is
                        // deleted instead of being reported as a success.
                        if (totalBytes > 0 && destFile.length() != totalBytes) {
                            destFile.delete()
                            postToMainThread { callback.onFailure("文件下载不完整") }
                        } else {
                            postToMainThread { callback.onSuccess(destFile.absolutePath) }
                        }
                    } catch (e: Exception) {
                        savedFile?.delete()
                        postToMainThread { callback.onFailure("保存文件失败: ${e.message ?: "未知错误"}") }
                    } finally {
                        if (currentCall === call) currentCall = null
                    }
                }
            }
        })
    }

    /**
     * 创建唯一文件名，避免覆盖
     * 例如：如果文件已存在，会尝试 name_1.ext, name_2.ext ...
     */
    private fun createUniqueFile(fileName: String): File {
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

        var targetFile = File(downloadDir, fileName)
        if (!targetFile.exists()) {
            return targetFile
        }
        // 文件已存在，生成新名
        val nameWithoutExtension = fileName.substringBeforeLast(".")
        // For a name without a dot, the whole name is kept as the base and no extension is added,
        // e.g. report becomes report_1.
        val extension = fileName.substringAfterLast(".", "")
        var counter = 1

        do {
            val newName = if (extension.isNotEmpty()) {
                "${nameWithoutExtension}_$counter.$extension"
            } else {
                "${nameWithoutExtension}_$counter"
            }
            targetFile = File(downloadDir, newName)
            // The counter starts at 1 and grows until a free name is found, e.g. if a.pdf and
            // a_1.pdf are both taken, the result is a_2.pdf.
            counter++
        } while (targetFile.exists())

        return targetFile
    }

    /**
     * 在主线程执行任务
     */
    private fun postToMainThread(action: () -> Unit) {
        // Runs inline when already on the main thread, so for a caller on the main thread onStart
        // fires before downloadFile returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            mainHandler.post(action)
        }
    }

    /**
     * 取消正在进行的下载
     */
    fun cancelDownload() {
        currentCall?.cancel()
        // Cleared at once so isDownloading reports false even before OkHttp delivers the cancelled
        // failure.
        currentCall = null
    }

    /**
     * 检查是否正在下载
     */
    fun isDownloading(): Boolean {
        return currentCall != null && !currentCall!!.isCanceled()
    }
}
