/*
 * Closes the current page when the web page sends "exitRoom". The context is held weakly and must
 * pass checkPageSafe first. A LivePageCallback page finishes without its confirmation step; any
 * other context uses the finish extension.
 */
package com.callaria.superclass.webview.bridge

import android.content.Context
import com.baijiahulian.live.ui.LivePageCallback
import com.baijiahulian.live.ui.flow.util.ext.finish
import com.callaria.superclass.live.utils.checkPageSafe
import java.lang.ref.WeakReference

class ExitRoomObserver(context: Context) : BaseTypeBridgeObserver() {

    private var contextWeak: WeakReference<Context>? = null

    init {
        contextWeak = WeakReference(context)
    }

    override fun getType(): String {
        return "exitRoom"
    }

    override fun onNotifyJsMessage(type: String?, data: String?) {
        val context = contextWeak?.get()
        if (context.checkPageSafe()){
            if (context is LivePageCallback) {
                context.finishWithoutConfirm()
            } else {
               context?.finish()
            }
        }
    }

}
