/*
 * Connects a web view's Cocos content with native code in both directions over the XZJsBridge
 * message channel. Calls from native to the page go out through callJsHandler under fixed handler
 * names. Calls from the page arrive at handlers registered in the constructor; these decode the
 * JSON payload with Gson, forward it to the CWCocosNativeApi set through setNativeApi, and answer
 * the page through the supplied callback. Most replies are a CWCocosBridgeReturn serialized to
 * JSON. Until setNativeApi is called, page requests still get a callback, but nothing reaches
 * native code.
 */
package com.callaria.xzwebview.base

import android.util.Log

import com.callaria.xzwebview.model.CWJSActionModel
import com.callaria.xzwebview.model.CWJSEvaluateModel
import com.callaria.xzwebview.model.CWJSEventModel
import com.callaria.xzwebview.model.CWJSGetCacheModel
import com.callaria.xzwebview.model.CWJSIndexModel
import com.callaria.xzwebview.model.CWJSPauseModelReturn
import com.callaria.xzwebview.model.CWJSRecordModel
import com.callaria.xzwebview.model.CWJSScoreModel
import com.callaria.xzwebview.model.CWJSSetCacheMadel

import com.google.gson.Gson

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class CWCocosBridge(webView: XZWebView) : XZJsBridge(webView), CWCocosJSApi {
    /**
     * The string values are the handler names shared with the page's script. A call only matches
     * when the name is identical on both sides, so changing a value here breaks that call.
     */
    companion object {
        // native to js
        private const val RESTART = "restart"
        private const val SET_PARAMETER= "setParameter"
        private const val STOP = "stop"
        private const val RECORD_AUDIO_DID_END = "recordAudioDidEnd"
        private const val AUDIO_EVALUATING_DID_END = "audioEvaluatingDidEnd"

        // js to native
        private const val ON_START = "onStart"
        private const val ON_STOP = "onStop"
        private const val ON_SCENE_START = "onSceneStart"
        private const val ON_SCENE_STOP = "onSceneStop"
        private const val ON_SCENE_SCORE = "onSceneScore"
        private const val EXIT = "exit"
        private const val PLAY_VIBRATE = "playVibrate"
        private const val GET_USER_INFO = "getUserInfo"
        private const val GET_POINT = "getPoint"
        private const val RUN_ACTION = "runAction"
        private const val START_RECORD_AUDIO = "startRecordAudio"
        private const val STOP_RECORD_AUDIO = "stopRecordAudio"
        private const val START_AUDIO_EVALUATING = "startAudioEvaluating"
        private const val STOP_AUDIO_EVALUATE = "stopAudioEvaluate"
        private const val SET_CACHE_WITH_KEY = "setCacheWithKey"
        private const val GET_CACHE_WITH_KEY = "getCacheWithKey"
        private const val LOG_EVENT = "logEvent"

        // native to js
        private const val PAUSE = "pause"
        private const val RESUME = "resume"
        private const val IS_PAUSED = "isPaused"
    }

    /**
     * One Gson instance serves two jobs: decoding page payloads into the CWJS model classes, and
     * encoding every reply and outgoing parameter map.
     */
    val gson = Gson()
    /**
     * Stays null until setNativeApi runs. Every handler reads it at call time, so an API set after
     * construction is picked up by later calls, and a null value turns each forward into a no-op.
     */
    private var nativeApi: CWCocosNativeApi? = null

    init {
        // A call from the page whose name has no registered handler still gets a reply, with code
        // 1 and null data, so the page's callback runs.
        this.setNotFindNativeApiHandler(object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                Log.d(TAG, "call no method handler")
                callback.onCallback(gson.toJson(CWCocosBridgeReturn(code = 1, data = null, message = "not find method")))
            }
        })

        // Runs during construction, before any native API can be set, which is why each handler
        // looks up nativeApi when it runs rather than capturing it here.
        this.registerNativeHandlers()
    }

    override fun setNativeApi(nativeApi: CWCocosNativeApi) {
        this.nativeApi = nativeApi
    }

    override fun recordAudioDidEnd(key: String, duration: Long, occurError: Int) {
        // Packs the three values into one JSON object in insertion order. For example, key "a",
        // duration 3000 and occurError 0 become {"key":"a","duration":3000,"occurError":0}. No
        // reply is awaited.
        callJsHandler(RECORD_AUDIO_DID_END, gson.toJson(mapOf("key" to key, "duration" to duration, "occurError" to occurError)), null)
    }

    override fun audioEvaluatingDidEnd(data: String) {
        Log.d(TAG, "call JS method: audioEvaluatingDidEnd, param = $data")
        // The evaluation result is passed through as already-serialized text, whereas
        // recordAudioDidEnd builds its JSON here.
        callJsHandler(AUDIO_EVALUATING_DID_END, data, null)
    }

    fun onConsoleError(exception: Exception) {
        // Does nothing while no native API is set.
        nativeApi?.onConsoleError(exception)
    }

    // to js
    override fun stop() {
        callJsHandler(STOP, null, null)
    }

    override fun setParameter(params: String) {
        callJsHandler(SET_PARAMETER, params, null)
    }

    override fun restart() {
        callJsHandler(RESTART, null, null)
    }

    override suspend fun isPaused(): Boolean? {
        // Suspends the caller until the page answers the isPaused call. If the page never answers,
        // the coroutine stays suspended until it is cancelled.
        return suspendCancellableCoroutine { continuation ->
            callJsHandler(IS_PAUSED, null, object: XZJsBridgeCallback {
                override fun onCallback(data: String?) {
                    val result = if (data != null) {
                        gson.fromJson(data, CWJSPauseModelReturn::class.java)
                    } else {
                        null
                    }
                    // A null at any step gives null: no data from the page, a null from fromJson,
                    // or a missing data or pause value. Only a present pause flag yields true or
                    // false.
                    continuation.resume(result?.data?.pause)
                }
            })
        }
    }

    override fun pause() {
        callJsHandler(PAUSE, null, null)
    }

    override fun resume() {
        callJsHandler(RESUME, null, null)
    }

    private fun buildResult(data: Any?): String {
        // Only data is set, so code and message take CWCocosBridgeReturn's defaults; the not-found
        // reply is the one place that sets code 1 and a message. The JSON is logged before it is
        // returned.
        val result = CWCocosBridgeReturn(data = data)
        return gson.toJson(result).apply {
            Log.d(TAG, "buildResult: $this")
        }
    }

    private fun registerNativeHandlers() {
        // on start
        registerNativeHandler(ON_START, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // The reply is deferred until native code invokes the passed lambda. The elvis
                // branch replies at once whenever the safe call yields null, which covers a
                // missing native API. The same pattern recurs in the scene score, run action,
                // evaluating and recording handlers.
                this@CWCocosBridge.nativeApi?.onCourseWareStart {
                    callback.onCallback(buildResult(null))
                } ?: callback.onCallback(buildResult(null))
            }
        })

        // on stop
        registerNativeHandler(ON_STOP, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // Unlike onStart, the reply does not wait for native code; it is sent as soon as
                // the call returns.
                this@CWCocosBridge.nativeApi?.onCourseWareStop()
                callback.onCallback(buildResult(null))
            }
        })

        // on scene start
        registerNativeHandler(ON_SCENE_START, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) {
                    // fromJson can also return null, for example for a JSON null literal, so the
                    // later null check covers more than absent data. Malformed JSON makes it throw
                    // out of handle.
                    gson.fromJson(data, CWJSIndexModel::class.java)
                } else {
                    null
                }
                // A missing or undecodable index skips the native call, but the page is answered
                // either way.
                if (model != null) {
                    this@CWCocosBridge.nativeApi?.onSceneStart(model.index)
                }
                callback.onCallback(buildResult(null))
            }
        })

        // on scene stop
        registerNativeHandler(ON_SCENE_STOP, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) {
                    gson.fromJson(data, CWJSIndexModel::class.java)
                } else {
                    null
                }
                if (model != null) {
                    // Mirrors onSceneStart: only the index is forwarded, and the reply is sent
                    // right away, not after native code finishes.
                    this@CWCocosBridge.nativeApi?.onSceneStop(model.index)
                }
                callback.onCallback(buildResult(null))
            }
        })

        // on scene score
        registerNativeHandler(ON_SCENE_SCORE, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) {
                    gson.fromJson(data, CWJSScoreModel::class.java)
                } else {
                    null
                }
                // Without a decoded score, native code is skipped and the page gets an empty
                // result straight away.
                if (model == null) {
                    callback.onCallback(buildResult(null))
                } else {
                    // Index and score go to native code together, and the page waits until native
                    // code invokes the lambda.
                    this@CWCocosBridge.nativeApi?.onSceneScore(model.index, model.score) {
                        callback.onCallback(buildResult(null))
                    } ?: callback.onCallback(buildResult(null))
                }
            }
        })

        // exit
        registerNativeHandler(EXIT, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                this@CWCocosBridge.nativeApi?.exit()
                callback.onCallback(buildResult(null))
            }
        })

        // play vibrate
        registerNativeHandler(PLAY_VIBRATE, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                this@CWCocosBridge.nativeApi?.playVibrate()
                callback.onCallback(buildResult(null))
            }
        })

        // get user info
        registerNativeHandler(GET_USER_INFO, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // Whatever getUserInfo returns is embedded as the data field; with no native API,
                // data is null.
                callback.onCallback(buildResult(this@CWCocosBridge.nativeApi?.getUserInfo()))
            }
        })

        // get point
        registerNativeHandler(GET_POINT, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // Wraps the point under a "point" key, so the page reads it from data.point; with
                // no native API the value is null.
                callback.onCallback(buildResult(mapOf("point" to this@CWCocosBridge.nativeApi?.getPoint())))
            }
        })

        // run action
        registerNativeHandler(RUN_ACTION, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) {
                    gson.fromJson(data, CWJSActionModel::class.java)
                } else {
                    null
                }
                if (model == null) {
                    callback.onCallback(buildResult(null))
                } else {
                    // autoClose arrives as a number, and only the value 1 becomes true; 0, 2 or
                    // any other number gives false.
                    this@CWCocosBridge.nativeApi?.runAction(model.type, model.key, (model.autoClose == 1)) {
                        callback.onCallback(buildResult(null))
                    } ?: callback.onCallback(buildResult(null))
                }
            }
        })

        // start audio evaluating
        registerNativeHandler(START_AUDIO_EVALUATING, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) {
                    gson.fromJson(data, CWJSEvaluateModel::class.java)
                } else {
                    null
                }
                if (model == null) {
                    // Here a payload that does not decode answers the page with null rather than a
                    // result envelope, as the recording and get-cache handlers also do.
                    callback.onCallback(null)
                } else {
                    // All five evaluation parameters go to native code unchanged, and the page's
                    // reply waits for the lambda.
                    this@CWCocosBridge.nativeApi?.startAudioEvaluating(model.evaluatorType, model.duration, model.text, model.category, model.index) {
                        callback.onCallback(buildResult(null))
                    } ?: callback.onCallback(buildResult(null))
                }
            }
        })

        // stop audio evaluate
        registerNativeHandler(STOP_AUDIO_EVALUATE, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // The reply does not wait for evaluation to finish; the outcome reaches the page
                // later through audioEvaluatingDidEnd.
                this@CWCocosBridge.nativeApi?.stopAudioEvaluate()
                callback.onCallback(buildResult(null))
            }
        })

        // start record audio
        registerNativeHandler(START_RECORD_AUDIO, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) {
                    gson.fromJson(data, CWJSRecordModel::class.java)
                } else {
                    null
                }
                if (model == null) {
                    callback.onCallback(null)
                } else {
                    // needUpload and index are forwarded unchanged, and the page's reply waits
                    // until native code invokes the lambda.
                    this@CWCocosBridge.nativeApi?.startRecordAudio(model.needUpload, model.index) {
                        callback.onCallback(buildResult(null))
                    } ?: callback.onCallback(buildResult(null))
                }
            }
        })

        // stop record audio
        registerNativeHandler(STOP_RECORD_AUDIO, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // As with evaluation, the reply is immediate; the recording's key, duration and
                // error flag reach the page later through recordAudioDidEnd.
                this@CWCocosBridge.nativeApi?.stopRecordAudio()
                callback.onCallback(buildResult(null))
            }
        })

        // set cache with key
        registerNativeHandler(SET_CACHE_WITH_KEY, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val madel = if (data != null) {
                    gson.fromJson(data, CWJSSetCacheMadel::class.java)
                } else {
                    null
                }
                if (madel != null) {
                    // Key, value and isUserCache go to native code unchanged. The reply is the
                    // same empty result whether or not a write happened.
                    this@CWCocosBridge.nativeApi?.setCacheWithKey(madel.key, madel.value, madel.isUserCache)
                }
                callback.onCallback(buildResult(null))
            }
        })

        // get cache with key
        registerNativeHandler(GET_CACHE_WITH_KEY, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) {
                    gson.fromJson(data, CWJSGetCacheModel::class.java)
                } else {
                    null
                }
                if (model == null) {
                    callback.onCallback(null)
                } else {
                    // The looked-up value is wrapped under a "value" key, like getPoint, and a
                    // missing native API gives a null value.
                    callback.onCallback(buildResult(mapOf("value" to this@CWCocosBridge.nativeApi?.getCacheWithKey(model.key, model.isUserCache))))
                }
            }
        })

        // log event
        registerNativeHandler(LOG_EVENT, object: XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val model = if (data != null) {
                    gson.fromJson(data, CWJSEventModel::class.java)
                } else {
                    null
                }
                if (model != null) {
                    // All four event fields go to native code unchanged. A payload that fails to
                    // decode is dropped without notice, yet the page still gets an empty result
                    // reply.
                    this@CWCocosBridge.nativeApi?.logEvent(model.eventKey, model.eventId, model.eventType, model.attributes)
                }
                callback.onCallback(buildResult(null))
            }
        })
    }
}
