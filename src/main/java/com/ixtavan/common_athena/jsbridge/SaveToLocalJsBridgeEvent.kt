/*
 * Handles the saveToLocal bridge call from a web page by reading the file name, type and URL from
 * the JSON payload into instance fields. It then asks for storage read and write permissions
 * together, and once they are granted it downloads the URL with PRDownloader into a fixed folder
 * under external storage. The fields carry the request from registerHandler to previewAndDownload,
 * so they are set before the permission result arrives. Before any download starts, the file name
 * is checked against the folder using canonical paths. The outcome is only shown to the user as
 * toasts, and the JS callback is not called here.
 */
package com.ixtavan.common_athena.jsbridge

import android.Manifest
import android.app.Activity
import android.os.Environment
import com.ixtavan.common_athena.ui.AthenaWebViewActivity
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.showToastOnTop
import com.ixtavan.lib.jsbridge.JSBridgeWebView
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.functions.Consumer
import org.json.JSONObject
import java.io.File

/**
 * 保存文件到本地
 */
@JsBridgeEvent("saveToLocal")
class SaveToLocalJsBridgeEvent: IRegisterHandler {

    companion object {
        const val TAG = "SaveToLocalJsBridgeEvent"
        /**
         * Relative to the external storage root; the leading and trailing separators let it be
         * appended directly to the absolute root path in previewAndDownload.
         */
        const val EI_DOWNLOAD_PATH = "/syrabex/poem/download/"
        //110-音频
        //200-图片
        //210-视频
        //120-pdf
        const val FILE_TYPE_AUDIO = 110
        const val FILE_TYPE_IMAGE = 200
        const val FILE_TYPE_VIDEO = 210
        const val FILE_TYPE_PDF = 120
    }

    /**
     * Request state written by registerHandler and read later by previewAndDownload; it stays on
     * this instance between calls.
     */
    private var type = 0
    private var fileName = ""
    private var fileUrl = ""

    override fun registerHandler(athenaWebViewActivity: AthenaWebViewActivity,
                                         jsBridge: JsBridge,
                                         jsBridgeWebView: JSBridgeWebView,
                                         data: Any?,
                                         callback: JSBridgeWebView.WVJBResponseCallback<Any>?) {
        // A null or non-JSONObject payload skips this block, so the fields keep whatever values
        // they held before.
        data?.let {
            if (data is JSONObject) {
                fileName = data.optString("filename")
                type = data.optInt("type")
                fileUrl = data.optString("url")
                // optString returns an empty string for a missing url key, so a missing or empty
                // URL ends the call before any permission request.
                if (fileUrl.isEmpty()){
                    showToastOnTop("文件地址为空，无法下载")
                    return
                }
            }
        }
        // requestEachCombined merges both permissions into one Permission result, so granted is
        // true only when both are granted, and the rationale flag chooses between the two denial
        // messages.
        RxPermissions(athenaWebViewActivity).requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(object : Consumer<Permission> {
            override fun accept(permission: Permission) {
                if (permission.granted) {
                    previewAndDownload(athenaWebViewActivity)
                } else if (permission.shouldShowRequestPermissionRationale) {
                    showToastOnTop("需要文件存储权限")
                } else {
                    showToastOnTop("需要去设置页面开启文件存储权限")
                }
            }
        })
    }

    private fun previewAndDownload(context: Activity) {
        when (type) {
            else -> {
                if (type == FILE_TYPE_PDF){
                    showToastOnTop("不支持打开该类型文件")
                }
                // Example: with an external root of /storage/emulated/0 the target folder is that
                // root followed by EI_DOWNLOAD_PATH, which ends in a separator.
                val path = Environment.getExternalStorageDirectory().absolutePath + EI_DOWNLOAD_PATH
                // Rejects names such as ../x, and an empty name that resolves to the folder
                // itself.
                if (!isInsideFolder(path, fileName)) {
                    XLog.d(TAG, "invalid file name: $fileName")
                    showToastOnTop("下载失败")
                    return
                }
                showToastOnTop("下载中...")

                // The folder has to exist before PRDownloader writes the file into it.
                FileUtils.createOrExistsDir(File(path))
                // Saves the file as the caller-given fileName inside path; progress is ignored,
                // and completion or error only shows a toast.
                PRDownloader.download(fileUrl, path, fileName)
                    .setHeader("Referer", "https://app.example/")
                    .build()
                    .setOnProgressListener {

                    }
                    .start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            showToastOnTop("下载成功")
                        }

                        // The error detail goes only to the debug log; the user sees a generic
                        // failure message.
                        override fun onError(error: com.downloader.Error) {
                            XLog.d(TAG, error.toString())
                            showToastOnTop("下载失败")
                        }
                    })

            }
        }
    }


    /**
     * Canonical paths resolve . and .. segments, so a name like ../../x ends up above base and
     * fails the prefix test. Appending the separator stops a sibling folder such as download2 from
     * matching download. Any exception, for example an IOException from canonicalPath, gives
     * false.
     */
    private fun isInsideFolder(folder: String, name: String): Boolean {
        return runCatching {
            val base = File(folder).canonicalPath
            File(folder, name).canonicalPath.startsWith(base + File.separator)
        }.getOrDefault(false)
    }

    /**
     * 该函数接收一个字符串，返回对应的文件扩展名。
     *
     * @param str 字符串参数
     * @return /sd/btpod/测试音频.mp3文件的扩展名：mp3
     */
    private fun getStringExtension(str: String): String {
        // Example: for a/b.mp3 the last dot is at index 3 and the result is mp3; a dot at index 0,
        // as in .mp3, or at the very end, as in a., gives an empty string.
        return if (str.lastIndexOf(".") > 0 && str.length > str.lastIndexOf(".") + 1) {
            str.substring(str.lastIndexOf(".") + 1, str.length)
        } else {
            ""
        }
    }
}
