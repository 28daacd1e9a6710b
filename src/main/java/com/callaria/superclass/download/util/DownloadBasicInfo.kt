/*
 * Holds one download record's id, status, reason, sizes, local file URI and source URL. Its
 * defaults mark a record that was not found.
 */
package com.callaria.superclass.download.util

class DownloadBasicInfo(
  val downloadId: Long = DEFAULT_ID,
  val status: Int = -1,
  val reason: Int = 0,
  val totalSizeInBytes: Long = 0,
  val currentSizeInBytes: Long = 0,
  val fileUri: String = "",
  val url: String = "",
) {

  companion object {
    const val DEFAULT_ID = -1L
  }
}
