/*
 * Hosts an in-class quiz web page inside a rounded card. Construction builds the web view and a
 * hidden load-timeout overlay; setupSurvey must then be called to attach the holder, proxy,
 * clients, JavaScript bridges and adapter before update can load a URL. Each page start arms a
 * delayed timeout check on mHandler: the first expiry reloads silently and the next shows the
 * overlay. A load-success message from the page's quiz bridge cancels the check and resets the
 * count. The close buttons, the page's close calls and empty submissions all go through
 * removeSurvey, and activity destruction unhooks the bridges and drops the web view.
 */
package com.callaria.superclass.quiz.survey.flow

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valdenix.superclass.zwebview.BaseWebAdapter
import com.valdenix.superclass.zwebview.ZWebView
import com.valdenix.superclass.zwebview.bridge.BaseBridge
import com.valdenix.superclass.zwebview.bridge.LiveJsBridge
import com.valdenix.superclass.zwebview.proxy.IHandleProxy
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutSurveyFlavourFlowBinding
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.quizTeamTakeScreenshotScene
import com.callaria.superclass.live.utils.reportQuizAppearSuccessByHolder
import com.callaria.superclass.live.utils.updateQuizStatus
import com.callaria.superclass.quiz.survey.flow.utils.SurveyLoadFailWatcher
import com.callaria.superclass.quiz.survey.v3.IQuizBridge
import com.callaria.superclass.quiz.survey.v3.QuizBridgeObserver
import com.callaria.superclass.quiz.utils.trackSurvey
import com.callaria.superclass.quiz.utils.SurveyStatisticsUtils
import com.callaria.superclass.webview.SimpleWebAdapter
import com.callaria.superclass.webview.bridge.BaseTypeBridgeObserver
import com.callaria.superclass.webview.bridge.BridgeAddCoinObserver
import com.callaria.superclass.webview.bridge.BridgeCloseObserver
import com.callaria.superclass.webview.bridge.BridgeReportObserver
import com.callaria.superclass.webview.bridge.BridgeUserTitleObserver
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * 直播课随堂测试Layout
 */
class SurveyFlavourLayout4Flow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {

    init {
        // The elevation is forced to 0 unless commonParam holds a non-null value under
        // "forbidCorrectZ"; an absent key and a null value are treated alike.
        if (LiveInjectRockManager.commonParam?.get("forbidCorrectZ") == null) {
            z = 0f
        }
        radius = getDp(8f).toFloat()
    }

    /**
     * The layout is inflated straight into this card, so binding's views are children of this
     * view.
     */
    private val binding = LayoutSurveyFlavourFlowBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This counts silent reloads done by the timeout runnable. It goes 0 to 1 on the first expiry
     * and is never raised past 1, so every later expiry shows the overlay until onLoadPageSuccess
     * resets it to 0.
     */
    private var loadErrorCounts = 0

    //页面是否加载出错
    private var loadPageErr = false

    private var submitQuizProxy: SubmitQuizProxy? = null

    private val bridgeObservers = mutableListOf<BaseTypeBridgeObserver>()

    /**
     * This holds the one pending timeout check, so it can be cancelled before a new one is posted
     * and on detach.
     */
    private var mLoadTimeOutViewRunnable: Runnable? = null

    /**
     * This guards the container-success statistic so it is marked on the first attach only, not on
     * every re-attach.
     */
    private var reportedContainerLoadSuccess = false

    /**
     * This is false when no holder has been set yet, which makes tellScreenshotScene fall back to
     * TEST_PAPER.
     */
    private fun isSurvey(): Boolean = liveFlavourHolder?.run { key == "iframe_operation_survey" } ?: false

    @SuppressLint("HandlerLeak")
    private val mHandler = Handler()

    private var liveFlavourHolder: LiveFlavourHolder? = null

    private var liveFlavourProxy: ILiveFlavourProxy? = null

    /**
     * These fields are declared before the init block below so that their null initializers run
     * first and do not overwrite the views that init assigns.
     */
    private var webView: ZWebView? = null

    private var surveyLoadTimeOutView: SurveyLoadTimeOutView? = null

    private var webAdapter: BaseWebAdapter? = null

    init {
        binding.closeWebIv.setOnClickListener {
            removeSurvey()
            trackSurvey("用户点击关闭")
            // The close only counts as a user abort while the page is still loading. A page that
            // reported an error counts as unfinished even at 100% progress.
            val hasFinished = if (loadPageErr) false else webView?.progress == 100
            if (hasFinished) {
                return@setOnClickListener
            }
            SurveyStatisticsUtils.markSurveyCloseByUser()
        }
        //构建webView
        webView = ZWebView(context)
        webView?.run {
            //添加lifecycle.observer 主要用来生命周期同步
            (context as? FragmentActivity)?.lifecycle?.addObserver(this)
            this.setBackgroundColor(ContextCompat.getColor(context, R.color.live_translation))
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).let { params ->
                binding.webContainer.addView(this, 0, params)
            }
        }
        surveyLoadTimeOutView = SurveyLoadTimeOutView(context).apply {
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            binding.webContainer.addView(this, params)
            // Refresh reloads the page and hides the overlay. The reload fires onPageStarted,
            // which arms a fresh timeout check.
            this.setRefreshOnClickListener {
                webView?.reload()
                surveyLoadTimeOutView?.visibility = View.GONE
            }
            getCloseView()?.setOnClickListener {
                removeSurvey()
            }
            visibility = View.GONE
        }
    }

    private fun prepareLoadTimeOutView() {
        trackSurvey("随堂测：prepareLoadTimeOutView")
        removeLoadTimeCheckRunnable()
        // Expiry logic: with loadErrorCounts 0, the page reloads silently and the count becomes 1.
        // When the reload also times out, the count of 1 shows the overlay instead.
        mLoadTimeOutViewRunnable = Runnable {
            if (loadErrorCounts != 1) {
                trackSurvey("随堂测：prepareLoadTimeOutView，静默刷新")
                webView?.reload()
                loadErrorCounts++
            } else {
                trackSurvey("随堂测：prepareLoadTimeOutView，展示超时view")
                surveyLoadTimeOutView?.setVisibility(View.VISIBLE)
            }
        }
        val timeOutMills = SurveyLoadFailWatcher.loadTimeout
        // The timeout is read from SurveyLoadFailWatcher each time a check is armed, not cached.
        mLoadTimeOutViewRunnable?.let { mHandler.postDelayed(it, timeOutMills) }
    }

    private fun removeLoadTimeCheckRunnable() {
        mLoadTimeOutViewRunnable?.let { mHandler.removeCallbacks(it) }
    }

    private fun removeSurvey() {
        // Detaching goes through the activity-scoped InteractiveViewBinder, so nothing happens
        // when the context is not a FragmentActivity.
        if (context is FragmentActivity) {
            trackViewTree()
            val activity: FragmentActivity = context as FragmentActivity
            ViewModelProviders.of(activity).get<InteractiveViewBinder>(InteractiveViewBinder::class.java).detach(InteractiveType.SURVEY)
        }
    }

    private fun setUpLoadTimeOutViewTitle() {
        // Keys other than these two leave the overlay title as it was.
        when (liveFlavourHolder?.key) {
            "iframe_operation_survey" -> {
                surveyLoadTimeOutView?.setTitle("随堂测")
            }
            "iframe_operation_preClassQuiz" -> {
                surveyLoadTimeOutView?.setTitle("测试卷")
            }
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            binding.webPb.progress = newProgress
        }
    }

    private val webViewClient = object : WebViewClientImpl4Flow() {

        override fun onPageFinished(view: WebView?, url: String?) {
            // Network images are unblocked on every page finish, before the superclass runs.
            view?.settings?.blockNetworkImage = false
            super.onPageFinished(view, url)
            // Intermediate finishes below 100% are ignored, so success is reported and the
            // progress bar hidden only once the page is fully loaded.
            if (view?.progress != 100) return
            trackSurvey("随堂测加载成功")
            reportQuizAppearSuccessByHolder(liveFlavourHolder)
            binding.webPb.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Every page start, including reloads, re-arms the timeout and clears any earlier
            // error flag.
            prepareLoadTimeOutView()
            loadPageErr = false
            SurveyStatisticsUtils.markSurveyLoadStartWhenWebViewStart()
        }

        override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(webView, request, error)
            loadPageErr = true
            SurveyStatisticsUtils.markSurveyLoadFailure()
        }
    }

    private val handleProxy = object : IHandleProxy {
        override fun onClose(status: Int) {
            removeSurvey()
        }

        override fun onWebLog(log: String?) {
            trackSurvey(log)
        }
    }

    private val quizBridge = object : IQuizBridge {
        override fun onCloseQuiz(params: String?) {
            removeSurvey()
        }

        // The page sends this through the quiz bridge when it has loaded. It is the only path that
        // cancels the timeout check and resets the silent-reload count.
        override fun onLoadPageSuccess(params: String?) {
            SurveyStatisticsUtils.markSurveyLoadFinishTime()
            trackSurvey("随堂测：收到前端页面加载成功通知，移除超时检测相关逻辑")
            removeLoadTimeCheckRunnable()
            surveyLoadTimeOutView?.visibility = View.GONE
            loadErrorCounts = 0
        }

        override fun onSubmitQuiz(params: String?) {
            SurveyStatisticsUtils.markSurveySubmit()
            // An empty or null payload closes the quiz instead of awarding anything.
            if (TextUtils.isEmpty(params)) {
                trackSurvey("onSubmitQuiz: 前端反馈空值！！关闭随堂测")
                removeSurvey()
                return
            }
            val holder = liveFlavourHolder
            // Teamwork holders take the teamwork award path plus a screenshot scene chosen by
            // tellScreenshotScene; all other holders get the normal award.
            if (holder?.isTeamwork == true) {
                trackSurvey("onSubmitQuiz: 不支持大班小组课")
                submitQuizProxy?.handleTeamworkAward(params)
                context.quizTeamTakeScreenshotScene(liveFlavourHolder?.isLive ?: false, tellScreenshotScene())
                return
            }
            submitQuizProxy?.handleNormalAward(params)
        }
    }

    private fun setupWebViewSetting() {
        // This reads liveFlavourProxy, liveFlavourHolder and webAdapter, so setupSurvey must
        // assign them before calling it.
        webView?.apply {
            setWebChromeClient(webChromeClient)
            setWebViewClient(webViewClient)
            setHandleProxy(handleProxy)
            setBridge(BaseBridge(context))
            WebView.setWebContentsDebuggingEnabled(Env.isDebug)
            val bridge = QuizBridgeObserver(quizBridge)
            val jsBridge = LiveJsBridge(context)
            jsBridge.registerObserver(bridge)
            liveJsBridge = jsBridge
            // The JS bridge is exposed under its own key and also kept in liveJsBridge so
            // onDestroy can reset it.
            addJavascriptInterface(jsBridge, jsBridge.key)
            bridgeObservers.add(BridgeAddCoinObserver(context))
            bridgeObservers.add(BridgeCloseObserver(context, liveFlavourProxy, InteractiveType.SURVEY))
            bridgeObservers.add(BridgeReportObserver(context))
            bridgeObservers.add(BridgeUserTitleObserver(liveFlavourProxy)
                    .also {
                        it.setupScreenshotScene(tellScreenshotScene())
                        it.setupLiveFlavourHolder(liveFlavourHolder)
                    })
            // Each typed observer is registered by its type; onDestroy removes them by the same
            // types.
            bridgeObservers.forEach {
                addTypeBridge(it.type, it)
            }
            trackSurvey("setLoadUrl: data=${liveFlavourHolder?.key}, url=${liveFlavourHolder?.iFrameUrl}")
            setAdapter(webAdapter)
            trackSurvey("x5= ${this.getX5WebViewExtension() != null}")
        }
    }

    /**
     * 用于判断截屏场景
     * @return 返回具体的场景
     */
    private fun tellScreenshotScene(): TeamScreenshotScene {
        return if (isSurvey()) TeamScreenshotScene.FOLLOW_TEST else TeamScreenshotScene.TEST_PAPER
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!reportedContainerLoadSuccess) {
            reportedContainerLoadSuccess = true
            SurveyStatisticsUtils.markSurveyContainerLoadSuccess()
        }
        trackSurvey("随堂测attach")
        trackViewTree()
    }

    /**
     * 离开窗口时更新quiz的状态
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The quiz status is pushed from the holder whenever the view leaves the window.
        context.updateQuizStatus(liveFlavourHolder)
        trackSurvey("随堂测detach")
        // Cancelling here stops a pending timeout from reloading or showing the overlay after
        // detach.
        removeLoadTimeCheckRunnable()
    }

    private var liveJsBridge: LiveJsBridge? = null

    /**
     * 页面销毁时解绑webView的桥和生命周期观察
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // Cleanup order matters: bridges and the lifecycle link are removed while webView is
            // still set, and only then is it nulled. Later null-safe calls such as update then do
            // nothing.
            bridgeObservers.forEach {
                webView?.removeTypeBridge(it.type)
            }
            webView?.let { view ->
                (context as? FragmentActivity)?.lifecycle?.removeObserver(view)
            }
            liveJsBridge?.reset()
            webView = null
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            trackSurvey("随堂测：onResume")
        }
    }

    /**
     * 初始化方法，设置lifecycle的observer，设置webView的配置，设置liveFlavourHolder
     *
     */
    fun setupSurvey(holder: LiveFlavourHolder, service: ILiveFlavourProxy) {
        // The holder and proxy must be stored first, because SubmitQuizProxy, SimpleWebAdapter and
        // the bridge observers read them.
        liveFlavourHolder = holder
        liveFlavourProxy = service
        submitQuizProxy = SubmitQuizProxy(context, holder, service)
        /** 如果有特殊需求，直接在这里添加 */
        webAdapter = SimpleWebAdapter(liveFlavourHolder)
        (context as? FragmentActivity)?.lifecycle.apply {
            this?.addObserver(lifecycleObserver)
        }
        //配置webView
        setupWebViewSetting()
        //设置超时的文案
        setUpLoadTimeOutViewTitle()
    }

    /**
     * This logs each child of the parent and of the grandparent. A parent that is not a ViewGroup
     * throws a cast exception, which is caught and logged as a failure.
     */
    fun trackViewTree() {
        try {
            this.parent?.apply {
                for (i in 0 until (this as ViewGroup).childCount) {
                    trackSurvey("随堂测: 一级父view-childView信息 $i = ${((this as ViewGroup).getChildAt(i))}")
                }
                this.parent?.apply {
                    for (i in 0 until (this as ViewGroup).childCount) {
                        trackSurvey("随堂测: 二级父view-childView信息 $i = ${(this as ViewGroup).getChildAt(i)}")
                    }
                }
            }
        } catch (e: Exception) {
            Tracker.d("trackViewTree fail").trackToBizTable()
        }
    }

    fun update(url: String) {
        // A null adapter means setupSurvey has not run yet, so the URL is dropped rather than
        // loaded.
        if (webAdapter == null) {
            return
        }
        webView?.loadUrl(url)
        trackSurvey("随堂测：update")
    }
}
