/*
 * Hosts a web view that shows an AI note page, forwards the page's seek and image-preview requests
 * to listeners, and shows an error panel with a retry button when loading fails. setupAiNote
 * stores the markdown URL and builds the page URL from AppConfig.BASE_LIVE_WEB and the given path.
 * It then wraps that URL in a DefaultWebAdapter and calls setupWebViewSetting, which wires the
 * client, bridges and adapter into the web view. The bridge observers get this view as their
 * listener, so page messages arrive at seekTime, previewImg and sendNoteUrl, and sendNoteUrl
 * replies through the adapter's notifyJs.
 */
package com.callaria.superclass.live.playback.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.valdenix.superclass.zwebview.BaseWebAdapter
import com.valdenix.superclass.zwebview.ZWebView
import com.valdenix.superclass.zwebview.bridge.BaseBridge
import com.valdenix.superclass.zwebview.bridge.LiveJsBridge
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutAiNotesWebBinding
import com.callaria.superclass.quiz.survey.flow.WebViewClientImpl4Flow
import com.callaria.superclass.quiz.utils.trackSurvey
import com.callaria.superclass.setting.AppConfig
import com.callaria.superclass.webview.DefaultWebAdapter
import com.callaria.superclass.webview.bridge.AiNoteDisplayObserver
import com.callaria.superclass.webview.bridge.AiNoteImagePreviewObserver
import com.callaria.superclass.webview.bridge.AiNoteObserverListener
import com.callaria.superclass.webview.bridge.AiNoteSeekObserver
import com.callaria.superclass.webview.bridge.BaseTypeBridgeObserver
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.zenberix.playback.flow.logic.AiNoteActionView

import org.json.JSONObject

class AiNoteWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), AiNoteActionView, AiNoteObserverListener {

    /**
     * Passing this as parent attaches the inflated layout directly to this view.
     */
    private val binding = LayoutAiNotesWebBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Counts failures that showed the error panel; nothing here resets it, not even the retry
     * button.
     */
    private var recordErrorCount = 0
    /**
     * Stays empty until setupAiNote runs, and sendNoteUrl sends whatever it holds.
     */
    private var markdownUrl: String = ""

    /**
     * Filled in setupWebViewSetting, where each observer is registered under its own getType key.
     */
    private val bridgeObservers = mutableListOf<BaseTypeBridgeObserver>()
    private var webView: ZWebView? = null
    private var webAdapter: BaseWebAdapter? = null
    private var seekListener: ((Int) -> Unit)? = null
    private var preViewImgListener: ((String) -> Unit)? = null

    private var liveJsBridge: LiveJsBridge? = null

    init {
        ZWebView(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.live_translation))
        }.also { zWebView ->
            webView = zWebView
            // Clears any children of the card container, so the web view is its only child and
            // fills it.
            binding.cardContainer.removeAllViews()
            binding.cardContainer.addView(zWebView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }


        // Retry reverses what loadFail did and reloads; if that load fails too, loadFail runs
        // again and counts toward the limit.
        binding.notesErrorBt.safeClickListener {
            webView?.visibility = View.VISIBLE
            binding.loadingPb.show()
            webView?.reload()
            binding.errorGroup.visibility = View.GONE
        }

        binding.loadingPb.indeterminateTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.colorCCD3FF)
        )
    }

    /**
     * Declared after init, so it only exists once construction has finished; it is first read in
     * setupWebViewSetting.
     */
    private val webViewClient = object : WebViewClientImpl4Flow() {

        // Both onReceivedError overloads call loadFail, while HTTP and SSL errors below are only
        // logged and leave the page as it is.
        override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(webView, request, error)
            trackD("aiNote-onReceivedError-1")
            loadFail()
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            trackD("aiNote-onReceivedHttpError")
        }

        override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(webView, handler, error)
            trackD("aiNote-onReceivedSslError")
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            trackD("aiNote-onReceivedError-errorCode=$errorCode")
            loadFail()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Lets network images load once the page has finished.
            view?.settings?.blockNetworkImage = false
            super.onPageFinished(view, url)
            // onPageFinished can arrive before progress reaches 100; only a full load hides the
            // spinner and error panel.
            if (view?.progress != 100) {
                return
            }
            trackD("ai笔记加载成功")
            binding.errorGroup.visibility = View.GONE
            binding.loadingPb.hide()
        }
    }

    /**
     * Example with aiNoteErrorCount 2: the counter goes 0→1, 1→2 and 2→3, so three failures show
     * the panel. On the fourth failure 3 > 2 holds, and the call returns without hiding the web
     * view or the spinner.
     */
    private fun loadFail() {
        // 判断加载失败次数
        if (recordErrorCount > LiveInjectControl.aiNoteErrorCount) {
            // 不显示加载失败页面
            trackD("ai笔记加载失败超${LiveInjectControl.aiNoteErrorCount}, 不再显示失败")
            return
        }
        recordErrorCount += 1
        webView?.visibility = View.GONE
        binding.errorGroup.visibility = View.VISIBLE
        binding.loadingPb.hide()
        trackD("ai笔记加载失败")
    }


    /**
     * Does nothing while webAdapter is null, which is the case until setupAiNote has run.
     */
    private fun postMessageToJs(jsonStr: String) {
        webAdapter?.notifyJs("notifyAiNote", jsonStr)
    }

    /**
     * Expects webAdapter to be assigned already; setupAiNote does this before calling here. The
     * spinner shown at the end stays until onPageFinished or loadFail hides it.
     */
    private fun setupWebViewSetting() {
        webView?.let {  webView ->
            with(webView.settings) {
                displayZoomControls = false
            }

            webView.webViewClient = webViewClient
            webView.setBridge(BaseBridge(context))
            WebView.setWebContentsDebuggingEnabled(Env.isDebug)
            webView.addJavascriptInterface(liveJsBridge, liveJsBridge?.key)
            bridgeObservers.add(AiNoteDisplayObserver(this))
            bridgeObservers.add(AiNoteSeekObserver(this))
            bridgeObservers.add(AiNoteImagePreviewObserver(this))

            // Observers are registered before setAdapter, so their message types are known to the
            // web view before the adapter is set.
            bridgeObservers.forEach { observer ->
                webView.addTypeBridge(observer.getType(), observer)
            }
            webView.setAdapter(webAdapter)
            trackSurvey("x5= ${webView.x5WebViewExtension != null}")

            binding.loadingPb.show()
        }
    }

    /**
     * Closing needs no action in this view.
     */
    override fun closeAiNote() {
    }

    override fun previewImg(imgUrl: String) {
        // If no listener is set, the request is dropped.
        preViewImgListener?.invoke(imgUrl)
    }

    override fun seekTime(time: Int) {
        seekListener?.invoke(time)
    }

    override fun sendNoteUrl() {
        trackD("sendNoteUrl:$markdownUrl")
        // The page receives {"type":"AI_CLASS_NOTE_FILE_UPDATE","file":markdownUrl} as its
        // notifyAiNote payload.
        val json = JSONObject().apply {
            put("type", "AI_CLASS_NOTE_FILE_UPDATE")
            put("file", markdownUrl)
        }
        postMessageToJs(json.toString())
    }

    override fun setOnSeekListener(listener: ((Int) -> Unit)?) {
        this.seekListener = listener
    }

    override fun setPreViewImgListener(listener: ((String) -> Unit)?) {
        this.preViewImgListener = listener
    }

    override fun setupAiNote(markdownUrl: String, aiNotePath: String) {
        this.markdownUrl = markdownUrl
        // Uri.Builder.path replaces the base URL's path with aiNotePath instead of appending to
        // it, and keeps the scheme and host.
        var url = Uri.parse(AppConfig.BASE_LIVE_WEB).buildUpon().path(aiNotePath).toString()
        trackD("加载ai笔记:$url")
        webAdapter = DefaultWebAdapter(url)
        setupWebViewSetting()
    }
}
