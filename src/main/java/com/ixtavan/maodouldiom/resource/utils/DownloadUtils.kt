/*
 * Builder for a DownloadManager download. Callers get an instance from builder(), chain setUrl,
 * setFileName, setFilePath, setContext and setLister, then call download(). download() queues the
 * request with the system DownloadManager. When the context is an Activity, it also registers a
 * DownloadReceiver for ACTION_DOWNLOAD_COMPLETE and hands it this instance.
 */
package com.ixtavan.maodouldiom.resource.utils

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat

class DownloadUtils {
    private var url: String = ""
    /**
     * Passed as the directory argument of setDestinationInExternalPublicDir, so "/" puts the file
     * at the top of public external storage.
     */
    private var FILE_URI = "/"
    private var fileName: String = "syrabex"
    private var context: Context? = null

    /**
     * Public and reachable by the DownloadReceiver through the instance passed to it.
     */
    var lister: IDownloadlister? = null

    companion object {
        fun builder() = DownloadUtils()
    }

    // 下载
    fun download() {
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        val request = DownloadManager.Request(Uri.parse(url))
        // The file is written to public external storage under FILE_URI, named fileName ("syrabex"
        // unless set).
        request.setDestinationInExternalPublicDir(FILE_URI, fileName)
        // setContext must come first. With a null context the safe call yields null, and the cast
        // to the non-null DownloadManager throws.
        val downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setVisibleInDownloadsUi(true)
        //加入下载队列
        val downloadId: Long = downloadManager.enqueue(request)
        val downloadReceiver =
            DownloadReceiver(downloadId, downloadManager = downloadManager, downloadUtils = this)

        // For any context that is not an Activity, no completion receiver is registered.
        if (context is Activity) {
            (context as Activity).apply {
                //SDK_INT >= 是否是安卓14
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    registerReceiver(
                        downloadReceiver,
                        intentFilter,
                        Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    registerReceiver(downloadReceiver, intentFilter)
                }
            }
        }
    }

    fun setUrl(url: String): DownloadUtils {
        this.url = url
        return this
    }

    fun setLister(lister: IDownloadlister?): DownloadUtils {
        this.lister = lister
        return this
    }

    fun setFileName(fileName: String): DownloadUtils {
        this.fileName = fileName
        return this
    }

    fun setFilePath(filePath: String): DownloadUtils {
        this.FILE_URI = filePath
        return this
    }

    fun setContext(context: Context?): DownloadUtils {
        this.context = context
        return this
    }

}
