/*
 * Gives a WebView a JSON message bridge to its page. The init block turns on JavaScript, exposes
 * BridgeInterface under INTERFACE_NAME and routes every WebViewClient through BridgeWebViewClient,
 * which runs BRIDGE_JS after each page finishes. Native calls go from callHandler to dispatch,
 * which evaluates _handleMessageFromNative on the main thread. Page messages arrive through
 * BridgeInterface.send and are posted to the main thread, where receive routes each one either to
 * a pending entry of responseCallbacks or to a registered handler. Ids such as native_cb_N or
 * js_cb_N pair each answer with its call on the side that made it.
 */
package com.ixtavan.lib.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONException
import org.json.JSONObject

/**
 * A WebView with a two-way message bridge to its page. Native code registers handlers by name
 * (registerHandler) and calls the page's handlers (callHandler); the page does the same through
 * window.WebViewJavascriptBridge, which is injected when a page finishes loading. Messages are JSON:
 * {handlerName, data, callbackId} for a call and {responseId, responseData} for its answer.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
open class JSBridgeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /**
     * Receives the page's answer to a native call. When handed to a WVJBHandler, it sends the
     * handler's answer back to the page as responseData.
     */
    fun interface WVJBResponseCallback<T> {
        fun onResult(result: T)
    }

    /**
     * Native side of a page call. data is the call's data with JSON null turned into null, and
     * callback is null when the page passed no callback, so the handler then has no one to answer.
     */
    fun interface WVJBHandler {
        fun handle(data: Any?, callback: WVJBResponseCallback<Any>?)
    }

    companion object {
        /**
         * The page reaches BridgeInterface as window.WVJBInterface; BRIDGE_JS's send calls that
         * name, so the two must agree.
         */
        const val INTERFACE_NAME = "WVJBInterface"

        /**
         * Page side of the bridge, run after each load. The guard at its start makes a second run
         * on the same page do nothing, and the WebViewJavascriptBridgeReady event tells page code
         * that the object now exists. A call whose second argument is a function takes that
         * function as the callback and sends null data.
         */
        private const val BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;" +
            "var handlers={},callbacks={},uid=0;" +
            "function send(m){window.$INTERFACE_NAME.send(JSON.stringify(m));}" +
            "window.WebViewJavascriptBridge={" +
            "registerHandler:function(n,h){handlers[n]=h;}," +
            "callHandler:function(n,d,cb){if(typeof d=='function'){cb=d;d=null;}var m={handlerName:n,data:d};" +
            "if(cb){var id='js_cb_'+(++uid);callbacks[id]=cb;m.callbackId=id;}send(m);}," +
            "_handleMessageFromNative:function(m){if(m.responseId){var c=callbacks[m.responseId];" +
            "delete callbacks[m.responseId];if(c)c(m.responseData);return;}var h=handlers[m.handlerName];" +
            "var r=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};" +
            "if(h)h(m.data,r);}};" +
            "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();"
    }

    /**
     * Keyed by handler name; registering a name again replaces the earlier handler.
     */
    private val handlers = HashMap<String, WVJBHandler>()
    /**
     * Pending native calls, keyed by callbackId. Each entry is removed when its answer arrives, so
     * a second answer with the same id finds nothing. It is guarded by its own lock because
     * callHandler may run off the main thread.
     */
    private val responseCallbacks = HashMap<String, WVJBResponseCallback<Any>>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Changed only under the responseCallbacks lock, so ids stay distinct, e.g. native_cb_1, then
     * native_cb_2.
     */
    private var uniqueId = 0

    init {
        // Needed for BRIDGE_JS and every dispatched script to run.
        settings.javaScriptEnabled = true
        addJavascriptInterface(BridgeInterface(), INTERFACE_NAME)
        // This goes through the override below, so the bridge is injected even when the caller
        // never sets a client.
        webViewClient = WebViewClient()
    }

    /**
     * Every client set here is wrapped, so replacing the client cannot drop the injection. Only
     * the callbacks BridgeWebViewClient overrides reach the given client.
     */
    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(BridgeWebViewClient(client))
    }

    /** The page's calls to handlerName reach handler; a null name registers nothing. */
    fun registerHandler(handlerName: String?, handler: WVJBHandler) {
        if (handlerName == null) return
        handlers[handlerName] = handler
    }

    fun callHandler(handlerName: String, data: Any?) {
        callHandler(handlerName, data, null)
    }

    /** Calls the page's handler handlerName; its answer, if any, reaches callback. */
    fun callHandler(handlerName: String, data: Any?, callback: WVJBResponseCallback<Any>?) {
        val message = JSONObject()
        message.put("handlerName", handlerName)
        // Null data is sent as JSON null, so the key is still present.
        message.put("data", data ?: JSONObject.NULL)
        if (callback != null) {
            // The id is made and registered under one lock, so an answer can never find a
            // half-registered id.
            val callbackId = synchronized(responseCallbacks) {
                val id = "native_cb_" + (++uniqueId)
                responseCallbacks[id] = callback
                id
            }
            // Only calls with a callback carry callbackId; the page answers with a responseId
            // equal to it.
            message.put("callbackId", callbackId)
        }
        dispatch(message)
    }

    private fun dispatch(message: JSONObject) {
        // The JSONObject's text is a JSON literal, which is valid JavaScript, so the message is
        // passed as an object without quoting. The page must already have run BRIDGE_JS for this
        // call to reach it.
        val script = "WebViewJavascriptBridge._handleMessageFromNative($message);"
        // evaluateJavascript belongs on the main thread. Calls from other threads are posted there
        // and keep their order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null)
        } else {
            mainHandler.post { evaluateJavascript(script, null) }
        }
    }

    /** A message from the page: an answer to a native call, or a call of a native handler. */
    private fun receive(json: String) {
        // Malformed JSON from the page is dropped and gets no reply.
        val message = try { JSONObject(json) } catch (e: JSONException) { return }
        // optString gives an empty string for a missing key, so a non-empty responseId marks an
        // answer and anything else is handled as a call.
        val responseId = message.optString("responseId")
        if (responseId.isNotEmpty()) {
            // The entry is removed under the lock and the callback runs outside it. An unknown or
            // repeated id removes nothing, so that answer is dropped. A missing responseData
            // reaches the callback as JSONObject.NULL, not null.
            synchronized(responseCallbacks) { responseCallbacks.remove(responseId) }
                ?.onResult(value(message, "responseData") ?: JSONObject.NULL)
            return
        }
        // A call to an unregistered name is ignored, and the page's callback for it never fires.
        val handler = handlers[message.optString("handlerName")] ?: return
        val callbackId = message.optString("callbackId")
        val callback = if (callbackId.isEmpty()) null else WVJBResponseCallback<Any> { result ->
            val response = JSONObject()
            response.put("responseId", callbackId)
            // JSONObject.put with a null result removes the key, so the page's callback then gets
            // undefined.
            response.put("responseData", result)
            dispatch(response)
        }
        handler.handle(value(message, "data"), callback)
    }

    /**
     * A missing key and JSON null both give null, e.g. {"data":null} and {} alike.
     */
    private fun value(message: JSONObject, key: String): Any? {
        val v = message.opt(key)
        return if (v == null || v == JSONObject.NULL) null else v
    }

    private inner class BridgeInterface {
        @JavascriptInterface
        fun send(json: String) {
            // JavaScript calls arrive on a background thread; handlers run on the main thread.
            mainHandler.post { receive(json) }
        }
    }

    /** Injects the page side of the bridge when a page finishes, then lets the given client go on. */
    private inner class BridgeWebViewClient(private val client: WebViewClient) : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
            client.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // The bridge script is queued before the caller's client hears of the finish, so
            // scripts that client evaluates afterwards find the bridge in place.
            evaluateJavascript(BRIDGE_JS, null)
            client.onPageFinished(view, url)
        }

        /**
         * Forwarded so the caller's client decides which URLs load here.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: android.webkit.WebResourceRequest?): Boolean {
            return client.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: android.webkit.WebResourceRequest?
        ): android.webkit.WebResourceResponse? {
            // Forwarded so the caller's client may serve its own responses.
            return client.shouldInterceptRequest(view, request)
        }

        override fun onReceivedError(
            view: WebView?,
            request: android.webkit.WebResourceRequest?,
            error: android.webkit.WebResourceError?
        ) {
            client.onReceivedError(view, request, error)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: android.webkit.SslErrorHandler?,
            error: android.net.http.SslError?
        ) {
            // Forwarded so the caller's client decides whether to proceed or cancel.
            client.onReceivedSslError(view, handler, error)
        }
    }
}
