package com.lantelor.common.webview.jsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.lantelor.base.log.XZLog
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * the js bridge for webview.
 * refer to com.github.lzyzsd.jsbridge.BridgeWebView together. if the javascript can't find the native method, it will
 * call the handler set by [setNotFindNativeApiHandler].
 * @param webView the special webView object for webview.
 */
open class XZJsBridge constructor(private val webView: XZJsBridgeWebView) {
    /**
     * Created on first use, so no helper exists until a bridge method is called.
     */
    private val helper: XZJsBridgeHelper by lazy { XZJsBridgeHelper(webView = this.webView) }

    companion object {
        private const val TAG = "XZWebViewBridge"
    }

    /**
     * run the [block] in the main thread.
     * @param block the block must run in main thread.
     */
    private fun runInMainThread(block: () -> Unit) {
        // On the main thread the block runs at once, before this method returns; elsewhere it is
        // only queued and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            XZLog.d(tag = TAG) { "is main thread" }
            block()
        } else {
            XZLog.d(tag = TAG) { "is not main thread" }
            Handler(Looper.getMainLooper()).post(block)
        }
    }

    /**
     * call the js handler.
     * @param handlerName the handler name for js.
     * @param data the parameters send to js.
     * @param callBack the callback for parameters response.
     */
    fun callJsHandler(handlerName: String, data: String?, callBack: XZJsBridgeCallback?) {
        XZLog.d(tag = TAG) { "call JS handler: $handlerName, data = $data" }
        runInMainThread {
            // Without a callback, null is passed so js gets no response handler; inside the
            // object, callBack is known to be non-null.
            helper.callHandler(handlerName, data, if (null == callBack) null else object : CallBackFunction {
                override fun onCallBack(response: String?) {
                    XZLog.d(tag = TAG) { "on JS handler [$handlerName] callback, response = $response" }
                    callBack.onCallback(response = response)
                }
            })
        }
    }

    /**
     * the page load finished callback.
     * @param context the context.
     */
    fun onPageFinished(context: Context) = helper.onPageFinished(context = context)

    /**
     * register the native handler for the js call.
     * @param handlerName the handler name which will be called native.
     * @param handler refer to the handler for js call native.
     */
    fun registerNativeHandler(handlerName: String, handler: XZJsBridgeHandler) {
        XZLog.d(tag = TAG) { "register native handler: $handlerName" }
        helper.registerHandler(handlerName = handlerName, handler = BridgeHandler { data, function ->
            XZLog.d(tag = TAG) { "call native handler: $handlerName, data = $data" }
            handler.handle(data = data, callback = object : XZJsBridgeCallback {
                override fun onCallback(response: String?) {
                    XZLog.d(tag = TAG) { "on native handler [$handlerName] callback, response = $response" }
                    // The native handler may answer from any thread, so the reply is posted to the
                    // main thread before it reaches the WebView.
                    runInMainThread { function.onCallBack(response) }
                }
            })
        })
    }

    /**
     * set the default handler of native api if js can't find the native api.
     * @param handler refer to the handler for js call native.
     */
    fun setNotFindNativeApiHandler(handler: XZJsBridgeHandler) {
        helper.setNotFindMethodHandler(handler = BridgeHandler { data, function ->
            XZLog.d(tag = TAG) { "not find native api, call default handler, date = $data" }
            handler.handle(data = data, callback = object : XZJsBridgeCallback {
                override fun onCallback(response: String?) {
                    XZLog.d(tag = TAG) { "not find native api, on default native handler callback, response = $response" }
                    // As with registered handlers, the default handler's reply is moved to the
                    // main thread whatever thread it came from.
                    runInMainThread { function.onCallBack(response) }
                }
            })
        })
    }

    /**
     * will call this method, if the url load in webview will intercept before loading the url.
     * the url is decoded as UTF-8 first.
     * @param url the url webview will load.
     */
    fun shouldOverrideUrlLoading(url: String?): Boolean {
        var urlTmp = url
        try {
            // A "+" in the url decodes to a space. If the charset is unsupported or an escape is
            // malformed, the undecoded url is passed on unchanged.
            urlTmp = url?.let { URLDecoder.decode(it, "UTF-8") }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return helper.shouldOverrideUrlLoading(url = urlTmp)
    }
}
