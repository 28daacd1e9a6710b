/*
 * Helpers that apply URL query flags to a WebView activity and carry out bridge actions described
 * by JSON arguments: copying text, saving a downloaded image to the album, sharing to a WeChat
 * chat or moments, and opening a file browser route. The URL helpers parse the query on each call.
 * The action helpers read fields with optString, so missing keys become empty strings.
 */
package com.callaria.superclass.hybrid.util

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER
import android.net.UrlQuerySanitizer
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.ui.extension.ImageOption
import com.valdenix.ui.extension.saveToAlbumFromImagePath
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.share.manager.Sharer
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory
import com.callaria.superclass.download.util.SimpleImageDownload
import com.callaria.superclass.ui.toast.ToastManager
import org.json.JSONObject

/**
 * Query key whose value selects orientation; the four flags below map "0" to "3" to named modes,
 * and any other integer string is applied as a raw orientation constant.
 */
internal const val QUERY_PARAM_LANDSCAPE = "landscape"

internal const val ORIENTATION_FLAG_PORTRAIT: String = "0"

internal const val ORIENTATION_FLAG_LANDSCAPE: String = "1"

internal const val ORIENTATION_FLAG_SENSOR: String = "2"

internal const val ORIENTATION_FLAG_USER: String = "3"

internal const val QUERY_PARAM_FORBID_TEXT_ZOOM = "forbidTextZoom"

/** webview横竖屏逻辑 */
internal fun handleUrlOrientation(url: String, activity: Activity): Int {
    val sanitizer = UrlQuerySanitizer(url)
    sanitizer.getValue(QUERY_PARAM_LANDSCAPE)?.let { orientation ->
        if (orientation.isNotEmpty()) {
            when (orientation) {
                ORIENTATION_FLAG_PORTRAIT -> activity.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                ORIENTATION_FLAG_LANDSCAPE -> activity.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
                ORIENTATION_FLAG_SENSOR -> activity.requestedOrientation = SCREEN_ORIENTATION_SENSOR
                ORIENTATION_FLAG_USER -> activity.requestedOrientation = SCREEN_ORIENTATION_USER
                else -> {
                    // Starts from the current orientation, so a non-numeric value such as "abc"
                    // logs a warning and re-applies the existing setting, while "7" is applied as
                    // the integer 7.
                    var requestedOrientation = activity.requestedOrientation
                    try {
                        requestedOrientation = orientation.toInt()
                    } catch (e: Exception) {
                        MyLogger.w("WebView", Log.getStackTraceString(e))
                    }
                    activity.requestedOrientation = requestedOrientation
                }
            }
        }
    }
    // Returns the resulting orientation, which is the unchanged current one when the parameter is
    // missing or empty.
    return activity.requestedOrientation
}

internal fun handleUrlForbidTextZoom(url: String): Boolean {
    val sanitizer = UrlQuerySanitizer(url)
    // Only the exact value "1" enables the flag; a missing key yields null and therefore false.
    return "1" == sanitizer.getValue(QUERY_PARAM_FORBID_TEXT_ZOOM)
}

internal fun copyToClipboard(jsonObject: JSONObject?, context: Context?) {
    // Null JSON returns early; a missing content key gives an empty string, which is still copied.
    val text: String = jsonObject?.optString("content") ?: return
    if (context != null) {
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE)
        // If the service is not a ClipboardManager, nothing is copied and no toast is shown.
        if (cmb is ClipboardManager) {
            cmb.text = text
            ToastManager.getInstance().showToastCenter(context, "已复制到剪切板！");
        }
    }
}

/**
 * 保存图片至相册
 *
 * @param [jsonObject] json对象，含图片地址
 * @param [context] 上下文
 */
internal fun saveImageToGallery(jsonObject: JSONObject?, context: Context?) {
    val imageUrl: String = jsonObject?.optString("imageURL") ?: return
    // A missing or blank imageURL stops before any download starts; a null context also skips it.
    if (imageUrl.isBlank()) return
    context?.let {
        val download = SimpleImageDownload(context)
        download.setDownLoadListener(object : SimpleImageDownload.SimpleDownLoadListener {
            // The download reports a local file path, which is then written to the album with
            // default image options.
            override fun onSuccess(filePath: String) {
                saveToAlbumFromImagePath(
                    context = context,
                    imagePath = filePath,
                    option = ImageOption()
                )
            }

            override fun onFail(msg: String) {
                "保存失败".toastCenter()
            }
        })
        download.startDownload(imageUrl)
    }

}

/**
 * 分享H5链接至微信对话或朋友圈
 *
 * @param [jsonObject] json对象
 * @param [context] 上下文
 */
internal fun shareUrlToWechat(jsonObject: JSONObject?, context: Context?) {
    val isAppInstalled: Boolean = com.callaria.superclass.base.utils.PackageUtils
        .isWechatInstalled(context)
    // Without WeChat installed, the user sees a toast and no message is built.
    if (!isAppInstalled) {
        ToastManager.getInstance()
            .showToastCenter(
                context,
                "您的设备未安装微信！"
            )
        return
    }
    val title: String = jsonObject?.optString("title") ?: ""
    val content: String = jsonObject?.optString("content") ?: ""
    val img: String = jsonObject?.optString("img") ?: ""
    val url: String = jsonObject?.optString("url") ?: ""
    val type: String = jsonObject?.optString("type") ?: ""
    // type is compared with the enum codes as strings, so "0" shares to a chat, "1" to moments,
    // and any other value, including empty, does nothing.
    if (type == ShareWXType.FRIEND.type.toString()) {
        val message = ShareMessageFactory().create(title, content, url, img)
        Sharer.getWeChatPlatform().share(message)
    } else if (type == ShareWXType.PYQ.type.toString()) {
        val message = ShareMessageFactory().create(title, content, url, img)
        Sharer.getWeChatMomentsPlatform().share(message)
    }
}

/**
 * 预览资料
 *
 * @param [jsonObject] json对象
 * @param [context] 上下文
 */
internal fun openMaterial(jsonObject: JSONObject?, context: Context?) {
    // Missing fields become empty strings and are still passed on; only a null context skips
    // navigation.
    val url: String = jsonObject?.optString("url") ?: ""
    val name: String = jsonObject?.optString("name") ?: ""
    context?.let {
        // FLAG_ACTIVITY_NEW_TASK lets the route start from a non-activity context such as the
        // application.
        ARouter.getInstance()
            .build("/fileBrowse/FileBrowseActivity")
            .withString("fileUrl", url)
            .withString("fileName", name)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation(it)
    }
}
