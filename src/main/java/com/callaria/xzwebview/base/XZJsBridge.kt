package com.callaria.xzwebview.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * 提供web和Native，Native和web互调的方法
 * Native to JS req ------->
 * js to Native res< <------
 * js to Native req ------->
 * Native to JS res<------
 */
open class XZJsBridge(private val webView: XZWebView) {

    val TAG = "XZJsBridge"

    /**
     * web bridge请求辅助类，懒加载
     */
    private val helper by lazy {
        XZJsBridgeHelper(webView)
    }

    /**
     * native到web请求，参数1：方法名，参数2：req数据，参数3：web res数据的回调
     */
    fun callJsHandler(handlerName: String, data: String?, callBack: XZJsBridgeCallback?) {
        Log.d(TAG, "call JS handler: ${handlerName}, data = ${data}")
        // The helper loads the JavaScript command only from the main thread, so the whole call is
        // moved there.
        runOnMainThread {
            // With a null callBack, no callback id is attached to the message, so any reply from
            // the page has no Kotlin receiver.
            val function: CallBackFunction? = if (callBack == null) null else CallBackFunction { responseData ->
                Log.d(TAG, "on JS handler [${handlerName}] callback, response = ${responseData}")
                callBack.onCallback(responseData)
            }
            helper.callHandler(handlerName, data, function)
        }
    }

    fun onPageFinished(context: Context) {
        helper.onPageFinished(context)
    }

    /**
     * web到native req，参数1：方法名，参数2：处理req数据并异步返回res的handler
     */
    fun registerNativeHandler(handlerName: String, handler: XZJsBridgeHandler) {
        Log.d(TAG, "register native handler: ${handlerName}")
        // The page's raw data string is passed through unchanged. A reply is sent only when
        // handler invokes the supplied callback, and it is moved to the main thread because it
        // reaches the page through the WebView.
        helper.registerHandler(handlerName) { s, bridgeCallback ->
            Log.d(TAG, "call native handler: ${handlerName}, data = ${s}")
            handler.handle(s, object : XZJsBridgeCallback {
                override fun onCallback(response: String?) {
                    Log.d(TAG, "on native handler [${handlerName}] callback, response = ${response}")
                    runOnMainThread {
                        bridgeCallback.onCallBack(response)
                    }
                }
            })
        }
    }

    /**
     * 设置未找到接口的默认handler
     */
    fun setNotFindNativeApiHandler(handler: XZJsBridgeHandler) {
        helper.notFindMethodHandler = BridgeHandler { s, bridgeCallback ->
            Log.d(TAG, "not find native api, call default handler, date = ${s}")
            handler.handle(s, object : XZJsBridgeCallback {
                override fun onCallback(response: String?) {
                    Log.d(TAG, "not find native api, on default native handler callback, response = ${response}")
                    runOnMainThread {
                        // A null response is sent as an empty string here, while registered
                        // handlers pass null through unchanged.
                        bridgeCallback.onCallBack(response ?: "")
                    }
                }
            })
        }
    }

    /**
     * 对外暴露解析js
     */
    fun shouldOverrideUrlLoading(url: String?): Boolean {
        // If decoding throws, curUrl keeps the raw url and the helper still gets it. A null url
        // stays null, and the helper returns false for it.
        var curUrl = url
        try {
            curUrl = curUrl?.let { URLDecoder.decode(it, "UTF-8") }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return helper.shouldOverrideUrlLoading(curUrl)
    }

    companion object {
        private const val LOG_TAG = "XZWebViewBridge"
    }

    /**
     * 保证线程运行在主线程
     */
    private fun runOnMainThread(block: () -> Unit) {
        // On the main thread the block runs before this method returns. From any other thread it
        // is posted and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            Log.d(TAG, "is main thread")
            block.invoke()
        } else {
            Log.d(TAG, "is not main thread")
            Handler(Looper.getMainLooper()).post {
                block.invoke()
            }
        }
    }
}
