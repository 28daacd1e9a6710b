/*
 * Methods a WebView page can call from JavaScript once an instance is registered as a JavaScript
 * interface. They cover logging hooks, and playing or releasing audio through MediaUtil.
 * Subclasses override loadFinish and startPlay to react to page events, while the base versions
 * only log.
 */
package com.ixtavan.syrabex.course.question.view

import android.webkit.JavascriptInterface
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import org.json.JSONObject

open class BaseJsBridge {

    companion object {
        const val TAG = "BaseJsBridge"
    }

    @JavascriptInterface
    open fun loadFinish() {
        XLog.d(TAG, "loadFinished is called")
    }


    @JavascriptInterface
    fun logNative(data: String) {
        XLog.d(TAG, "logNative is called data:$data")
    }

    @JavascriptInterface
    fun logNative(data: HashMap<String, Any>) {
        XLog.d(TAG, "logNative map is called data:$data")
    }

    @JavascriptInterface
    fun mLogReport(params: String) {
        XLog.d(TAG, "mLogReport msg $params")
        // An argument that is not valid JSON makes the JSONObject constructor throw JSONException,
        // which is not caught here.
        val jsonObject = JSONObject(params)
        val msg: String = jsonObject.optString("msg")
        val detailData: String = jsonObject.optString("params")
    }

    @JavascriptInterface
    fun destroyAudio() {
        XLog.d(TAG, "destroyAudio is called")
        MediaUtil.releasePlayer()
    }

    @JavascriptInterface
    fun playAudio(data: String) {
        XLog.d(TAG, "playAudio is called data:$data")
        val json = JSONObject(data)
        // optString yields an empty string when voiceUrl is absent, so the emptiness check below
        // skips playback in that case.
        val voiceUrl = json.optString("voiceUrl")
        if (data.isNotEmpty() && !voiceUrl.isNullOrEmpty()) {
            MediaUtil.playMp3(voiceUrl, 2)
        }
    }

    @JavascriptInterface
    open fun startPlay() {
        XLog.d(TAG, "startPlay")
    }
}
