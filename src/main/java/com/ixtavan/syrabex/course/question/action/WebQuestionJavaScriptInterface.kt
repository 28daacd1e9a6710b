/*
 * Lets JavaScript in a WebView call into the app and passes each call on to an
 * IWebQuestionJSListener. Each @JavascriptInterface method logs with TAG through XLog. Most then
 * forward to the matching listener method. Several calls exist both with and without a String
 * argument, so the page may call them either way. For loadFinish, startQuestion, quitQuestion and
 * checkSpineLoadFinish, the argument is only logged and then dropped. speech is the one call that
 * does not reach the listener. It switches to the main dispatcher and hands the text and the weak
 * WebView reference to SpeechManager.
 */
package com.ixtavan.syrabex.course.question.action

import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.IWebQuestionJSListener
import com.ixtavan.speech.SpeechManager

import java.lang.ref.WeakReference

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * The WebView is held only through a WeakReference, so this bridge does not keep the view alive.
 * It is read only by speech, which passes the reference on without unwrapping it.
 */
class WebQuestionJavaScriptInterface(listener: IWebQuestionJSListener, private val webView: WeakReference<WebView>) {

    /**
     * Strong reference that every forwarding call uses; it is fixed for the bridge's lifetime.
     */
    private val jsListener: IWebQuestionJSListener = listener

    companion object {
        const val TAG = "WebQuestionJavaScriptInterface"
    }

    @JavascriptInterface
    fun logNative(params: String) {
        XLog.d(TAG, "logNative -> $params")
    }
    //[动作问答]问题加载完毕回调
    @JavascriptInterface
    fun loadFinish(params: String) {
        XLog.d(TAG, "loadFinish $params")
        // The params string is logged but not passed on; the listener's loadFinish takes no
        // arguments.
        jsListener.loadFinish()
    }

    //[spine 检测]检测页加载完毕
    @JavascriptInterface
    fun checkSpineLoadFinish(params: String) {
        XLog.d(TAG, "checkSpineLoadFinish $params")
        jsListener.checkSpineLoadFinish()
    }

    /**
     * The argument-free form, so the page can call this with or without a value. Both forms reach
     * the same listener method.
     */
    @JavascriptInterface
    fun checkSpineLoadFinish() {
        XLog.d(TAG, "checkSpineLoadFinish")
        jsListener.checkSpineLoadFinish()
    }

    //[spine 检测]检测结果
    @JavascriptInterface
    fun checkSpineResult(params: String) {
        XLog.d(TAG, "checkSpineResult $params")
        // The result string goes to the listener unparsed; any JSON decoding happens on the
        // listener side.
        jsListener.checkSpineResult(params)
    }

    @JavascriptInterface
    fun startQuestion(params: String) {
        XLog.d(TAG, "startQuestion  $params")
        jsListener.startQuestion()
    }

    @JavascriptInterface
    fun loadFinish() {
        XLog.d(TAG, "loadFinish")
        jsListener.loadFinish()
    }

    @JavascriptInterface
    fun startQuestion() {
        XLog.d(TAG, "startQuestion")
        jsListener.startQuestion()
    }

    @JavascriptInterface
    fun finishedQuestion(params: String) {
        XLog.d(TAG, "finishedQuestion $params")
        jsListener.finishedQuestion(params)
    }

    @JavascriptInterface
    fun quitQuestion() {
        XLog.d(TAG, "quitQuestion")
        jsListener.quitQuestion()
    }

    @JavascriptInterface
    fun quitQuestion(params: String) {
        XLog.d(TAG, "quitQuestion $params")
        // Same as the argument-free quitQuestion; the params string is only logged.
        jsListener.quitQuestion()
    }

    @JavascriptInterface
    fun speech(params: String) {
        XLog.d(TAG, "speech $params")
        // Bridge methods are called off the UI thread, so MainScope (main dispatcher) is used to
        // run SpeechManager on the main thread. A new scope is created for each call.
        MainScope().launch {
            SpeechManager.instance.speech(params, webView)
        }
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

    @JavascriptInterface
    fun noScore() {
        XLog.d(TAG, "noScore")
        jsListener.noScore()
    }

    @JavascriptInterface
    fun updateQuestionScore(params: String) {
        XLog.d(TAG, "updateQuestionScore params $params")
        jsListener.updateQuestionScore(params)
    }

    // 动作草稿题中用户点击了结束按钮
    @JavascriptInterface
    fun userClickQuestionBackBtn() {
        // This is the only bridge method that writes no log line before forwarding.
        jsListener.onQuestionBackClicked()
    }

}
