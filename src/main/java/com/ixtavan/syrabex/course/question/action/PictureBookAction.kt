/*
 * Loads an HTML picture book into a WebView from an in-memory string and exposes a bridge object
 * to its JavaScript as "syrabex". A loadPictureBookV3 overload must run first. It stores the
 * session, the question and the view, which the bridge callbacks later read and reply through.
 * Page calls then flow back through PictureBookBridge: load and end signals become EventBus
 * events, heartbeats and game over go to bridgeListener, and game results are reported to the
 * hosting PhaseActivity.
 */
package com.ixtavan.syrabex.course.question.action

import android.text.TextUtils
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.BundleBean
import com.ixtavan.syrabex.course.data.ParamsBean
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.action.impl.IPictureBook
import com.ixtavan.syrabex.course.question.view.BaseJsBridge
import com.ixtavan.syrabex.course.ui.PhaseActivity
import com.ixtavan.user.UserConstants
import com.valravia.lantelor.study.ui.cocos.CWCocosWebView
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.io.File

class PictureBookAction(var bridgeListener: WebViewBridgeListener) : IPictureBook {

    /**
     * Last page number sent through reportPage; stays 0 until then, and is also 0 when the message
     * has no page field.
     */
    var currentPage = 0 //当前page
    var selectErrorNumber = 0
    /**
     * Session and question from the latest loadPictureBookV3 call; while they are null the bridge
     * sends 0 for their ids.
     */
    var sessionV3: Session? = null
    var questionV3: Question? = null
    /**
     * Set only by the android.webkit overload; getBundle and gameOver post their work through this
     * view.
     */
    var androidWebView: WebView? = null
    var cocosWebView: CWCocosWebView? = null
    /**
     * Set only by the com.tencent.smtt.sdk overload; loadJsFinished posts and evaluates through
     * this view.
     */
    var webView: com.tencent.smtt.sdk.WebView? = null

    /**
     * Same setup as the android.webkit overload, but with no chrome client, a bridge that always
     * has heartbeat on, and no initial heartBeat(true) call.
     */
    override fun loadPictureBookV3(webView: com.tencent.smtt.sdk.WebView, baseUrl: String, picturebook: String,
                                   session: Session, question: Question) {
        sessionV3 = session
        questionV3 = question
        this.webView = webView
        webView.visibility = View.VISIBLE
        webView.settings.allowFileAccess = true
        webView.settings.allowFileAccessFromFileURLs = true
        webView.settings.allowUniversalAccessFromFileURLs = true
        webView.settings.javaScriptEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false //控制需不需要用户交互才能播放
        // The interface is added before loading so the page script can reach window.syrabex when
        // it first runs.
        webView.addJavascriptInterface(PictureBookBridge(true), "syrabex")
        webView.loadDataWithBaseURL(baseUrl, picturebook, "text/html", "UTF-8", null)
    }


    override fun loadPictureBookV3(webView: WebView, baseUrl: String, picturebook: String,
                                   session: Session, question: Question, needHeart: Boolean) {
        sessionV3 = session
        questionV3 = question
        androidWebView = webView
        webView.visibility = View.VISIBLE
        webView.settings.allowFileAccess = true
        webView.settings.allowFileAccessFromFileURLs = true
        webView.settings.allowUniversalAccessFromFileURLs = true
        webView.settings.javaScriptEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false //控制需不需要用户交互才能播放
        webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                XLog.d("PictureBookAction", "loadPictureBookV3 onConsoleMessage ${consoleMessage?.messageLevel()} : ${consoleMessage?.message()}")
                return super.onConsoleMessage(consoleMessage)
            }
        }
        webView.addJavascriptInterface(PictureBookBridge(needHeart), "syrabex")
        webView.loadDataWithBaseURL(baseUrl, picturebook, "text/html", "UTF-8", null)
        // Signals the listener once at load; later signals depend on the page calling heartBeat.
        if (needHeart) {
            bridgeListener.heartBeat(true)
        }
    }


    /**
     * Lighter setup: only file access and JavaScript are enabled, no bridge is attached and no
     * session is stored.
     */
    override fun loadPictureBook(webView: CWCocosWebView, baseUrl: String, picturebook: String) {
        webView.settings.allowFileAccess = true
        webView.settings.javaScriptEnabled = true
        webView.loadDataWithBaseURL(baseUrl, picturebook, "text/html", "UTF-8", null)
    }

    inner class PictureBookBridge(private val needHeart: Boolean) : BaseJsBridge() {
        @JavascriptInterface
        fun loadFinished() {
            XLog.d("BaseJsBridge", "loadFinished is called")
            EventBus.getDefault().post(WebViewLoadFinishEvent())
        }

        @JavascriptInterface
        fun heartBeat() {
            XLog.d("BaseJsBridge", "heart beat")
            if (needHeart) {
                bridgeListener.heartBeat(true)
            }
        }

        @JavascriptInterface
        fun getBundle(data: String) {
            XLog.d("BaseJsBridge", "getBundle called")
            androidWebView?.post {
                XLog.d("BaseJsBridge", "getBundle:$data")
                if (TextUtils.isEmpty(data)) {
                    return@post
                }
                val bean = ParamsBean()
                sessionV3?.sessionBody?.sessionLottieUrl?.let {
                    var path = ResourceManager.getResource(it)
                    path = path?.replace(".zip", "")
                    path = "$path${File.separator}gameZip"
                    val file = File(path)
                    XLog.d("BaseJsBridge", "file:$file  path :${file.absolutePath}")
                    if (file.exists()) {
                        if (file.isDirectory) {
                            XLog.d("BaseJsBridge", "isDirectory")
                            file.listFiles().forEach { temp ->
                                val b = BundleBean()
                                b.url = "file://${temp.absolutePath}"
                                b.type = temp.name
                                bean.bundleUrl.add(b)
                            }
                        }
                    } else {
                        XLog.d("BaseJsBridge", "is not Directory")
                    }
                    // Serialized even when the folder is missing, so the callback still gets a
                    // ParamsBean with no added bundle entries.
                    val p = Gson().toJson(bean)
                    XLog.d("BaseJsBridge", "p:$p")
                    androidWebView?.evaluateJavascript("javascript:window.callbackMap.$data($p)", null)
                }
            }

        }

        /**
         * Stops the heartbeat at once on the bridge thread. Then, on the UI thread, it reads star
         * (0 if absent) and, when the view belongs to a PhaseActivity, reports the question and
         * marks it finished. Empty data only stops the heartbeat; malformed JSON throws inside the
         * posted block.
         */
        @JavascriptInterface
        fun gameOver(data: String) {
            bridgeListener.heartBeat(false)
            androidWebView?.post {
                XLog.d("BaseJsBridge", "gameOver called")
                if (TextUtils.isEmpty(data)) {
                    XLog.d("BaseJsBridge", "gameOver 参入参数为空")
                    return@post
                }
                XLog.d("BaseJsBridge", "gameOver 参入参数:${data}")
                val js = JSONObject(data)
                val starNumber = js.optInt("star")

                XLog.d("BaseJsBridge", "androidWebView!!.context:${androidWebView!!.context} sessionId:${sessionV3?.sessionId} questionId:${questionV3?.questionId} qTypeId:${questionV3?.qTypeId} magicCount:$starNumber")
                if (androidWebView != null && androidWebView!!.context is PhaseActivity) {

                    (androidWebView!!.context as PhaseActivity).questionReport(
                            sessionV3?.sessionId ?: 0,
                            UserConstants.userInfo.uid,
                            questionV3?.questionId ?: 0,
                            questionV3?.qTypeId ?: 0, starNumber, "", "", "", 0, -1L, mutableListOf(), null)

                    (androidWebView!!.context as PhaseActivity).onQuestionFinished(questionV3?.questionId
                            ?: 0, questionV3?.qTypeId ?: 0, 0, null)
                } else {
                    XLog.d("BaseJsBridge", "androidWebView null 或者 context is not SessionActivity")
                }
            }
        }

        /**
         * Runs on the bridge thread without posting, so currentPage is written off the UI thread;
         * invalid JSON throws JSONException to the caller.
         */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun reportPage(data: String) {
            XLog.d("BaseJsBridge", "reportPage:${data}")
            val js = JSONObject(data)
            val page = js.optInt("page")
            XLog.d("BaseJsBridge", " 绘本课堂把当前页码:$page")

            currentPage = page
        }

        /**
         * This and pictureReadEnd post the same EndShowPictureBookEvent, so subscribers can't tell
         * which page call ended the book.
         */
        @JavascriptInterface
        fun endShowPictureBook() {
            XLog.d("BaseJsBridge", "endShowPictureBook: ")
            EventBus.getDefault().post(EndShowPictureBookEvent())
        }

        @JavascriptInterface
        fun pictureReadEnd() {
            XLog.d("BaseJsBridge", "pictureReadEnd")
            EventBus.getDefault().post(EndShowPictureBookEvent())
        }

        /**
         * Calls the named page function with startup parameters. For example, "start" gives
         * start({"uid":…,"sessionId":…,"envHost":…,"autoSkip":false}), and the result is only
         * logged. A null session leaves sessionId out, because JSONObject.put with a null value
         * removes the key.
         */
        @JavascriptInterface
        fun loadJsFinished(fuction: String) {
            webView?.post {
                val jsonParams = JSONObject()
                jsonParams.put("uid", UserConstants.userInfo.uid)
                jsonParams.put("sessionId", sessionV3?.sessionId)
                jsonParams.put("envHost", BackendEnv.instance.apiUrl)
                jsonParams.put("autoSkip", false)
                XLog.d("BaseJsBridge", "jsonParams: $jsonParams")
                val jsParams = fuction + "($jsonParams)"
                XLog.d("BaseJsBridge", "loadJsFinished: $jsParams")
                webView?.evaluateJavascript(jsParams) {
                    XLog.d("BaseJsBridge", "onReceiveValue: $it")
                }
            }
        }
    }

    companion object {
        const val TAG = "PictureBookAction"
    }
}
