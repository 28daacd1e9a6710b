/*
 * Connects a Cocos courseware page in a WebView with native code in both directions. The init
 * block installs a fallback for unknown handler names and registers every native handler. Each
 * handler parses its JSON payload into a model, forwards it to the nativeApi delegate, and answers
 * JS with a JSON envelope. Calls from native to JS go through callJsHandler with JSON-serialized
 * maps. The nativeApi field is the only mutable state: until setNativeApi runs, handlers still
 * answer JS but do no native work, and getters reply with null data.
 */
package com.valravia.lantelor.study.ui.cocos

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.cocos.vo.CWJSActionModel
import com.ixtavan.syrabex.cocos.vo.CWJSEvaluateModel
import com.ixtavan.syrabex.cocos.vo.CWJSEventModel
import com.ixtavan.syrabex.cocos.vo.CWJSGetCacheModel
import com.ixtavan.syrabex.cocos.vo.CWJSIndexModel
import com.ixtavan.syrabex.cocos.vo.CWJSPauseModel
import com.ixtavan.syrabex.cocos.vo.CWJSRecordModel
import com.ixtavan.syrabex.cocos.vo.CWJSScoreModel
import com.ixtavan.syrabex.cocos.vo.CWJSSetCacheMadel
import com.valravia.xzkit.core.json.XZJson
import com.valravia.xzkit.core.json.genericType
import com.lantelor.common.webview.jsbridge.XZJsBridge
import com.lantelor.common.webview.jsbridge.XZJsBridgeCallback
import com.lantelor.common.webview.jsbridge.XZJsBridgeHandler
import com.lantelor.common.webview.jsbridge.XZJsBridgeWebView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implements CWCocosJSApi, so native callers drive the page only through these overrides and never
 * name JS handlers themselves.
 */
class CWCocosBridge(webView: XZJsBridgeWebView): XZJsBridge(webView), CWCocosJSApi {

    companion object{
        private const val TAG = "CWCocosBridge"

        /**
         * Names JS uses to call native code; each must match the page's call exactly, or the
         * request falls through to the not-found handler installed in init.
         */
        private const val NATIVE_API_ON_START = "onStart"
        private const val NATIVE_API_GET_USER_INFO = "getUserInfo"
        private const val NATIVE_API_GET_POINT = "getPoint"
        private const val NATIVE_API_ON_STOP = "onStop"
        private const val NATIVE_API_ON_SCENE_START = "onSceneStart"
        private const val NATIVE_API_ON_SCENE_STOP = "onSceneStop"
        private const val NATIVE_API_ON_SCENE_SCORE = "onSceneScore"
        private const val NATIVE_API_EXIT = "exit"
        private const val NATIVE_API_PLAY_VIBRATE = "playVibrate"
        private const val NATIVE_API_RUN_ACTION = "runAction"
        private const val NATIVE_API_START_EVALUATE = "startAudioEvaluating"
        private const val NATIVE_API_STOP_EVALUATE = "stopAudioEvaluate"
        private const val NATIVE_API_START_RECORD = "startRecordAudio"
        private const val NATIVE_API_STOP_RECORD = "stopRecordAudio"
        private const val NATIVE_API_SET_CACHE_WITH_KEY = "setCacheWithKey"
        private const val NATIVE_API_GET_CACHE_WITH_KEY = "getCacheWithKey"
        private const val NATIVE_API_LOG_EVENT = "logEvent"

        /**
         * Names of handlers the page must register for the native-to-JS calls below.
         */
        private const val JS_API_EVALUATE_END = "audioEvaluatingDidEnd"
        private const val JS_API_RECORD_END = "recordAudioDidEnd"
        private const val JS_API_SET_PARAMETER = "setParameter"
        private const val JS_API_RESTART = "restart"
        private const val JS_API_PAUSE = "pause"
        private const val JS_API_RESUME = "resume"
        private const val JS_API_STOP = "stop"
        private const val JS_API_IS_PAUSED = "isPaused"
    }

    /**
     * Wraps any payload, including null, in CWCocosBridgeReturn with its default code and message,
     * serializes it, and logs the JSON. A handler that answers through here always sends an
     * envelope, never bare data.
     */
    private fun buildResult(data:Any?): String{
        val result = CWCocosBridgeReturn(data = data)
        val json = XZJson.toJson(result)
        XLog.d(TAG, "buildResult: $json")
        return json
    }

    /**
     * Every handler answers JS through its callback on every path. Some answer at once, and some
     * wait for a completion lambda passed to nativeApi. Handlers read nativeApi when they are
     * called, not when they are registered, so setting it later still takes effect.
     */
    private fun registerNativeApi() {
        registerNativeHandler(NATIVE_API_ON_START,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                XLog.d(TAG, "NATIVE_API_ON_START")
                // The reply goes out before onStart runs, so JS sees success whatever onStart
                // does. onStop below uses the opposite order.
                callback.onCallback(buildResult(null))
                nativeApi?.onStart()
            }
        })
        registerNativeHandler(NATIVE_API_ON_STOP,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                XLog.d(TAG, "NATIVE_API_ON_STOP")
                // onCourseWareStop runs before JS is answered.
                nativeApi?.onCourseWareStop()
                callback.onCallback(buildResult(null))
            }
        })
        registerNativeHandler(NATIVE_API_ON_SCENE_START,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // A null payload gives a null model, so no scene index is forwarded, but JS still
                // gets an empty success envelope.
                val model = if (data != null) XZJson.parse(data, CWJSIndexModel::class.java) else null
                if (model != null) {
                    nativeApi?.onSceneStart(model.index)
                }
                callback.onCallback(buildResult(null))
            }
        })
        registerNativeHandler(NATIVE_API_ON_SCENE_STOP,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) XZJson.parse(data, CWJSIndexModel::class.java) else null
                if (model != null) {
                    nativeApi?.onSceneStop(model.index)
                }
                callback.onCallback(buildResult(null))
            }
        })
        registerNativeHandler(NATIVE_API_ON_SCENE_SCORE,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // Without a model, JS is answered at once, because there is no index or score to
                // report.
                val model = if (data != null) XZJson.parse(data, CWJSScoreModel::class.java) else null
                if (model ==null){
                    callback.onCallback(buildResult(null))
                    return
                }
                // While nativeApi is set, the reply is held until native code invokes the
                // completion lambda. When nativeApi is null, the elvis branch answers right away.
                nativeApi?.onSceneScore(model.index,model.score,{
                    callback.onCallback(buildResult(null))
                }) ?:callback.onCallback(buildResult(null))
            }
        })
        registerNativeHandler(NATIVE_API_EXIT,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                nativeApi?.exit()
                callback.onCallback(buildResult(null))
            }
        })
        registerNativeHandler(NATIVE_API_PLAY_VIBRATE,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                nativeApi?.playVibrate()
                callback.onCallback(buildResult(null))
            }
        })
        registerNativeHandler(NATIVE_API_GET_USER_INFO,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // The user info object becomes the envelope's data as is, or null when no
                // nativeApi is set.
                callback.onCallback(buildResult(nativeApi?.getUserInfo()))
            }
        })
        registerNativeHandler(NATIVE_API_GET_POINT,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // The point is sent as {"point": value}. The value is null when nativeApi is
                // unset.
                callback.onCallback(buildResult(mapOf("point" to(nativeApi?.getPoint()))))
            }
        })

        registerNativeHandler(NATIVE_API_RUN_ACTION,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) XZJson.parse(data, CWJSActionModel::class.java) else null
                if (model == null) {
                    callback.onCallback(buildResult(null))
                    return
                }
                // autoClose is an integer flag, and only 1 means true. For example, 0 or 2 both
                // pass false.
                nativeApi?.runAction(model.type,model.key,model.autoClose==1, {
                    callback.onCallback(buildResult(null))
                }) ?: callback.onCallback(buildResult(null))
            }
        })
        registerNativeHandler(NATIVE_API_START_EVALUATE,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) XZJson.parse(data, CWJSEvaluateModel::class.java) else null
                if (model == null) {
                    // A missing payload here is answered with a bare null, not an envelope from
                    // buildResult.
                    callback.onCallback(null)
                    return
                }
                // As with runAction, the reply waits for the native completion lambda while a
                // delegate is present.
                nativeApi?.startAudioEvaluating(model.evaluatorType,model.duration ,model.text,model.category,model.index,{
                    callback.onCallback(buildResult(null))
                })?: callback.onCallback(buildResult(null))
            }
        })
        registerNativeHandler(NATIVE_API_STOP_EVALUATE,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                nativeApi?.stopAudioEvaluate()
                callback.onCallback(buildResult(null))
            }
        })
        registerNativeHandler(NATIVE_API_START_RECORD,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) XZJson.parse(data, CWJSRecordModel::class.java) else null
                if (model == null) {
                    // A missing payload is answered with a bare null, as in the evaluate handler.
                    callback.onCallback(null)
                    return
                }
                // needUpload and index pass through unchanged, and the reply waits for the
                // completion lambda.
                nativeApi?.startRecordAudio(model.needUpload,model.index, {
                    callback.onCallback(buildResult(null))
                })?:callback.onCallback(buildResult(null))
            }
        })
        registerNativeHandler(NATIVE_API_STOP_RECORD,object :XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                nativeApi?.stopRecordAudio()
                callback.onCallback(buildResult(null))
            }
        })

        registerNativeHandler(NATIVE_API_SET_CACHE_WITH_KEY,object:XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) XZJson.parse(data, CWJSSetCacheMadel::class.java) else null
                if (model != null) {
                    // isUserCache is passed through to nativeApi alongside the key and value. When
                    // the model is missing, nothing is stored, but JS still gets a success
                    // envelope.
                    nativeApi?.setCacheWithKey(model.key,model.value,model.isUserCache)
                }
                callback.onCallback(buildResult(null))
            }
        })

        registerNativeHandler(NATIVE_API_GET_CACHE_WITH_KEY,object:XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) XZJson.parse(data, CWJSGetCacheModel::class.java) else null
                if (model == null) {
                    // A missing payload is answered with a bare null, not an envelope.
                    callback.onCallback(null)
                    return
                }
                // The cached value is sent as {"value": value}. It is null both when nothing is
                // cached and when nativeApi is unset.
                callback.onCallback(buildResult(mapOf("value" to (nativeApi?.getCacheWithKey(model.key,model.isUserCache)))))
            }
        })

        registerNativeHandler(NATIVE_API_LOG_EVENT,object:XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) XZJson.parse(data, CWJSEventModel::class.java) else null
                if (model != null) {
                    // Event fields pass through unchanged. Without a model the event is dropped,
                    // but JS is still answered.
                    nativeApi?.logEvent(model.eventKey,model.eventId,model.eventType,model.attributes)
                }
                callback.onCallback(buildResult(null))
            }
        })
    }

    /**
     * Stays null until setNativeApi is called. This declaration sits before the init block, so it
     * is initialized before the handlers are registered.
     */
    private var nativeApi: CWCocosNativeApi? = null
    override fun setNativeApi(nativeApi: CWCocosNativeApi) {
        this.nativeApi = nativeApi
    }

    init {
        // Unknown handler names get an envelope with code 1 and a "not find method" message, so JS
        // can tell them apart from a success reply.
        setNotFindNativeApiHandler(object : XZJsBridgeHandler{
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                XLog.d(TAG, "call no method handler")
                callback.onCallback(XZJson.toJson(CWCocosBridgeReturn<Any?>(code = 1, data = null, message = "not find method")))
            }

        })
        // Registering in init means every handler exists as soon as construction ends, before any
        // nativeApi is set.
        registerNativeApi()
    }

    /**
     * Console errors from the page are dropped when no nativeApi is set.
     */
    fun onConsoleError(exception: Exception) {
        nativeApi?.onConsoleError(exception)
    }

    override fun setParameter(
        params: Any,
        resourceUrls: Map<String, String>?,
        config: Map<String, Any>
    ) {
        // JS receives one object with params, resourceUrls and config as its top-level keys.
        val map = hashMapOf("params" to params, "resourceUrls" to resourceUrls,"config" to config)
        // The reply is only logged, so the caller never learns whether JS accepted the parameters.
        callJsHandler(JS_API_SET_PARAMETER, XZJson.toJson(map),object : XZJsBridgeCallback {
            override fun onCallback(response: String?) {
                XLog.d(TAG, "onCallback is called:response:$response")
            }
        })
    }

    override fun audioEvaluatingDidEnd(
        key: String,
        duration: Long,
        errorCode: Int,
        errorTip: String?,
        score: Int,
        text: String
    ) {
        // These keys are the field names JS reads from the evaluation result.
        val map = mapOf(
            "key" to key,
            "duration" to duration,
            "errorCode" to errorCode,
            "errorTip" to errorTip,
            "score" to score,
            "text" to text
        )
        XLog.d(TAG, "call JS method: audioEvaluatingDidEnd, param = $map")
        // Passing a null callback makes this one-way, and any reply from JS is not handled.
        callJsHandler(JS_API_EVALUATE_END, XZJson.toJson(map),null)
    }

    override fun recordAudioDidEnd(key: String, duration: Long, occurError: Int) {
        // These keys are the field names JS reads from the recording result.
        val map = mapOf(
            "key" to key,
            "duration" to duration,
            "occurError" to occurError
        )
        // This call is one-way like the evaluation result, with no callback for a reply.
        callJsHandler(JS_API_RECORD_END, XZJson.toJson(map),null)
    }

    override fun restart() {
        // The lifecycle commands send no payload and ignore replies, so callers cannot confirm the
        // page acted on them.
        callJsHandler(JS_API_RESTART, null,null)
    }

    override fun pause() {
        callJsHandler(JS_API_PAUSE, null,null)
    }

    override fun resume() {
        callJsHandler(JS_API_RESUME, null,null)
    }

    override fun stop() {
        callJsHandler(JS_API_STOP, null,null)
    }

    // Resumes with the data.pause that JS answers; a missing or unreadable reply counts as not
    // paused.
    override suspend fun isPaused(): Boolean {
        // The coroutine stays suspended until JS invokes the callback or the caller's coroutine is
        // cancelled.
        return suspendCancellableCoroutine {
            continuation->
            callJsHandler(JS_API_IS_PAUSED,null,object : XZJsBridgeCallback {
                override fun onCallback(response: String?) {
                    // genericType keeps the CWJSPauseModel type argument, so data parses into a
                    // model rather than a raw map.
                    val result = if (response != null) XZJson.parse<CWCocosBridgeReturn<CWJSPauseModel>>(response, genericType<CWCocosBridgeReturn<CWJSPauseModel>>()) else null
                    continuation.resume(result?.data?.pause == true)
                }
            })
        }
    }

}
