package com.ixtavan.maodouldiom.resource.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hears DownloadManager's completion broadcasts for the one download that DownloadUtils enqueued
 * (downloadId) and hands the downloaded file's Uri to DownloadUtils' lister.
 */
class DownloadReceiver(
    private val downloadId: Long,
    private val downloadManager: DownloadManager,
    private val downloadUtils: DownloadUtils
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Completion broadcasts arrive for every download: only this one's id counts.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        if (id != downloadId) {
            return
        }
        // The Uri is null unless the download finished successfully.
        downloadManager.getUriForDownloadedFile(id)?.let { downloadUtils.lister?.success(it) }
    }
}
