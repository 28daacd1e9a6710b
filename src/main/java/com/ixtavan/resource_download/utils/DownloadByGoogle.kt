/*
 * Hands an APK download to the system DownloadManager and passes the finished file's Uri to an
 * optional listener. startDownload builds and enqueues a request, then registers a one-shot
 * receiver that matches the completion broadcast against the enqueued id. setLister can be called
 * before or after startDownload, because the listener is read only when the broadcast arrives.
 * cancelDownload removes a download by its id.
 */
package com.ixtavan.resource_download.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment

@SuppressLint("Range")
class DownloadByGoogle {

    /**
     * Read at completion time; when null, the completion is consumed silently.
     */
    private var lister: IDownloadlister? = null

    fun startDownload(context: Context, url: String?, fileName: String?) {
        // 监听下载完成的广播
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

        val uri = Uri.parse(url)
        // 创建下载任务
        val request = DownloadManager.Request(uri)

        /**
         * 设置下载路径 这里就是我们本地开放的文件夹Download
         * 第一个参数是开放文件的路径 第二个参数是文件名
         */
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            fileName
        )
        // 获取下载管理对象
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)

        // 设置通知栏的标题
        request.setTitle("下载中...")
        // 设置通知栏的描述
        request.setDescription("正在下载安装包,请稍等~")

        // 设置是否显示下载完成通知栏
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        request.setMimeType("application/vnd.android.package-archive")
        // The returned id is the only link between this request and the shared completion
        // broadcast.
        val mId = downloadManager.enqueue(request)
        // 本任务下载完成时，把下载文件的 Uri 交给监听者
        val receiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                // The completion broadcast fires for every DownloadManager download, so other ids
                // are ignored; the receiver unregisters itself on its own id, so it handles a
                // single completion.
                if (downloadId == mId) {
                    context.unregisterReceiver(this)
                    // A null Uri, such as for a failed download, skips the listener.
                    downloadManager.getUriForDownloadedFile(downloadId)?.let { lister?.success(it) }
                }
            }
        }

        // With a non-Activity context no receiver is registered and the listener is never called.
        if (context is Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                context.registerReceiver(
                    receiver,
                    intentFilter,
                    Context.RECEIVER_NOT_EXPORTED

                )
            } else {
                context.registerReceiver(receiver, intentFilter)
            }
        }
    }

    fun setLister(lister: IDownloadlister?): DownloadByGoogle {
        this.lister = lister
        return this
    }

    interface IDownloadlister {
        fun success(uri: Uri)
    }

    fun cancelDownload(context: Context, downloadId: Long) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.remove(downloadId)
    }
}
