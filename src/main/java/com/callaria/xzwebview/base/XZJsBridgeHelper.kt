package com.callaria.xzwebview.base

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.lantelor.common.webview.jsbridge.XZJsBridgeMessage as Message
import com.lantelor.common.webview.jsbridge.XZJsBridgeUtil as BridgeUtil

class XZJsBridgeHelper(private val webView: XZWebView) {

    /**
     * This stays non-null only until onPageFinished. Null means the bridge script has been loaded
     * and messages can be dispatched directly.
     */
    private var pendingMessages: MutableList<Message>? = mutableListOf()

    /**
     * Page request handlers are keyed by name. Registering the same name again replaces the
     * earlier handler.
     */
    private var handlers: MutableMap<String?, BridgeHandler?> = LinkedHashMap()

    var notFindMethodHandler: BridgeHandler = DefaultHandler()

    private var callbackCounter: Long = 0

    /**
     * Holds both reply callbacks under JAVA_CB_ ids and evaluateJs return callbacks under parsed
     * function names. Each entry is removed once it has been invoked.
     */
    private var callbacks = mutableMapOf<String, CallBackFunction>()

    private fun dispatchMessage(m: Message) {
        var messageJson = m.toJson()
        // Escapes backslashes, double quotes and single quotes in the JSON before it is embedded
        // in the single-quoted javascript: URL below.
        messageJson =
            messageJson.replace("(\\\\)([^utrn])".toRegex(), "\\\\\\\\$1$2") // 转义转义符
                .replace("(?<=[^\\\\])(\")".toRegex(), "\\\\\"")
                .replace("'", "\\'")
        // For example, the JSON {"k":"it's"} becomes {\"k\":\"it\'s\"}, which the single-quoted
        // literal turns back into the original text.
        val javascriptCommand = String.format(
            "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');",
            messageJson
        )
        // The command is loaded only when this runs on the main thread. From another thread the
        // message is not sent.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            webView.loadUrl(javascriptCommand)
        }
    }

    private fun sendMessage(
        handlerName: String?,
        data: String?,
        responseCallback: CallBackFunction?
    ) {
        val m = Message()
        if (!TextUtils.isEmpty(data)) {
            m.data = data
        }
        responseCallback?.let {
            // For example, the third callback, created when the thread's CPU time is 1520 ms, gets
            // the id JAVA_CB_3_1520.
            callbackCounter++
            val callbackStr = String.format(
                "JAVA_CB_%s",
                callbackCounter.toString() + "_" + SystemClock.currentThreadTimeMillis()
            )
            callbacks[callbackStr] = responseCallback
            m.callbackId = callbackStr
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.handlerName = handlerName
        }
        enqueueMessage(m)
    }

    private fun fetchQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            evaluateJs("javascript:WebViewJavascriptBridge._fetchQueue();") {
                Log.d(TAG, "receive h5 data: $it")
                val messageList: MutableList<Message> = try {
                    // A null list or a parse failure ends the handling without invoking any
                    // callback.
                    Message.toArrayList(it) ?: return@evaluateJs
                } catch (e: Exception) {
                    Log.d(TAG, "receive h5 e: ${e.message}")
                    return@evaluateJs
                }
                if (messageList.isEmpty()) {
                    return@evaluateJs
                }
                for (i in messageList.indices) {
                    val m: Message = messageList[i]
                    val responseId = m.responseId
                    // A responseId means the page is answering an earlier native request. The
                    // stored callback runs once and is then dropped, and an unknown id is ignored.
                    if (!TextUtils.isEmpty(responseId)) {
                        val function: CallBackFunction? = callbacks[responseId]
                        val responseData = m.responseData
                        function?.onCallBack(responseData)
                        callbacks.remove(responseId)
                    } else {
                        val callbackId = m.callbackId
                        // Without a callbackId the page expects no answer, so noop discards the
                        // handler's reply.
                        val responseFunction: CallBackFunction =
                            if (!TextUtils.isEmpty(callbackId)) CallBackFunction { strData -> sendResponse(callbackId, strData) } else
                                CallBackFunction { this.noop(it) }
                        // An empty name and a name with no registered handler both fall back to
                        // notFindMethodHandler.
                        val handler: BridgeHandler = if (!TextUtils.isEmpty(m.handlerName)) {
                            handlers[m.handlerName] ?: run {
                                Log.d(TAG, "handler [${m.handlerName}] not find, use no method handler")
                                notFindMethodHandler
                            }
                        } else {
                            Log.d(TAG, "handler name is empty, use no method handler")
                            notFindMethodHandler
                        }
                        handler.handler(m.data, responseFunction)
                    }
                }
            }
        }
    }

    private fun sendResponse(
        callbackId: String?,
        data: String?
    ) {
        val m = Message()
        m.responseId = callbackId
        m.responseData = data
        // Responses share the outgoing queue, so a reply produced before onPageFinished waits
        // until the page is ready.
        enqueueMessage(m)
    }

    private fun noop(data: String?) {
    }

    private fun handleReturnUrl(url: String) {
        val functionName = BridgeUtil.getFunctionFromReturnUrl(url)
        val function: CallBackFunction? = callbacks[functionName]
        val data = BridgeUtil.getDataFromReturnUrl(url)
        function?.run {
            onCallBack(data)
            callbacks.remove(functionName)
        }
    }

    /**
     * 执行url中的js，并登记其返回回调
     */
    private fun evaluateJs(url: String, returnCallback: CallBackFunction) {
        webView.loadUrl(url)
        // A later call that parses to the same function name replaces the earlier callback in the
        // map.
        val function = BridgeUtil.parseFunctionName(url)
        callbacks[function] = returnCallback
    }

    private fun enqueueMessage(m: Message) {
        // While the list exists, add returns a non-null Boolean. dispatchMessage therefore runs
        // only after pendingMessages has been set to null.
        pendingMessages?.add(m) ?: dispatchMessage(m)
    }

    /**
     * 请求js的handler
     * @param data request参数
     * @param callBack js 返回结果的回调
     */
    fun callHandler(
        handlerName: String?,
        data: String?,
        callBack: CallBackFunction?
    ) {
        sendMessage(handlerName, data, callBack)
    }

    /**
     * 加载资源js
     */
    fun onPageFinished(context: Context) {
        val webViewJavascriptBridge =
            BridgeUtil.assetFile2Str(context, XZJsBridgeHelper.toLoadJs)

        // The script is loaded before the flush, so it is issued ahead of the queued messages.
        webView.loadUrl("javascript:$webViewJavascriptBridge")

        pendingMessages?.let {
            it.forEach { msg ->
                dispatchMessage(msg)
            }
        }
        // Setting the list to null switches enqueueMessage to direct dispatch. A second call loads
        // the script again but has nothing left to flush.
        pendingMessages = null
    }

    fun registerHandler(handlerName: String?, handler: BridgeHandler?) {
        // Null or blank names and null handlers are ignored without notice.
        if (!(handlerName.isNullOrBlank() || handler == null)) {
            handlers[handlerName] = handler
        }
    }

    /**
     * 解析js
     */
    fun shouldOverrideUrlLoading(url: String?): Boolean {
        return when {
            url?.startsWith("yy://return/") == true -> { // 如果是返回数据
                handleReturnUrl(url)
                true
            }
            url?.startsWith("yy://") == true -> {
                // 如果请求数据
                fetchQueue()
                true
            }
            else -> {
                false
            }
        }
    }

    companion object {

        private const val TAG = "XZWebViewBridgeHelper"

        /**
         * 加载资源js
         */
        const val toLoadJs = "WebViewJavascriptBridge.js"
    }
}
