/*
 * Hosts a full-size web view inside a FrameLayout to show an interactive page during a live class,
 * with a close control layered above it. Callers call attachLiveService, then
 * setupBusinessInteractive. Setup extends the URL, registers the chrome client, the page client
 * and the JS bridges, hands an adapter to the web view, and schedules the close control and a load
 * timeout on a main-looper handler. Outcomes reach loadStatusListener, and both success and error
 * cancel the pending timeout. Detaching clears pending messages, resets the live bridge and
 * unregisters each type bridge.
 */
package com.callaria.superclass.interactive.business

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.valdenix.superclass.zwebview.BaseWebAdapter
import com.valdenix.superclass.zwebview.ZWebView
import com.valdenix.superclass.zwebview.bridge.BaseBridge
import com.valdenix.superclass.zwebview.bridge.LiveJsBridge
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutBusinessInteractiveBinding
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.logic.reportLiveBusinessInteractiveAppear
import com.callaria.superclass.live.logic.reportLiveBusinessInteractiveOpen
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.reportQuizAppearSuccessByHolder
import com.callaria.superclass.live.utils.updateQuizStatus
import com.callaria.superclass.liveutils.LiveIframeUrlHelper
import com.callaria.superclass.quiz.survey.flow.WebViewClientImpl4Flow
import com.callaria.superclass.quiz.survey.flow.utils.SurveyLoadFailWatcher
import com.callaria.superclass.quiz.survey.v3.DefaultQuizBridge
import com.callaria.superclass.quiz.survey.v3.QuizBridgeObserver
import com.callaria.superclass.webview.ICloseWinAction
import com.callaria.superclass.webview.bridge.BaseTypeBridgeObserver
import com.callaria.superclass.webview.bridge.BridgeAddCoinObserver
import com.callaria.superclass.webview.bridge.BridgeCloseObserver
import com.callaria.superclass.webview.bridge.ExitRoomObserver
import com.callaria.superclass.webview.bridge.NotifyRenderSuccessObserver
import com.callaria.superclass.webview.bridge.OpenInputObserver
import com.callaria.superclass.webview.bridge.UserMediaResultObserver
import com.callaria.superclass.webview.bridge.VoiceQuizObserver
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Name of the page's JS function that receives text typed into the native input.
 */
private const val NATIVE_INPUT_CALLBACK = "nativeInputCallback"
private const val TAG = "BusinessInteractive"

//关闭按钮延迟显示时间
private const val ALLOW_CLOSE_DURATION = 3000L
//消息，关闭按钮显示
private const val MSG_WHAT_DELAY = 111
//消息，超时未加载
private const val MSG_WHAT_TIME_OUT_CHECK = 112

class BusinessInteractiveLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this layout as parent puts the close icon and exit text inside it; the web
     * view is later inserted at index 0 so it sits beneath them.
     */
    private val binding =
        LayoutBusinessInteractiveBinding.inflate(LayoutInflater.from(context), this)


    private var liveFlavourProxy: ILiveFlavourProxy? = null
    private var liveFlavourHolder: LiveFlavourHolder? = null
    private var param: BusinessInteractiveParam? = null
    private var webAdapter: BaseWebAdapter? = null
    /**
     * Kept so onDetachedFromWindow can unregister each observer by its type.
     */
    private val bridgeObservers = mutableListOf<BaseTypeBridgeObserver>()

    //集客关闭按钮时机逻辑控制
    private var checkHandler: CheckHandler? = null
    /**
     * Receives LoadSuccess, LoadError or LoadTimeOut. LoadTimeOut is only scheduled when
     * naClosePriority is false.
     */
    var loadStatusListener: ((BusinessLoadStatus) -> Unit)? = null

    private var liveJsBridge: LiveJsBridge? = null
    /**
     * Call this before setupBusinessInteractive: the observers built there capture the proxy and
     * holder as they are at that moment.
     */
    fun attachLiveService(service: ILiveFlavourProxy, holder: LiveFlavourHolder) {
        liveFlavourProxy = service
        liveFlavourHolder = holder
    }

    /**
     * The page reports its own load success through the live bridge. This is separate from
     * onPageFinished and drives the appear report.
     */
    private val quizBridge = object : DefaultQuizBridge() {

        override fun onLoadPageSuccess(params: String?) {
            super.onLoadPageSuccess(params)
            onPageLoadSuccess()
        }
    }

    /**
     * Lazy, so the proxy is only built when the first request reaches it.
     */
    private val permissionProxy by lazy { BusinessPermissionProxy(context) }
    private val webChromeClient = object : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            // The proxy answers only audio capture. Any other request is denied by the default
            // implementation, as before, so the page is not left waiting.
            if (request != null &&
                request.resources?.contains("android.webkit.resource.AUDIO_CAPTURE") != true) {
                super.onPermissionRequest(request)
                return
            }
            // Reached for a null request or for one listing audio capture. A request whose
            // resources array is null takes the default branch.
            permissionProxy.onPermissionRequest(request)
        }
    }
    private val webViewClient: WebViewClientImpl4Flow = object : WebViewClientImpl4Flow() {
        override fun onReceivedError(
            view: WebView?, request: WebResourceRequest?, error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            // Subresource failures are ignored. A null request counts as a main-frame error,
            // because null == false is false.
            if (request?.isForMainFrame == false) {
                return
            }
            trackD(TAG + "-error")
            loadStatusListener?.invoke(BusinessLoadStatus.LoadError)
            // Stops a failed page from also reporting LoadTimeOut. The delayed close message still
            // fires.
            checkHandler?.removeMessages(MSG_WHAT_TIME_OUT_CHECK)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            trackD("web onPageStarted")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Network images are unblocked on every finish, even when the progress check below
            // returns early.
            view?.settings?.blockNetworkImage = false
            super.onPageFinished(view, url)
            // onPageFinished can fire before the load completes, so only progress 100 counts. For
            // example, openTime 1000 and an end time of 3500 give diffWebTime 2500.
            if (view?.progress != 100) {
                return
            }
            param?.apply {
                val endTime = System.currentTimeMillis()
                diffWebTime = endTime - openTime
            }
            trackD("$TAG-加载成功-耗时:${param?.diffWebTime ?: 0}")
            loadStatusListener?.invoke(BusinessLoadStatus.LoadSuccess)
            checkHandler?.removeMessages(MSG_WHAT_TIME_OUT_CHECK)
        }
    }

    private var webView: ZWebView? = null
    init {
        binding.closeWebIv.setOnClickListener {
            exitCloseAction()
        }
        binding.exitTv.setOnClickListener {
            exitCloseAction()
        }
        //初始化Web
        webView = ZWebView(context).apply {
            if (context is FragmentActivity) {
                context.lifecycle.addObserver(this)
            }
            setBackgroundColor(ContextCompat.getColor(context, R.color.live_translation))
            this@BusinessInteractiveLayout.addView(this, 0, ViewGroup.LayoutParams(-1, -1))
        }
    }

    private fun onLoadTimeOut() {
        loadStatusListener?.invoke(BusinessLoadStatus.LoadTimeOut)
    }

    /**
     * isCloseExitStyle selects the text exit over the icon. dismissClose hides the same control.
     */
    private fun showClose() {
        trackD("关闭按钮展示")
        if (param?.isCloseExitStyle == true) {
            binding.exitTv.visible()
        } else {
            binding.closeWebIv.visible()
        }
    }

    private fun dismissClose() {
        trackD("关闭按钮dismiss")
        if (param?.isCloseExitStyle == true) {
            binding.exitTv.gone()
        } else {
            binding.closeWebIv.gone()
        }
    }


    /**
     * diffTime runs from openTime to the page's own success signal. When naClosePriority is set,
     * the close control shown at setup is hidden once the page reports load.
     */
    private fun onPageLoadSuccess() {
        param?.apply {
            val endTime = System.currentTimeMillis()
            diffTime = endTime - openTime
            reportLiveBusinessInteractiveAppear(this)
        }
        if (param?.naClosePriority == true) {
            dismissClose()
        }
        reportQuizAppearSuccessByHolder(liveFlavourHolder)
    }

    var naCloseWebCallback: (() -> Unit)? = null
    var mediaStatusCallback: ((Boolean) -> Unit)? = null
    var closeWinAction: ICloseWinAction? = null

    /**
     * Without a callback the layout removes itself from its parent. If it is attached, that
     * removal runs the onDetachedFromWindow cleanup.
     */
    private fun exitCloseAction() {
        trackD("用户点击关闭")
        if (naCloseWebCallback == null) {
            (parent as? ViewGroup)?.run {
                removeView(this@BusinessInteractiveLayout)
            }
        } else {
            naCloseWebCallback?.invoke()
        }
    }


    /**
     * 初始化Web加载相关
     */

    private fun setupWebViewSetting() {
        // All clients and bridges are registered before setAdapter, so they are in place for the
        // page built from the URL.
        webView?.apply {
            setWebChromeClient(webChromeClient)
            setWebViewClient(webViewClient)
            setBridge(BaseBridge(this@BusinessInteractiveLayout.context))
            // Static call that applies to web views in general, not just this instance.
            WebView.setWebContentsDebuggingEnabled(Env.isDebug)
            param?.apply {
                // param is always set here, because only setupBusinessInteractive calls this
                // method and it assigns param first.
                bridgeObservers.add(NotifyRenderSuccessObserver(this))
            }
            bridgeObservers.add(ExitRoomObserver(this@BusinessInteractiveLayout.context))
            bridgeObservers.add(
                OpenInputObserver(this@BusinessInteractiveLayout.context).apply {
                    // quote wraps and escapes the text, so a"b is passed as "a\"b".
                    inputCallback = {
                        // quoted as a JS string literal so the input cannot break out of it
                        val params = JSONObject.quote(it)
                        callJsMethod(NATIVE_INPUT_CALLBACK, params)
                    }
                }
            )

            //直播问答
            val mLJsBridge = LiveJsBridge(this@BusinessInteractiveLayout.context).apply {
                registerObserver(QuizBridgeObserver(quizBridge))
            }
            liveJsBridge = mLJsBridge
            // Exposed to page scripts under the bridge's own key.
            this.addJavascriptInterface(mLJsBridge, mLJsBridge.key)

            bridgeObservers.add(BridgeAddCoinObserver(this@BusinessInteractiveLayout.context))
            bridgeObservers.add(VoiceQuizObserver(this@BusinessInteractiveLayout.context, liveFlavourProxy, liveFlavourHolder))
            // Passes the callback value current at setup. Assigning mediaStatusCallback later does
            // not reach this observer.
            bridgeObservers.add(UserMediaResultObserver(this@BusinessInteractiveLayout.context, mediaStatusCallback))
            bridgeObservers.add(BridgeCloseObserver(this@BusinessInteractiveLayout.context, liveFlavourProxy, param?.interactiveType))
            bridgeObservers.forEach {
                addTypeBridge(it.type, it)
            }
            trackD("开始加载 url=${param?.url}")
            setAdapter(webAdapter)
            param?.apply {
                // Both diffWebTime and diffTime are measured from this moment, after the adapter
                // is set.
                openTime = System.currentTimeMillis()
                reportLiveBusinessInteractiveOpen(this)
            }
        }
    }

    /**
     * Mutates the caller's param: url is replaced with the extended URL.
     */
    fun setupBusinessInteractive(param: BusinessInteractiveParam) {
        this.param = param

        // Adds the room and lesson numbers to the page URL.
        param.url = LiveIframeUrlHelper.appendBusinessInteractiveParam(param.url,param.roomNumber,param.lessonNumber)

        webAdapter = BusinessInteractiveWebAdapter(param.url)
        setupWebViewSetting()
        //对于NA的关闭页面按钮，立即显示
        if (param.naClosePriority) {
            showClose()
        } else if (checkHandler == null){
            checkHandler = CheckHandler(WeakReference(this))
            //等待去显示关闭按钮
            checkHandler?.sendEmptyMessageDelayed(MSG_WHAT_DELAY, ALLOW_CLOSE_DURATION)
            //check超时
            checkHandler?.sendEmptyMessageDelayed(
                MSG_WHAT_TIME_OUT_CHECK, SurveyLoadFailWatcher.loadTimeout)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //移除监听观察者
        updateQuizStatus(context, liveFlavourHolder)
        // A null token removes every pending message, so neither showClose nor onLoadTimeOut runs
        // after detach.
        checkHandler?.removeCallbacksAndMessages(null)

        liveJsBridge?.let { bridge ->
            bridge.reset()
        }
        bridgeObservers.forEach {
            webView?.removeTypeBridge(it.type)
        }
        (context as? FragmentActivity)?.run {
            webView?.let {
                this.lifecycle.removeObserver(it)
            }
        }
        // Only the reference is dropped. The view stays a child of this layout.
        webView = null
    }

    /**
     * Holds the layout weakly so that queued delayed messages do not keep it alive. The main
     * looper keeps the view calls on the UI thread.
     */
    private class CheckHandler(val layoutWeak: WeakReference<BusinessInteractiveLayout>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_WHAT_DELAY -> {
                    //显示关闭按钮
                    layoutWeak.get()?.showClose()
                }
                MSG_WHAT_TIME_OUT_CHECK -> {
                    //超时未加载
                    layoutWeak.get()?.onLoadTimeOut()
                }
            }
        }
    }
}
