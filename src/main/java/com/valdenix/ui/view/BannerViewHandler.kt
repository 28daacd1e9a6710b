/*
 * Forwards messages on the given looper to a BannerView held only weakly; message 1 triggers
 * scrollOnceAndRepeat, and once the view is collected, messages do nothing.
 */
package com.valdenix.ui.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

internal class BannerViewHandler(looper: Looper, bannerView: BannerView) : Handler(looper) {

    private val bannerViewRef: WeakReference<BannerView> = WeakReference(bannerView)
    override fun handleMessage(msg: Message) {
        when(msg.what) {
            1 -> {
                bannerViewRef.get()?.scrollOnceAndRepeat()
            }
        }
    }
}
