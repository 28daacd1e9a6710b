/*
 * Reads download records from GTDownloadManager's query cursor into DownloadBasicInfo. It can look
 * a record up either by URL or by id. When nothing matches, the caller gets a default
 * DownloadBasicInfo whose downloadId is DEFAULT_ID.
 */
package com.callaria.superclass.download.util

import android.database.Cursor
import com.ixtavan.gtdownloader.GTDownloadManager
import com.callaria.superclass.base.statistical.Tracker

private fun readDownloadInfo(
  cursor: Cursor,
  url: String = ""
): DownloadBasicInfo {
  val downloadId = cursor.getLong(cursor.getColumnIndex("_id"))
  // When the caller already knows the URL, it is used as is and the uri column is not read.
  val uri = if (url.isBlank()) (cursor.getString(cursor.getColumnIndex("uri")) ?: "") else url
  val status = cursor.getInt(cursor.getColumnIndex("status"))
  val reason = cursor.getLong(cursor.getColumnIndex("reason")).toInt()
  val totalSize = cursor.getLong(cursor.getColumnIndex("total_size"))
  val currentSize = cursor.getLong(cursor.getColumnIndex("bytes_so_far"))

  var fileUri = ""

  // If reading local_uri by name throws IllegalArgumentException, the code reads fixed column 6
  // instead. If that also fails, fileUri stays empty, and each fallback is reported to the
  // business table.
  try {
    // 此处有一定概率会获取不到正确的index
    fileUri = cursor.getString(cursor.getColumnIndex("local_uri")) ?: ""
  } catch (e: IllegalArgumentException) {
    try {
      // 退回到固定列下标读取
      val preUri = cursor.getString(6) ?: ""
      fileUri = preUri
      Tracker.d("直接获取fileUri失败，尝试获取为：$preUri").trackToBizTable()
    } catch (e: java.lang.Exception) {
      fileUri = ""
      Tracker.d("尝试获取fileUri失败").trackToBizTable()
    }
  }

  return DownloadBasicInfo(downloadId, status, reason, totalSize, currentSize, fileUri, uri)
}

fun findTargetDownload(url: String, gTDownloadManager: GTDownloadManager): DownloadBasicInfo {

  var basicInfo = DownloadBasicInfo()

  // Scans every row and keeps only the first row whose uri equals url exactly. use closes the
  // cursor even on break or exception.
  gTDownloadManager.query(GTDownloadManager.Query()).use {
    while (it.moveToNext()) {
      val uri = it.getString(it.getColumnIndex("uri")) ?: ""
      if (uri == url) {
        basicInfo = readDownloadInfo(it, url)
        break
      }
    }
  }
  return basicInfo
}

fun GTDownloadManager.getDownloadById(downloadId: Long): DownloadBasicInfo {
  return this.query(GTDownloadManager.Query().setFilterById(downloadId)).use {
    var basicInfo = DownloadBasicInfo()
    // Only the first row of the id-filtered result is read.
    if (it.moveToNext()) {
      basicInfo = readDownloadInfo(it)
    }
    return@use basicInfo
  }
}
