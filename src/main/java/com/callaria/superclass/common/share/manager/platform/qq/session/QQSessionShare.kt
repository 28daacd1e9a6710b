/*
 * Shares a link to QQ: share turns a ShareMessage into the Bundle that the Tencent SDK's shareToQQ
 * reads, then logs the attempt. createShareBundle runs before the SDK call and accepts only
 * web-page share objects, so any other object throws before anything is sent.
 */
package com.callaria.superclass.common.share.manager.platform.qq.session

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.share.manager.platform.QQPlatform
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage
import com.callaria.superclass.common.share.manager.platform.model.ShareWebPageObject
import com.callaria.superclass.common.share.manager.platform.qq.DefaultQQShareListener
import com.callaria.superclass.common.share.manager.platform.qq.TencentManager

class QQSessionShare : QQPlatform {

    /**
     * The keys are the string names the QQ SDK reads; title and summary come from the message
     * itself, and the rest come from the web page object.
     */
    private fun createShareBundle(shareMessage: ShareMessage): Bundle {
        val bundle = Bundle()
        bundle.putString("title", shareMessage.title)
        bundle.putString("summary", shareMessage.description)
        val platformShareObject = shareMessage.shareObject
        if (platformShareObject is ShareWebPageObject) {
            // default (link) share type
            bundle.putInt("req_type", 1)
            bundle.putString("targetUrl", platformShareObject.webPageUrl)
            bundle.putString("imageUrl", platformShareObject.thumb)
        } else {
            // Any other share object type ends the share with this exception, and share does not
            // catch it.
            throw RuntimeException("not support current share object type!")
        }
        return bundle
    }

    override fun share(context: Context, message: ShareMessage, listener: QQPlatform.ShareListener?) {
        // shareToQQ needs an Activity, so any other context skips the share but still reaches the
        // log below.
        if (context is Activity) {
            val params = createShareBundle(message)
            // If TencentManager returns no instance, the call is skipped silently; results go to a
            // DefaultQQShareListener built on the same Activity.
            TencentManager.getTencent()?.shareToQQ(context, params, DefaultQQShareListener(context))
        }
        Tracker.d(
            "log_tag_share",
            "QQShare -> currentPage : ${Env.getCurrentActivity()?.javaClass?.simpleName ?: ""}, share : title = ${message.title}, description = ${message.description}"
        )
    }

}
