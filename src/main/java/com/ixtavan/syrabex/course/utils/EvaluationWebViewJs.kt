/*
 * Bridges a web evaluation page to native code: each JavaScript call is logged, then either
 * finishes the hosting activity or hands its payload to the listener. Speech payloads pass through
 * as raw strings.
 */
package com.ixtavan.syrabex.course.utils

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.utils.dto.WebViewJSIJumpPageDto
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference
import org.json.JSONException

/**
 * The activity is held weakly so the bridge does not keep it alive.
 */
class EvaluationWebViewJs(
    private val activity: WeakReference<FragmentActivity>,
    private val jsListener: EvaluationWebViewJSListener
) {

    companion object {
        const val TAG = "EvaluationWebViewJs"
    }

    interface EvaluationWebViewJSListener {
        fun jumpPage(params: WebViewJSIJumpPageDto?)

        @Throws(JSONException::class)
        fun followSpeech(params: String)
        fun cancelSpeech(params: String)
    }

    @JavascriptInterface
    fun closePage() {
        XLog.d(TAG, "close is called ")
        // If the activity has already been collected, the call does nothing.
        activity.get()?.finish()
    }

    @JavascriptInterface
    fun jumpPage(params: String) {
        XLog.d(TAG, "jumpPage $params")
        // The TypeToken supplies the target type so Gson can map the JSON object's fields onto the
        // DTO before the listener receives it.
        val type = object : TypeToken<WebViewJSIJumpPageDto>() {}.type
        val jumpPageDto: WebViewJSIJumpPageDto = Gson().fromJson(params, type)
        jsListener.jumpPage(jumpPageDto)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun followSpeech(params: String) {
        XLog.d(TAG, "followSpeech $params")
        jsListener.followSpeech(params)
    }

    @JavascriptInterface
    fun cancelSpeech(params: String) {
        XLog.d(TAG, "cancelSpeech $params")
        jsListener.cancelSpeech(params)
    }


    /**
     * @Description 与测评页面交互
     */
    @JavascriptInterface
    fun logNative(params: String) {
        // Only writes the page's message to the log; nothing is forwarded.
        XLog.d(TAG, "logNative -> $params")
    }

}
