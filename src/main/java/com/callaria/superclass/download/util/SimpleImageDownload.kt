/*
 * Downloads a single image to a uniquely named file under the external directory and reports the
 * result to a SimpleDownLoadListener. startDownload builds the target path and hands one
 * DownloadImageInfo to ImageResourceDownloader. The downloader's callback is turned into onSuccess
 * or onFail. When the context is a ComponentActivity, a lifecycle observer releases the downloader
 * on destroy and detaches itself. Set the listener before calling startDownload; otherwise results
 * are dropped.
 */
package com.callaria.superclass.download.util

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.FilePathManager
import com.callaria.superclass.base.utils.MD5Util
import com.callaria.superclass.homework.errorbook.pdfbuilder.download.ImageResourceDownloader
import com.callaria.superclass.homework.errorbook.pdfbuilder.download.data.DownloadImageInfo
import com.callaria.superclass.ui.toast.ToastManager
import java.io.File
import java.util.HashMap

class SimpleImageDownload(val context: Context?) {

  companion object {
    private const val REQUEST_CODE = 101

    /**
     * Success means the downloader's result map holds an entry for url. The path reported is the
     * one computed in startDownload, not the value stored in the map.
     */
    private fun notifyResult(url: String, download: SimpleImageDownload, filePath: String, map: HashMap<String, String>) {
      val savedFilePath = map[url]
      if (savedFilePath == null) {
        download.listener?.onFail("fail in download")
      } else {
        download.listener?.onSuccess(filePath)
      }
    }
  }

  private val downloader = ImageResourceDownloader(context)
  /**
   * A path relative to the external directory: valdenixMaterial/image when the separator is "/".
   */
  private val saveDirectory = String.format("valdenixMaterial%simage", File.separator)
  /**
   * Releases the downloader when the observed activity is destroyed.
   */
  private val lifecycleObserver = object : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
      super.onDestroy(owner)
      releaseDownload()
    }
  }
  private var listener: SimpleDownLoadListener? = null

  private fun showToast(text: String) {
    ToastManager.getInstance().showToastCenter(Env.getApplication(), text)
  }

  fun releaseDownload() {
    downloader.release()

    if (context is ComponentActivity) {
      context.lifecycle.removeObserver(lifecycleObserver)
    }
  }

  fun setDownLoadListener(listener: SimpleDownLoadListener) {
    this.listener = listener
  }

  /**
   * 开始下载
   * @param url 下载url
   */
  fun startDownload(url: String) {
    val path = Uri.parse(url).path ?: ""
    val pointIndex = path.lastIndexOf(".")

    if (pointIndex == -1) {
      showToast("图片链接不合规")
      Tracker.d("startDownload : url is illegal").trackToBizTable()
      listener?.onFail("url is illegal")
      return
    }

    // The uptime prefix keeps names distinct when the same URL is downloaded more than once,
    // giving a name like "123456<md5>.png".
    val perfix = SystemClock.uptimeMillis()
    val md5 = MD5Util.MD5Encode(url, "UTF-8")
    val subfix = path.substring(pointIndex + 1)
    val fileName = "$perfix$md5.$subfix"
    val saveDirectory = File(FilePathManager.getExternalDirectory(), this.saveDirectory)
    if (!(saveDirectory.exists())) {
      saveDirectory.mkdirs()
    }

    val saveFilePath = File(saveDirectory, fileName).absoluteFile

    // Each call replaces the downloader's resource list and callback, so only the latest URL is
    // reported.
    downloader.setResInfoList(listOf(DownloadImageInfo(url, saveFilePath.toString())))
    downloader.setDownLoadListener { notifyResult(url, this, saveFilePath.toString(), it) }
    downloader.startDownload()

    // The observer is added only after the download has started. releaseDownload removes it again.
    if (context is ComponentActivity) {
      context.lifecycle.addObserver(lifecycleObserver)
    }
  }

  interface SimpleDownLoadListener {

    fun onSuccess(filePath: String)

    fun onFail(message: String)
  }
}
