/*
 * Builds WeChat OpenSDK share requests for images, text and web pages and returns them for the
 * caller to send. init stores the app id and creates and registers the shared api, which the image
 * path reads through a version check. Each share method wraps its content in a media object and
 * puts that object, with the title and description, into a message. That message goes into a
 * request with a timestamped transaction tag and the scene for the platform.
 */
package com.valravia.xzkit.core.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import com.valravia.xzkit.core.application.getApplication
import com.valravia.xzkit.core.file.sharedUri
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File

object XZShare {
    /**
     * Target length in pixels for the shorter side of a thumbnail, used as the divisor for the
     * sample size.
     */
    private const val THUMBNAIL_SIZE = 150

    var WX_APP_ID = ""
    /**
     * Null until init runs; here it is read only by the version check.
     */
    var api: IWXAPI? = null

    enum class Platform {
        WECHAT,
        CIRCLE
    }

    private fun buildMediaMessage(obj: WXMediaMessage.IMediaObject, title: String, description: String): WXMediaMessage {
        val msg = WXMediaMessage()
        msg.mediaObject = obj
        msg.title = title
        msg.description = description
        return msg
    }

    private fun buildSendReq(msg: WXMediaMessage, transaction: String, scene: Int): BaseReq {
        val req = SendMessageToWX.Req()
        req.message = msg
        req.transaction = transaction
        req.scene = scene
        return req
    }

    private fun buildTransaction(type: String?): String {
        // A null or empty type gives just the millisecond count; type "text" at 1234 ms gives
        // "text1234".
        return if (TextUtils.isEmpty(type)) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    private fun checkVersionValid(): Boolean {
        // Before init, api is null, the supported level counts as 0 and the check fails.
        return (api?.wxAppSupportAPI ?: 0) >= 0x27000D00
    }

    private fun getImageContentUri(imagePath: String): String {
        // Above API level 29 with a client passing the check, the image goes as a shareable URI
        // with a read grant; otherwise the raw file path is set.
        return if (Build.VERSION.SDK_INT > 29 && checkVersionValid()) {
            val uri = File(imagePath).sharedUri()
            getApplication().grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            uri.toString()
        } else {
            imagePath
        }
    }

    private fun getShareScene(platform: Platform): Int {
        return when(platform) {
            Platform.WECHAT -> SendMessageToWX.Req.WXSceneSession
            Platform.CIRCLE -> SendMessageToWX.Req.WXSceneTimeline
            else -> -1
        }
    }

    private fun getThumbnail(path: String): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options)
        val sampleSize = options.outWidth.coerceAtMost(options.outHeight)
        options.inJustDecodeBounds = false
        // Shorter side divided by THUMBNAIL_SIZE, e.g. 1200x900 gives 900/150 = 6, which the
        // decoder rounds down to 4; sides under 150 give 0, decoded at full size.
        options.inSampleSize = sampleSize / THUMBNAIL_SIZE
        return BitmapFactory.decodeFile(path, options)
    }

    fun init(ctx: Context, wxAppId: String) {
        WX_APP_ID = wxAppId
        api = WXAPIFactory.createWXAPI(ctx.applicationContext, wxAppId, true)
        api?.registerApp(wxAppId)
    }

    fun shareImagePath(imagePath: String, title: String, description: String, platform: Platform): BaseReq {
        val obj = WXImageObject()
        obj.setImagePath(getImageContentUri(imagePath))
        val msg = buildMediaMessage(obj, title, description)
        // The thumbnail is read from the original path, not the URI, and is null if the file
        // cannot be decoded.
        msg.setThumbImage(getThumbnail(imagePath))
        return buildSendReq(msg, buildTransaction("image"), getShareScene(platform))
    }

    fun shareText(text: String, title: String, description: String, platform: Platform): BaseReq {
        val obj = WXTextObject(text)
        val msg = buildMediaMessage(obj, title, description)
        return buildSendReq(msg, buildTransaction("text"), getShareScene(platform))
    }

    fun shareWebPage(
        webUrl: String,
        thumbPath: String,
        title: String,
        description: String,
        platform: Platform
    ): BaseReq {
        return shareWebPage(webUrl, getThumbnail(thumbPath), title, description, platform)
    }

    fun shareWebPage(
        webUrl: String,
        bitmap: Bitmap?,
        title: String,
        description: String,
        platform: Platform
    ): BaseReq {
        val obj = WXWebpageObject(webUrl)
        val msg = buildMediaMessage(obj, title, description)
        // A null bitmap, as from an undecodable thumbPath, leaves the message without a thumbnail.
        bitmap?.let {
            msg.setThumbImage(it)
        }
        return buildSendReq(msg, buildTransaction("web"), getShareScene(platform))
    }

}
