/*
 * Downloads a coding type's offline package into a temp directory under the resource root, with at
 * most one running download per coding type. download records the callback in downloadingMap under
 * a class-level lock and posts the work to the IO thread. startDownload calls onStart and then
 * hands the URL to OkhttpUtil with a file callback. Both success and failure remove the type's map
 * entry before notifying the caller, so a later request for that type can start.
 */
package com.callaria.superclass.interactive.program

import android.text.TextUtils
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.model.InteractiveCodingRes
import com.callaria.superclass.network.okhttp.CallBackUtil
import com.callaria.superclass.network.okhttp.OkhttpUtil
import java.io.File
import java.util.HashMap
import okhttp3.Call

object InteractiveCodingResDownloader {

    private const val TAG = "CodingResDownloader"
    private val TEMP_DIR = "${InteractiveCodingResChecker.RES_ROOT_DIR}/temp"
    /**
     * Maps each coding type to the callback of its in-flight download. It is only read or changed
     * while holding the class lock.
     */
    private val downloadingMap = HashMap<String, DownloadCallback>()

    /**
     * 离线包下载
     */
    fun download(resInfo: InteractiveCodingRes.ResInfo, downloadCallback: DownloadCallback) {

        // An empty URL returns without calling any callback method.
        if (TextUtils.isEmpty(resInfo.packageUrl)) {
            LiveLog.record(TAG, "编程离线包下载url为空，忽略下载请求")
            return
        }
        synchronized(InteractiveCodingResDownloader::class.java) {
            // A second request for a type that is already downloading is dropped, and its callback
            // never runs.
            if (!downloadingMap.containsKey(resInfo.codingType)) {
                downloadingMap[resInfo.codingType] = downloadCallback
                ThreadManager.getInstance().post(ThreadManager.ThreadType.IO) {
                    startDownload(resInfo.codingType, resInfo.packageUrl, downloadCallback)
                }
            } else {
                LiveLog.record(TAG, "已经存在下载任务，忽略下载请求")
            }
        }
    }

    /**
     * 开始下载
     */
    private fun startDownload(codingType: String, url: String, callback: DownloadCallback) {

        // The file name is the type plus the current millisecond time, for example type "x" at 123
        // gives "x123", so repeated downloads of one type get different names.
        val downloadCallback = object : CallBackUtil.CallBackFile(TEMP_DIR, codingType + System.currentTimeMillis()) {
            override fun onFailure(call: Call, e: Exception) {
                LiveLog.record(TAG, "编程离线包-下载失败, ${e.message}, url=$url")
                synchronized(InteractiveCodingResDownloader::class.java) {
                    LiveLog.record(TAG, "编程离线包-下载缓存-移出key,$codingType")
                    downloadingMap.remove(codingType)
                }
                callback.onFail(e)
            }

            override fun onResponse(response: File?) {
                LiveLog.record(TAG, "编程离线包-下载成功")
                synchronized(InteractiveCodingResDownloader::class.java) {
                    LiveLog.record(TAG, "编程离线包-下载缓存-移出key,$codingType")
                    downloadingMap.remove(codingType)
                }
                // A success with a null file is reported as a failure, so the caller gets onFail
                // instead of onSuccess.
                response?.let {
                    callback.onSuccess(it)
                } ?: let {
                    LiveLog.record(TAG, "编程离线包-下载成功（实际失败）: 无下载后的文件")
                    callback.onFail(Exception("downloaded file is null"))
                }
            }
        }
        callback.onStart()
        LiveLog.record(TAG, "编程离线包-开始下载 $url")
        OkhttpUtil.okHttpDownloadFile(url, downloadCallback)
    }
}
