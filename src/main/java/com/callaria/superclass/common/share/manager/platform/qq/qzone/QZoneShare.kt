/*
 * Shares a web page to QZone through the Tencent SDK. share builds a parameter bundle from the
 * message and hands it to the SDK with a DefaultQQShareListener bound to the calling activity. It
 * then logs the current page and the share text. The bundle carries the title and summary, plus,
 * for a ShareWebPageObject, the target link and its thumbnail as a one-element image list.
 */
package com.callaria.superclass.common.share.manager.platform.qq.qzone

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

class QZoneShare : QQPlatform {

    override fun share(context: Context, message: ShareMessage, listener: QQPlatform.ShareListener?) {
        // The SDK call needs an Activity. For any other context nothing is shared, yet the log
        // line below is still written.
        if (context is Activity) {
            val bundle = buildShareBundle(message)
            TencentManager.getTencent()?.shareToQzone(
                context,
                bundle,
                DefaultQQShareListener(context)
            )
        }
        val currentTop = Env.getCurrentActivity()?.javaClass?.simpleName?: ""
        Tracker.d(
            "log_tag_share",
            "QQShare -> currentPage : $currentTop, share : title = ${message.title}, description = ${message.description}"
        )
    }

    private fun buildShareBundle(message: ShareMessage): Bundle {
        val bundle = Bundle()
        bundle.putString("title", message.title)
        bundle.putString("summary", message.description)
        // Any share object other than ShareWebPageObject throws a RuntimeException out of share,
        // before the SDK is called.
        with(message.getShareObject()) {
            when (this) {
                is ShareWebPageObject -> {
                    // QZone image-text share type
                    bundle.putInt(
                        "req_type",
                        1
                    )
                    bundle.putString("targetUrl", webPageUrl)
                    bundle.putStringArrayList("imageUrl", arrayListOf(thumb))
                }

                else -> {
                    throw RuntimeException("not support current share object type!")
                }
            }
        }
        return bundle
    }
}
