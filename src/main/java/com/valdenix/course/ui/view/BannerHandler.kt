/*
 * Forwards messages with code 1 on the given looper to the banner view's scrollOnceAndRepeat call.
 */
package com.valdenix.course.ui.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

internal class BannerHandler(looper: Looper, bannerView: RecommendBannerView) : Handler(looper) {
    /**
     * The weak reference lets the view be collected, and later messages then do nothing.
     */
    private val bannerRef = WeakReference(bannerView)

    override fun handleMessage(msg: Message) {
        if (msg.what == 1) {
            bannerRef.get()?.scrollOnceAndRepeat()
        }
    }
}
