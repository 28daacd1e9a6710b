/*
 * Builds WeChat share requests for a web page, an image or a mini program and hands them to the
 * WeChat API held by ShareApplication. The bitmap downloading, scaling and PNG encoding all happen
 * off the main thread. Each public share method first checks that the API exists and WeChat is
 * installed. It then builds a WXMediaMessage, attaches a scaled thumbnail through bmpToByteArray,
 * tags the request with buildTransaction and calls sendReq. Five boolean flags record which kind
 * of share was last sent, and the getters and setters let other code read or reset them.
 */
package com.ixtavan.share.common_share.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.ixtavan.common_library.R
import com.ixtavan.common_library.app.AppConfigManager
import com.ixtavan.common_library.utils.showToastOnTop
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.share.common_share.ShareApplication
import com.ixtavan.share.common_share.wxapi.WXConstants
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.ByteArrayOutputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ShareUtil {


    /**
     * Each flag becomes true only after a request has been passed to sendReq. It stays true until
     * shareToWeChat clears it or a setter changes it.
     */
    private var shareToWeChatCircle = false // 分享到朋友圈
    private var shareToFriend = false //分享给微信好友
    private var shareToWeChatCircle_RN = false // 分享到朋友圈---RN
    private var shareToFriend_RN = false //分享给微信好友---RN
    private var shareToWeChatCircle_App = false// 分享到朋友圈---app

    fun getShareToWeChatCircle(): kotlin.Boolean {
        return shareToWeChatCircle
    }

    fun setShareToWeChatCircle(shareToWeChatCircle: kotlin.Boolean) {
        this.shareToWeChatCircle = shareToWeChatCircle
    }

    fun getShareToWeChatCircle_App(): Boolean {
        return shareToWeChatCircle_App
    }

    fun setShareToWeChatCircle_App(shareToWeChatCircle_App: Boolean) {
        this.shareToWeChatCircle_App = shareToWeChatCircle_App
    }

    fun getShareToWeChatCircle_RN(): Boolean {
        return shareToWeChatCircle_RN
    }

    fun setShareToWeChatCircle_RN(shareToWeChatCircle_RN: Boolean) {
        this.shareToWeChatCircle_RN = shareToWeChatCircle_RN
    }

    fun getShareToFriend(): kotlin.Boolean {
        return shareToFriend
    }

    fun setShareToFriend(shareToFriend: kotlin.Boolean) {
        this.shareToFriend = shareToFriend
    }

    fun getShareToFriend_RN(): kotlin.Boolean {
        return shareToFriend_RN
    }

    fun setShareToFriend_RN(shareToFriend_RN: kotlin.Boolean) {
        this.shareToFriend_RN = shareToFriend_RN
    }



    /**
     * All five flags are cleared first, even when WeChat is missing and the method returns early,
     * so a flag from an earlier share never survives a new attempt. The network image fetch in
     * weChatShare then runs on the IO dispatcher.
     */
    fun shareToWeChat(
        scene: Int,
        webPageUrl: String,
        title: String,
        desc: String,
        imageUrl: String,
    ) {
        shareToWeChatCircle = false
        shareToWeChatCircle_App = false
        shareToFriend = false
        shareToFriend_RN = false
        shareToWeChatCircle_RN = false
        if (ShareApplication.api == null || !ShareApplication.api!!.isWXAppInstalled()) {
            showToastOnTop("您还未安装微信客户端！")
            return
        }
        GlobalScope.launch(Dispatchers.IO) { weChatShare(scene, webPageUrl, title, desc, imageUrl) }
    }

    /**
     * 分享图片内容
     */
    fun weChatShareImage(scene: Int, bmp: Bitmap) {
        // When the API is null or WeChat is absent, this returns with no toast, unlike
        // shareToWeChat and shareMiniProgram.
        if (ShareApplication.api == null || !ShareApplication.api!!.isWXAppInstalled()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {

            val imageObject = WXImageObject(bmp)
            val msg = WXMediaMessage()
            msg.mediaObject = imageObject

            // The thumbnail is scaled to a fixed 120x150 whatever the source aspect ratio.
            // bmpToByteArray recycles it after encoding.
            val thumbBmp = Bitmap.createScaledBitmap(
                bmp, 120, 150, true
            )
            bmp.recycle()
            msg.thumbData = bmpToByteArray(thumbBmp, true)

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("img")
            req.message = msg
            req.scene = scene
            req.userOpenId = WXConstants.APP_ID
            if (ShareApplication.api != null) {
                ShareApplication.api!!.sendReq(req)
            }
            // These three circle flags are set for every scene value passed in, and the friend
            // flags are left unchanged.
            shareToWeChatCircle = true
            shareToWeChatCircle_App = true
            shareToWeChatCircle_RN = true
        }
    }


    /**
     * Called only from shareToWeChat's IO coroutine, because it opens a network stream for the
     * thumbnail.
     */
    private fun weChatShare(
        scene: Int,
        webPageUrl: String,
        title: String,
        desc: String,
        imageUrl: String,
    ) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = webPageUrl
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = desc
        // Any exception while downloading, decoding or scaling the image is caught and printed.
        // The request is still sent, just without thumbData.
        try {
            val mInputStream =
                URL(imageUrl).openStream()
            val bmpPreview = mInputStream.use { BitmapFactory.decodeStream(it) }
            val thumbBmp = Bitmap.createScaledBitmap(
                bmpPreview, 120, 150, true
            )
            bmpPreview.recycle()
            msg.thumbData = bmpToByteArray(thumbBmp, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = scene
        if (ShareApplication.api != null) {
            ShareApplication.api!!.sendReq(req)
        }
        // Only the two named scenes set flags: Session sets the friend pair, Timeline sets the
        // three circle flags, and any other scene value sets none.
        when (scene) {
            SendMessageToWX.Req.WXSceneSession -> {
                shareToFriend = true
                shareToFriend_RN = true
            }
            SendMessageToWX.Req.WXSceneTimeline -> {
                shareToWeChatCircle = true
                shareToWeChatCircle_App = true
                shareToWeChatCircle_RN = true
            }
        }
    }


    /*
        分享小程序
     */
    fun shareMiniProgram(title: String, description: String, imageUrl: String, path: String) {
        XLog.d(TAG, "title:$title")
        XLog.d(TAG, "imageUrl:$imageUrl")
        XLog.d(TAG, "description:$description")
        XLog.d(TAG, "path:$path")
        if (ShareApplication.api == null || !ShareApplication.api!!.isWXAppInstalled()) {
            showToastOnTop("您还未安装微信客户端！")
            return
        }
        // Everything below, including the network fetch, runs on a new plain thread rather than a
        // coroutine.
        val runnable = Runnable {
            val miniProgramObject = WXMiniProgramObject()
            miniProgramObject.webpageUrl = "http://www.qq.com"
            XLog.d(TAG, "AppConfigManager.environment:${AppConfigManager.environment}")
            // Both branches request the release mini program type. Only the userName id differs,
            // chosen by whether AppConfigManager.environment equals 3.
            if (AppConfigManager.environment == 3) {
                miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
                miniProgramObject.userName = WXConstants.WX_MINI_SyraBex_PICTURE_ID
                XLog.d(TAG, "正式环境")
            } else {
                miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
                miniProgramObject.userName = WXConstants.WX_MINI_Feihuafang_PICTURE_ID
                XLog.d(TAG, "测试环境")
            }
            miniProgramObject.path = path
            val msg = WXMediaMessage(miniProgramObject)
            msg.description = description
            // An empty title falls back to the fixed default title string.
            if (!TextUtils.isEmpty(title)) {
                msg.title = title
            } else {
                msg.title = "帮我助力一下，也送给你120本绘本！"
            }

            try {
                var bmpPreview: Bitmap?
                if (!TextUtils.isEmpty(imageUrl)) {
                    val mInputStream =
                        URL(imageUrl).openStream()
                    bmpPreview = mInputStream.use { BitmapFactory.decodeStream(it) }
                } else {
                    bmpPreview = BitmapFactory.decodeResource(
                        ShareApplication.instance?.resources, R.drawable.bg_toast_custom
                    )
                }
                // If decoding returned null, the !! throws, and the catch below leaves the message
                // without thumbData while the request is still sent.
                XLog.d(TAG, "thumb.byteCount:${bmpPreview!!.byteCount}")
                // Mini program thumbnails are scaled to 500x400, larger than the 120x150 used for
                // web pages and images.
                val thumbBmp = Bitmap.createScaledBitmap(
                    bmpPreview, 500, 400, true
                )

                msg.thumbData = bmpToByteArray(thumbBmp, true)
                XLog.d(TAG, "msg.thumbData.size:${msg.thumbData.size}")
                bmpPreview.recycle()
                thumbBmp.recycle()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("miniProgram")
            req.message = msg
            // The scene is always Session, so a mini program card goes to a chat, and no share
            // flag is set on this path.
            req.scene = SendMessageToWX.Req.WXSceneSession
            if (ShareApplication.api != null) {
                ShareApplication.api!!.sendReq(req)
            }
        }
        Thread(runnable).start()
    }

    /**
     * Appends the current time in milliseconds to the type. For example, "img" at time 1700 gives
     * "img1700", and a null type yields the bare number. Two calls with the same type in the same
     * millisecond produce the same string.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis()
            .toString() else type + System.currentTimeMillis()
    }

    /**
     * Encodes the bitmap as PNG into memory and returns the bytes. With needRecycle true, the
     * bitmap is recycled right after compress, so the caller must not use it afterwards.
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    const val TAG = "ShareUtil"
}
