/*
 * Binds a fixed list of handler objects to a JSBridgeWebView, each under the name in its
 * JsBridgeEvent annotation, and passes activity results back to the handler that asked for them. A
 * handler needing a result calls startForResult, which records it under the request code and then
 * launches the activity. The host's onActivityResult must be forwarded here, and it removes the
 * handler and notifies it once. registerJsBridgeEvents must run before the page calls those names.
 */
package com.ixtavan.common_athena.jsbridge

import android.content.Intent
import com.ixtavan.common_athena.ui.AthenaWebViewActivity
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.jsbridge.JSBridgeWebView
import java.util.concurrent.ConcurrentHashMap

class JsBridge private constructor() {

    companion object {
        const val TAG = "JsBridge"

        /**
         * Returns a new instance on every call, so each caller has its own pending-result map.
         */
        fun getDefault(): JsBridge {
            return JsBridge()
        }
    }

    /**
     * Typed as Any, so entries need not implement IRegisterHandler.
     */
    private val jockeyEvents: MutableList<Any> = ArrayList()
    private var mForResultEvents: ConcurrentHashMap<Int, IRegisterHandler> = ConcurrentHashMap()

    /**
     * Handlers are created once per bridge instance and registered in this order.
     */
    init {
        jockeyEvents.add(HandleBackEventByH5JsBridgeEvent())
        jockeyEvents.add(ScanQrCodeJsBridgeEvent())
        jockeyEvents.add(SetPageBackJsBridgeEvent())
        jockeyEvents.add(CheckIndicatePrivilegeJsBridgeEvent())
        jockeyEvents.add(SaveToLocalJsBridgeEvent())
    }

    fun registerJsBridgeEvents(baseActivity: AthenaWebViewActivity, jsBridgeWebView: JSBridgeWebView) {
        for (jockeyEvent in jockeyEvents) {
            try {
                // A class without the annotation gives a null name. An exception while registering
                // one handler is logged, and the loop goes on to the next.
                val event = when (val annotation = jockeyEvent.javaClass.getAnnotation(JsBridgeEvent::class.java)) {
                    is JsBridgeEvent -> annotation.value
                    else -> null
                }
                XLog.d(TAG, "registerJsBridgeEvents: event=$event")
                jsBridgeWebView.registerHandler(
                    event
                ) { data: Any?, callback: JSBridgeWebView.WVJBResponseCallback<Any>? ->
                    XLog.i(TAG, "handleEvent=" + jockeyEvent.javaClass + ", data=" + data)
                    // An entry that is not an IRegisterHandler is still registered, but ignores
                    // calls.
                    if (jockeyEvent is IRegisterHandler) {
                        jockeyEvent.registerHandler(baseActivity, this, jsBridgeWebView, data, callback)
                    }
                }
            } catch (e: Exception) {
                XLog.w(TAG, "registerJsBridgeEvents：exception=" + e.message)
                e.printStackTrace()
            }
        }
    }

    fun startForResult(
        athenaWebViewActivity: AthenaWebViewActivity,
        intent: Intent,
        requestCode: Int,
        jockeyEvent: IRegisterHandler
    ) {
        // Reusing a request code before its result arrives replaces the earlier handler, and only
        // the later one is notified.
        mForResultEvents[requestCode] = jockeyEvent
        athenaWebViewActivity.startActivityForResult(intent, requestCode)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Removal delivers each result at most once. An unknown code returns false so the host can
        // handle it itself.
        val event = mForResultEvents.remove(requestCode)
        if (event != null) {
            event.onActivityResult(requestCode, resultCode, data)
            return true
        }
        return false
    }

    /**
     * Pending handlers are dropped, so later results for their codes return false.
     */
    fun release(){
        mForResultEvents.clear()
    }
}
