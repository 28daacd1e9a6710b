/*
 * Hosts a web page inside a FrameLayout, with a DefaultErrorView layered on top as a loading and
 * error cover. All setup runs in init, and only when the context is a ComponentActivity. In that
 * case a NoahManager supplies the web view, three plugins report loading state, feedback and
 * subject back to the host, and custom clients handle fullscreen and page errors. loadUrl adds
 * common parameters to the address and loads it only when the network is up. The cover is hidden
 * either by onPageFinished or, in continuous-loading mode, only by the loading plugin's finished
 * signal.
 */
package com.valdenix.study2.ui.view.correct

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valdenix.study2.ui.uistate.FeedbackUIState
import com.valdenix.study2.ui.view.correct.plugin.CorrectAppPlugin
import com.valdenix.study2.ui.view.correct.plugin.CorrectLoadingPlugin
import com.valdenix.study2.ui.view.correct.plugin.CorrectStudyPlugin
import com.callaria.noah.NoahManager
import com.callaria.noah.core.NoahPreferences
import com.callaria.noah.plugin.NoahPlugin
import com.callaria.noah.x5engine.X5WebChromeClient
import com.callaria.noah.x5engine.X5WebViewClient
import com.callaria.noah.x5engine.X5WebViewEngine
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.base.utils.WebUtils
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.view.DefaultErrorView
import com.callaria.superclass.util.AddParamToH5Util
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebView
import kotlin.math.abs

class CorrectAnalysisWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Cover view that sits above the web view while a page loads or after it fails; its retry
     * listener calls reloadOrShowError again.
     */
    private lateinit var errorView: DefaultErrorView

    /**
     * Touch-down coordinates that onInterceptTouchEvent compares against later moves to decide the
     * drag direction.
     */
    private var downX: Float = 0f

    private var downY: Float = 0f

    /**
     * Stays null unless init ran with a ComponentActivity, in which case every call made through
     * it is skipped.
     */
    private var manager: NoahManager? = null

    /**
     * Last address given to loadUrl with the common parameters added; the retry button reloads
     * this value.
     */
    private var currentUrl: String = ""

    /**
     * When true, onPageFinished leaves the cover up, and only the loading plugin's false signal
     * hides it.
     */
    private var continuousLoading = false

    /**
     * Called from the study plugin, posted to the UI thread; renderedCallback and subjectCallback
     * are delivered the same way.
     */
    var onFeedbackCallback: (FeedbackUIState) -> Unit = {}

    var subjectCallback: (subject: Int) -> Unit = {}

    var renderedCallback: () -> Unit = {}

    /**
     * Called directly from onReceivedError, without a post.
     */
    var loadFailCallback: () -> Unit = {}

    private fun buildPreferences(): NoahPreferences {
        return NoahPreferences().apply {
            set("debug", Env.isDebug)
            set("AppendUserAgent", WebUtils.getUserAgentAppendix(true))
        }
    }

    private fun hideErrorView() {
        errorView.gone()
    }

    /**
     * Shows the cover first. When the device is online it starts loading currentUrl and shows
     * Loading; when offline it shows NetworkNotAvailable and loads nothing, so the user can retry
     * later.
     */
    private fun reloadOrShowError() {
        errorView.visible()
        val errorType = if (NetworkUtils.isConnected(IAppContext.application)) {
            manager?.loadUrl(currentUrl)
            BaseErrorView.ErrorType.Loading
        } else {
            BaseErrorView.ErrorType.NetworkNotAvailable
        }
        errorView.setErrorType(errorType)
    }

    /**
     * data is inserted verbatim as the call's argument, so it must already be a valid script
     * expression; for example, methodName show and data 3 produce javascript:show(3).
     */
    fun callJsMethod(methodName: String, data: String) {
        val url = "javascript:${methodName}($data)"
        manager?.loadUrl(url)
    }

    /**
     * The flag is true only when the lookup for continuousShowLoading returns exactly "1"; the
     * lookup is given "0" as its fallback. It is set before loading, so it applies to the load
     * that reloadOrShowError starts.
     */
    fun loadUrl(url: String) {
        continuousLoading =
            "1" == CommonDataUtils.getUrlTargetValue(url, "continuousShowLoading", "0")
        currentUrl = AddParamToH5Util.generateCommonParam(url, context)
        reloadOrShowError()
    }

    /**
     * Attaching resumes the page and detaching pauses it, in addition to the activity lifecycle
     * observer registered in init.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onResumeWebView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onPauseWebView()
    }

    /**
     * Only asks the parent to intercept or not, then returns the normal FrameLayout result.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when (it.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Horizontal drags may be taken by the parent, vertical ones stay here
                    val mX: Float = abs(it.x - downX)
                    val mY: Float = abs(it.y - downY)
                    // For example, a down event at (100,100) followed by a move to (130,110) gives
                    // mX 30 and mY 10, so the parent may take the gesture. Equal distances count
                    // as vertical and stay here.
                    if (mX > mY) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                }

                MotionEvent.ACTION_DOWN -> {
                    downX = it.x
                    downY = it.y
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    fun onPauseWebView() {
        manager?.handlePause(false)
    }

    fun onResumeWebView() {
        manager?.handleResume(true)
    }

    init {
        if (context is ComponentActivity) {
            val m = NoahManager.getDefault(context)
            val plugins = arrayOf<NoahPlugin>(
                CorrectLoadingPlugin({
                    post {
                        if (it) {
                            errorView.visible()
                            errorView.setErrorType(BaseErrorView.ErrorType.Loading)
                        } else {
                            hideErrorView()
                            renderedCallback()
                        }
                    }
                }),
                CorrectStudyPlugin({
                    post {
                        onFeedbackCallback(it)
                    }
                }),
                CorrectAppPlugin({
                    post {
                        subjectCallback(it)
                    }
                })
            ).toList()
            m.init(null, plugins, buildPreferences())
            val view = m.getView()
            // Custom clients are installed only when the engine's view is an X5 WebView; any other
            // view keeps its default clients.
            if (view is WebView) {
                view.webChromeClient = CorrectWebClient(m.getEngine() as X5WebViewEngine)
                view.webViewClient = CorrectWebViewClient(m.getEngine() as X5WebViewEngine)
            }
            // Added before errorView, so the cover is drawn above the page.
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            manager = m

            (context as ComponentActivity).lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    manager?.let {
                        it.clearCache()
                        it.clearHistory()
                        it.handleDestroy()
                    }
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    onPauseWebView()
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    onResumeWebView()
                }
            })

            errorView = DefaultErrorView(context)
            // Starts in the Loading state so the empty web view is covered until the first load
            // begins.
            errorView.setErrorType(BaseErrorView.ErrorType.Loading)
            errorView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            errorView.setErrorListener {
                reloadOrShowError()
            }
            addView(errorView)
        }
    }

    /**
     * Moves the page's fullscreen view into the activity's decor view and rotates the screen: to
     * sensor landscape on entry if portrait, and back to portrait on exit if landscape. Nothing
     * happens when the context is not an Activity.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    inner class CorrectWebClient(engine: X5WebViewEngine) : X5WebChromeClient(engine) {

        private var customView: View? = null

        private fun exitFullscreen() {
            val context = this@CorrectAnalysisWebView.context
            if (context is Activity) {
                val decor = context.window.decorView as ViewGroup
                decor.removeView(customView)
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }

        private fun enterFullscreen(view: View?) {
            // Removes any custom view still attached before adding the new one, so at most one is
            // held in customView.
            exitFullscreen()
            view?.let {
                val context = this@CorrectAnalysisWebView.context
                if (context is Activity) {
                    val decor = context.window.decorView as ViewGroup
                    decor.addView(
                        it,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                    customView = it
                    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    }
                }
            }
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            exitFullscreen()
        }

        override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
            // The view is added to the decor view before the engine's own handling runs.
            enterFullscreen(view)
            super.onShowCustomView(view, callback)
        }
    }

    /**
     * Tracks whether the current page failed: hasError is cleared when a page starts and set by
     * onReceivedError, so onPageFinished does not hide the Error cover.
     */
    inner class CorrectWebViewClient(engine: X5WebViewEngine) : X5WebViewClient(engine) {

        private var hasError = false

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            hasError = false
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            hasError = true
            errorView.visible()
            errorView.setErrorType(BaseErrorView.ErrorType.Error)
            loadFailCallback()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (hasError) {
                return
            }

            // In continuous-loading mode the cover stays until the loading plugin sends false.
            if (!continuousLoading) {
                hideErrorView()
            }
        }
    }
}
