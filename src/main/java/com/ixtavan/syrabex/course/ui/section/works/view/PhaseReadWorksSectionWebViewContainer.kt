/*
 * Hosts a pooled WebView that shows an H5 page, feeds it page data and relays its events to a
 * refresh listener. bindData stores the DTO and loads the page URL on its first call only. When
 * the page calls loadFinish through the "syrabex" bridge, the stored DTO is pushed in. Later
 * bindData calls push data directly. resume and pause forward lifecycle messages to the page. init
 * must run before resume, pause or any bridge callback, because they all launch on the lateinit
 * lifecycleScope and would otherwise throw UninitializedPropertyAccessException.
 */
package com.ixtavan.syrabex.course.ui.section.works.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.commonview.common.CornerFrameLayout
import com.ixtavan.syrabex.course.question.view.BaseJsBridge
import com.ixtavan.syrabex.course.ui.section.works.PhaseReadWorksSectionViewModel
import com.ixtavan.syrabex.course.ui.section.works.dto.PhaseReadWorksSectionPageDto
import com.ixtavan.syrabex.course.ui.section.works.listener.PhaseReadWorksSectionRefreshListener
import com.ixtavan.syrabex.course.utils.WebViewInitManager
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.syrabex.course.webview.WebViewPool
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class PhaseReadWorksSectionWebViewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CornerFrameLayout(context, attrs) {

    val TAG = "PhaseReadWorksSectionWebViewContainer"

    /**
     * Taken from WebViewPool at construction, so the view exists before init is called; onDestroy
     * calls release on it.
     */
    val detectiveWebView: BaseWebView = WebViewPool.getInstance().getWebView(context)
    /**
     * Null means load-finish and play-start events are dropped, because both are invoked with ?.
     */
    var mRefreshListener: PhaseReadWorksSectionRefreshListener? = null


    init {
        addView(
            detectiveWebView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // The WebView comes from a shared pool and may still carry another container's "syrabex"
        // bridge, so it is removed first to make this container's bridge the one the page calls.
        detectiveWebView.removeJavascriptInterface("syrabex")
        detectiveWebView.addJavascriptInterface(DetectiveWebviewJs(), "syrabex")
        setCorner(dimenPx(com.ixtavan.common_library.R.dimen.dp_12))
    }


    private var viewModel: PhaseReadWorksSectionViewModel? = null

    private lateinit var lifecycleScope: LifecycleCoroutineScope
    /**
     * Holds the latest DTO so that data bound before the page finishes loading is still sent by
     * loadFinish.
     */
    var mPageDto: PhaseReadWorksSectionPageDto? = null

    private val webViewInitManager = WebViewInitManager()
    fun init(
        pageViewModel: PhaseReadWorksSectionViewModel,
        lifecycleScope: LifecycleCoroutineScope
    ) {
        this.viewModel = pageViewModel
        this.lifecycleScope = lifecycleScope

    }

    /**
     * Never reset in this class, so the URL is loaded at most once per container and every later
     * bindData only pushes data.
     */
    private var isLoadWebView = false


    fun resume() {
        XLog.d(TAG, "resume")
        // The coroutine moves the call onto the main thread, and the handler logs failures instead
        // of crashing. The JSONObject prints as {"type":"resume"}, so the page runs
        // handlePicbookH5(JSON.stringify({"type":"resume"})) and receives a JSON string.
        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "error -> message = ${throwable.message}")
        }) {
            val resumeData = JSONObject()
            resumeData.put("type", "resume")
            detectiveWebView.evaluateJavascript(
                "javascript:window.callbackMap.handlePicbookH5(JSON.stringify($resumeData))",
                null
            )
        }
    }

    fun pause() {
        XLog.d(TAG, "pause")
        // Same message shape as resume, with the type set to "pause".
        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "error -> message = ${throwable.message}")
        }) {
            val pauseData = JSONObject()
            pauseData.put("type", "pause")
            detectiveWebView.evaluateJavascript(
                "javascript:window.callbackMap.handlePicbookH5(JSON.stringify($pauseData))",
                null
            )
        }
    }


    fun onDestroy() {
        detectiveWebView.release()
    }


    inner class DetectiveWebviewJs : BaseJsBridge() {
        @JavascriptInterface
        override fun loadFinish() {
            XLog.d("BaseJsBridge", "startPlay")
            super.loadFinish()
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "error -> message = ${throwable.message}")
            }) {
                // Gson serializes the DTO, and JSONObject.quote escapes it into a JavaScript
                // string literal, so the page receives text to parse. A null mPageDto is sent as
                // the string "null".
                detectiveWebView.evaluateJavascript(
                    "javascript:window.callbackMap.setPicbookData(${JSONObject.quote(Gson().toJson(mPageDto))})",
                    null
                )
                // evaluateJavascript is asynchronous, so the page may not have applied the data
                // yet when the listener is told.
                mRefreshListener?.webViewLoadFinish()
            }
        }

        @JavascriptInterface
        override fun startPlay() {
            XLog.d("BaseJsBridge", "startPlay")
            super.startPlay()
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d("BaseJsBridge", "error -> message = ${throwable.message}")
            }) {
                mRefreshListener?.webViewStartPlay()

            }
        }
    }

    fun bindData(pageDto: PhaseReadWorksSectionPageDto) {
        mPageDto = pageDto

        if (!isLoadWebView) {
            isLoadWebView = true
            val url =
                webViewInitManager.checkUrl(BackendEnv.instance.apiUrl + "/picbook/picbook");
            XLog.d(TAG, "url $url")
            detectiveWebView.loadUrl(url)
            VdsAgent.loadUrl(detectiveWebView, url)
        } else {
            // This branch assumes the page is already loaded; it sends the new DTO the same way
            // loadFinish does.
            detectiveWebView.evaluateJavascript(
                "javascript:window.callbackMap.setPicbookData(${JSONObject.quote(Gson().toJson(mPageDto))})",
                null
            )
        }
    }

    fun setListener(refreshListener: PhaseReadWorksSectionRefreshListener) {
        mRefreshListener = refreshListener
    }


}
