/*
 * Fetches page data with a GET through the supplied network engine and turns the response into a
 * PrefetchCallback result. A 200 with a non-empty etag writes the body to a staging file, unless
 * that etag matches the request's if-none-match and the destination already exists; 304 reports no
 * update; any other code fails with the response message.
 */
package com.callaria.noah.prefetch.page

import android.text.TextUtils
import com.callaria.noah.prefetch.IPrefetchNetwork
import com.callaria.noah.prefetch.Method
import com.callaria.noah.prefetch.base.PrefetchCallback
import com.callaria.noah.utils.FileUtils
import com.callaria.noah.utils.LOG
import java.io.File

/**
 * NoahPage node页面数据预缓存，数据下载管理
 * 【核心职责】
 * 数据下载
 */
object NoahPageDownloader {
    private const val TAG = "NoahPageDownloader"

    private const val HTTP_OK = 200
    private const val HTTP_NOT_MODIFIED = 304

    /**
     * 下载数据
     * @param url 下载目标Url
     * @param header 下载请求头
     * @param downloadFile 下载完后写入的文件
     * @param callback 下载后回调
     */
    fun downloadData(
            url: String,
            header: Map<String, String>,
            destFile: File,
            downloadFile: File,
            networkEngine: IPrefetchNetwork,
            callback: PrefetchCallback) {
        networkEngine.downloadData(url, Method.Get, header, emptyMap()) {
            when (it.code) {
                HTTP_OK -> {
                    // The header map is read with the exact lowercase key "etag". A 200 without
                    // one is treated as a failure, because the etag is the value handed back as
                    // the cache version.
                    val etag = it.header["etag"]
                    if (etag.isNullOrEmpty()) {
                        LOG.w(TAG, "获取预缓存数据：etag为空")
                        callback.onFail(it.code, "获取预缓存数据：etag空异常")
                        return@downloadData
                    }
                    // Example: the request sent if-none-match "abc" and the server answers 200
                    // with etag "abc". If destFile exists, the body is skipped and onNoUpdate
                    // fires; if destFile is missing, the body is written again.
                    if (TextUtils.equals(header["if-none-match"], etag) && destFile.exists()) {
                        LOG.w(TAG, "获取到数据，etag相同，无需更新缓存")
                        callback.onNoUpdate()
                        return@downloadData
                    }
                    val dataInput = it.dataInput
                    if (dataInput != null) {
                        val writeResult = FileUtils.writeDataToFile(TAG, downloadFile, dataInput)
                        LOG.d(TAG, "写入预缓存文件：成功=$writeResult")
                        if (writeResult) {
                            // The etag is the success result. The body stays in downloadFile, and
                            // moving it to destFile is left to the caller's callback.
                            callback.onSuccess(etag, null)
                        } else {
                            callback.onFail(it.code, "写入预缓存文件失败")
                        }
                    } else {
                        callback.onFail(it.code, "response body为空")
                    }
                }
                HTTP_NOT_MODIFIED -> {
                    // Nothing reads the body in this branch, so any stream that came with the
                    // response is closed.
                    it.dataInput?.close()
                    callback.onNoUpdate()
                }
                else -> {
                    it.dataInput?.close()
                    callback.onFail(it.code, it.msg)
                }
            }
        }
    }
}
