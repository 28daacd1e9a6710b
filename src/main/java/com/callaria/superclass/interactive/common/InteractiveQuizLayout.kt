/*
 * Shows an interactive quiz web page in a ZWebView. A hidden load-failure view sits over it, and a
 * progress bar with close and refresh buttons comes from the inflated binding.
 * setupInteractiveQuiz stores the holder and proxy, then wires the web clients, the bridge
 * observers, the quiz bridge, the white-screen monitor and the adapter into the web view. Every
 * reload goes through onStartLoaded, which arms a timeout runnable on the main handler. A page
 * that finishes at progress 100 cancels that timeout; otherwise the timeout either reloads once
 * from the online URL or shows the failure view. Detaching from the window cancels all pending
 * handler work and unregisters observers.
 */
package com.callaria.superclass.interactive.common

import android.content.Context
import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.flow.module.teamwork.TeamScreenshotScene
import com.baijiahulian.live.ui.teamwork.notification.model.AnswerSubmitClazzGroupModel
import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.valdenix.superclass.zwebview.ZWebView
import com.valdenix.superclass.zwebview.bridge.InteractiveQuizBridge
import com.valdenix.superclass.zwebview.model.InteractiveQuizHolder
import com.valdenix.superclass.zwebview.proxy.IHandleProxy
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.SettingPrefHelper
import com.callaria.superclass.commonlog.MultipleLog
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.interactive.InteractiveQuizHelper
import com.callaria.superclass.interactive.InteractiveWebAdapter
import com.callaria.superclass.interactive.logic.InteractiveQuizWebProxy
import com.callaria.superclass.interactive.logic.WebProxyAction
import com.callaria.superclass.interactive.monitor.Capture4WebGL
import com.callaria.superclass.interactive.monitor.WhiteScreenMonitor
import com.callaria.superclass.interactive.utils.InteractiveLoadFailWatcher
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutInteractiveQuizBinding
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.reportQuizAppearSuccessByHolder
import com.callaria.superclass.live.utils.touchSupplementAnswerFlag
import com.callaria.superclass.live.view.WebDialogErrorView
import com.callaria.superclass.liveutils.TimeStampCache
import com.callaria.superclass.quiz.utils.trackSurvey
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.webview.bridge.BaseTypeBridgeObserver
import com.callaria.superclass.webview.bridge.BridgeAddCoinObserver
import com.callaria.superclass.webview.bridge.BridgeCloseObserver
import com.callaria.superclass.webview.bridge.BridgeCloseObserverByInteractive
import com.callaria.superclass.webview.bridge.BridgeReloadObserver
import com.callaria.superclass.webview.bridge.BridgeReportObserver
import com.callaria.superclass.webview.bridge.BridgeUserTitleObserver
import com.google.gson.Gson
import com.tencent.smtt.sdk.WebView

import org.json.JSONException
import org.json.JSONObject

class InteractiveQuizLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * 20 × 1024 = 20,480 bytes. prepareErrorView multiplies it by 12, giving a 245,760-byte
         * threshold for judging the network as the cause of a timeout.
         */
        private const val NETWORK_LOW_SPEED_BYTE = 20 * 1024L  // 网络低速标准值
        private const val WAIT_TIME = 12 * 1000L   //等待12秒超时
        /**
         * autoClose waits this 4,000 ms before closing. onRelease cancels the wait if the layout
         * is detached first.
         */
        private const val AUTO_CLOSE_DURATION = 4 * 1000L //组队作答提交后定时关闭
        /**
         * Converts the timeout for the log message; for example, 12,000 ms / 1000 is logged as 12
         * seconds.
         */
        private const val UNIT_SECOND = 1000L
        /**
         * The same key goes to detachFull and to the close observers, so they all address the same
         * interactive slot.
         */
        val interactiveQuizType = InteractiveType.INTERACTIVE_QUIZ
    }

    private var interactiveQuizBridge: InteractiveQuizBridge? = null
    private var liveFlavourHolder: LiveFlavourHolder? = null
    private var liveFlavourProxy: ILiveFlavourProxy? = null
    /**
     * Inflated with this layout as parent, so the progress bar and buttons become children before
     * init adds anything.
     */
    private val binding = LayoutInteractiveQuizBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set to null in onRelease; later calls use ?. and do nothing from then on.
     */
    private var webView: ZWebView? = null
    /**
     * Runs on the main looper and holds both the timeout runnable and the auto-close. onRelease
     * clears both with one call.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Never reset, so the automatic switch to the online URL happens at most once for the life of
     * this layout.
     */
    private var hasAutoReloaded = false
    private var mWhiteScreenMonitor: WhiteScreenMonitor? = null
    /**
     * Keeps the appear report to the first completed load, even after refreshes.
     */
    private var isReportQuizAppear: Boolean = false
    /**
     * The single pending timeout. prepareErrorView replaces it, and handleLoadFinished cancels it.
     */
    private var mErrorViewRunnable: Runnable? = null
    /**
     * Inflated without a parent; init attaches it at full size.
     */
    private val mLoadFailView =
        LayoutInflater.from(context).inflate(R.layout.view_web_dialog_error, null) as WebDialogErrorView
    /**
     * Kept so onRelease can remove each observer by its type. All of them are registered in one
     * pass at the end of setupWebViewSetting.
     */
    private val bridgeObservers: MutableList<BaseTypeBridgeObserver> = mutableListOf()
    /**
     * Lazy and scoped to the activity, so the detachFull call reaches the view model instance
     * shared within that activity.
     */
    private val interactiveVM: InteractiveViewBinder by lazy {
        ViewModelProviders.of((context as FragmentActivity))[InteractiveViewBinder::class.java]
    }
    private val webProxy = InteractiveQuizWebProxy(context, object : WebProxyAction {
        override fun onPageFinished(web: WebView?) {
            webView?.let {
                // Turns network image loading back on once the page is done.
                it.settings?.blockNetworkImage = false
                onWebPageFinished(it)
            }
            // Hidden on every page finish, even when onWebPageFinished returns early because
            // progress is below 100.
            binding.interactProgressBar.gone()
        }

        override fun onProgressChanged(progress: Int) {
            binding.interactProgressBar.progress = progress
        }

        // Read through a callback, so webProxy sees the holder assigned later by
        // setupInteractiveQuiz.
        override fun touchLiveFlavourHolder(): LiveFlavourHolder? {
            return liveFlavourHolder
        }

        override fun getIsPlayback() = isPlayback()
    })

    private val handleProxy = object : IHandleProxy {
        // Every close request from the page, whatever its closeType, ends the quiz the same way.
        override fun onClose(closeType: Int) {
            closeInteractiveQuiz()
        }

        override fun onWebLog(log: String?) {
            LiveLog.record("WebView", log)
        }
    }

    /**
     * Both views are inserted at index 0. After the fail view, children are [fail, binding views];
     * after the web view, [web, fail, binding views]. The web view is drawn lowest, the fail view
     * over it, and the buttons on top.
     */
    init {
        mLoadFailView.gone()
        addView(mLoadFailView, 0, generateMatchLayoutParams())

        val zWebView = ZWebView(context)
        (context as? FragmentActivity)?.lifecycle?.addObserver(zWebView)
        zWebView.setBackgroundColor(ContextCompat.getColor(context, R.color.live_translation))
        addView(zWebView, 0, generateMatchLayoutParams())
        webView = zWebView
        binding.interactCloseIv.setOnClickListener {
            onClickClose()
        }
        binding.interactResetIv.setOnClickListener {
            onClickRefresh()
        }
    }

    /**
     * Posted on mHandler, so a detach within the 4 seconds cancels the close.
     */
    private fun autoClose() {
        mHandler.postDelayed({
            closeInteractiveQuiz()
        }, AUTO_CLOSE_DURATION)
    }

    /**
     * The URL report in reportLivePerformance reads webView.url, so it runs before detachFull
     * hands the slot back to the view model.
     */
    private fun closeInteractiveQuiz() {
        LiveLog.getInteractiveTracker().recordClose(liveFlavourHolder)
        mWhiteScreenMonitor?.release()
        interactiveQuizBridge?.release()
        reportLivePerformance(LiveReportHelper.COCOS_EVENT_ON_CLOSE)
        interactiveVM.detachFull(interactiveQuizType)
    }

    /**
     * Copies fields from liveFlavourHolder into a new InteractiveQuizHolder. If the holder is
     * still null, supportVoiceEvaluationV2 is not called, so this must run after
     * setupInteractiveQuiz.
     */
    private fun createInteractiveQuizBridge(): InteractiveQuizBridge {
        return InteractiveQuizBridge(context).apply {
            liveFlavourHolder?.let {
                val holder = InteractiveQuizHolder()
                holder.userNumber = it.userNumber
                holder.bigRoomNumber = it.bigRoomNum
                holder.subRoomNumber = it.subRoomNum
                holder.isLive = it.isLive
                holder.iframeData = it.data
                this.supportVoiceEvaluationV2(holder)
            }
        }
    }

    private fun generateMatchLayoutParams() =
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

    /**
     * Returns "" when the data is null, because JSONObject("") throws and the catch keeps the
     * initial value. Also returns "" when the key is absent, because optString defaults to "".
     */
    private fun getQuizId(iframeData: String?): String {
        var id = ""
        try {
            id = JSONObject(iframeData ?: "").optString("coursewareOpenRecordNumber")
        } catch (e: JSONException) {
            e.printStackTrace()
            MultipleLog.error(e.toString())
        }
        return id
    }

    /**
     * Removing the timeout runnable here keeps the failure view from appearing after a successful
     * load.
     */
    private fun handleLoadFinished() {
        LiveReportHelper.reportPreloadQuizOpenTime(context, liveFlavourHolder, false)
        LiveLog.getInteractiveTracker().recordLoadComplete(liveFlavourHolder)
        mWhiteScreenMonitor?.release()
        mErrorViewRunnable?.let {
            mHandler.removeCallbacks(it)
        }
        mLoadFailView.gone()

        if (!isPlayback()) {
            // Elapsed time since the shared start stamp; for example, a start at 1,000 and now
            // 3,500 reports "2500".
            val costTime =
                (System.currentTimeMillis() - TimeStampCache.startInteractiveTimeStamp).toString()
            LiveReportHelper.reportInteractiveState(context, liveFlavourHolder, costTime, "1")
        }
        reportLivePerformance(LiveReportHelper.COCOS_EVENT_ON_LOAD_COMPLETED)
    }

    private fun hasNewVersion(): Boolean {
        return SettingPrefHelper.getInstance(context).hasNewVersion()
    }

    private fun isOldSdkVersion(): Boolean {
        return false
    }

    /**
     * False until setupInteractiveQuiz supplies the proxy.
     */
    private fun isPlayback(): Boolean {
        return liveFlavourProxy?.isPlayback == true
    }

    /**
     * The quiz closes only on Ok. An exception while building the dialog is tracked instead of
     * crashing the click.
     */
    private fun onClickClose() {
        LiveLog.record("", "用户点击Fragment关闭按钮")
        try {
            DialogUtils.dialogMessage(context, "",
                context.resources.getString(R.string.interactive_close_dialog_tip),
                context.resources.getString(R.string.interactive_close_dialog_ack),
                -1,
                context.resources.getString(R.string.interactive_close_dialog_cancel),
                -1,
                true) {
                if (it == CommonDialog.CommonDialogClickType.Ok) {
                    closeInteractiveQuiz()
                    LiveLog.record(
                        "InteractiveQuizLayout",
                        "互动题：关闭弹框-二次确认：确定"
                    )
                } else {
                    LiveLog.record(
                        "InteractiveQuizLayout",
                        "互动题：关闭弹框-二次确认：取消"
                    )
                }
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }

    private fun onClickRefresh() {
        reloadWeb()
        LiveLog.getInteractiveTracker().recordRefresh(liveFlavourHolder, "H5用户点击刷新")
    }

    /**
     * Passing null clears every callback and message, including the timeout and the auto-close.
     * Observers are removed by type while webView is still non-null.
     */
    private fun onRelease() {
        LiveLog.record("Interactive", "互动题：WebView onDestroy")
        mHandler.removeCallbacksAndMessages(null)
        // 移除监听者，防止内存泄漏
        bridgeObservers.forEach {
            webView?.removeTypeBridge(it.type)
        }
        mWhiteScreenMonitor?.destroy()
        // 释放WebView的proxy
        webProxy.onRelease()
        // 解除观察者，防止内存泄漏
        webView?.let { webView ->
            (context as? FragmentActivity)?.lifecycle?.removeObserver(webView)
        }
        webView = null
    }

    /**
     * Runs before each reload: hides any earlier failure, re-arms the timeout, and restarts
     * white-screen watching on the iframe URL.
     */
    private fun onStartLoaded() {
        mLoadFailView.gone()
        prepareErrorView()
        mWhiteScreenMonitor?.watch(liveFlavourHolder?.iFrameUrl ?: "")
        reportLivePerformance(LiveReportHelper.COCOS_EVENT_ON_OPEN)
    }

    /**
     * The hardware layer is set on every finish. Load completion counts only at progress 100 with
     * a holder present.
     */
    private fun onWebPageFinished(webView: WebView) {
        // 开启硬件加速
        webView.setLayerType(
            View.LAYER_TYPE_HARDWARE,
            null
        )
        if (liveFlavourHolder == null || webView.progress != 100) {
            return
        }
        handleLoadFinished()
        if (!isReportQuizAppear) {
            isReportQuizAppear = true
            reportQuizAppearSuccessByHolder(liveFlavourHolder)
        }
    }

    /**
     * Records the app's received bytes at load start and asks the watcher for a URL-specific
     * timeout. The fail count rises each time the runnable fires.
     */
    private fun prepareErrorView() {
        // 先清除上次的runnable
        mErrorViewRunnable?.let {
            mHandler.removeCallbacks(it)
        }
        val loadStartTraffic = TrafficStats.getUidRxBytes(context.applicationInfo.uid)
        val loadTimeOut = InteractiveLoadFailWatcher.getLoadTimeout(liveFlavourHolder?.iFrameUrl ?: "")
        mErrorViewRunnable = Runnable {
            InteractiveLoadFailWatcher.increaseFailCount()
            // With auto backup on, the first timeout reloads from the online URL and returns
            // without showing the failure view. Only a later timeout reaches the code below.
            if (InteractiveLoadFailWatcher.enableAutoBackup()) {
                if (!hasAutoReloaded) {
                    hasAutoReloaded = true
                    LiveLog.recordWarn("", "互动题: 超时失败一次，自动转线上加载")
                    reloadByOnline()
                    return@Runnable
                }
            }
            // Bytes received during the wait. For example, 1,000,000 at start and 1,200,000 at
            // timeout gives 200,000, which is ≤ 245,760, so the view is shown as a network
            // problem.
            val isNetworkProblem = TrafficStats.getUidRxBytes(context.applicationInfo.uid) -
                    loadStartTraffic <= NETWORK_LOW_SPEED_BYTE * 12
            val isNeedUpgrade = hasNewVersion()
            val isOldSdkVersion = isOldSdkVersion()
            mLoadFailView.setViewType(
                isNetworkProblem, isNeedUpgrade, isOldSdkVersion
            )
            mLoadFailView.visible()
            // Both listeners are set again each time the runnable fires, replacing any earlier
            // ones.
            mLoadFailView.setRefreshOnClickListener {
                LiveLog.getInteractiveTracker().recordRefresh(liveFlavourHolder, "H5用户点击失败重试")
                reloadWeb()
            }
            mLoadFailView.setExitOnClickListener {
                LiveLog.record("", "互动题：用户点击失败页关闭按钮")
                closeInteractiveQuiz()
            }
            LiveLog.record(
                "Interactive_Ordinary", "互动题：" +
                        "互动课件加载超时 ${loadTimeOut / UNIT_SECOND}秒"
            )

            reportLivePerformance(LiveReportHelper.COCOS_EVENT_ON_LOAD_TIMEOUT)
        }.also {
            mHandler.postDelayed(it, loadTimeOut)
        }
    }

    /**
     * Loads iFrameUrl afresh instead of reloading whatever page is current; the URL is "" when the
     * holder is null.
     */
    private fun reloadByOnline() {
        onStartLoaded()
        webView?.loadUrl(liveFlavourHolder?.iFrameUrl ?: "")
    }

    private fun reloadWeb() {
        onStartLoaded()
        webView?.let {
            it.reload()
            // Restarts preload timing only when a web view exists.
            LiveReportHelper.startPreloadTiming()
        }
    }

    /**
     * Reports nothing without a holder; the URL is "" once the web view is released.
     */
    private fun reportLivePerformance(action: Int) {
        liveFlavourHolder?.let {
            val url = webView?.url ?: ""
            LiveReportHelper.reportLivePerformance(context, it, url, action)
        }
    }


    /**
     * Observers are collected first and registered together at the end. The bridge, monitor and
     * adapter capture the current holder and proxy, so these must already be set.
     */
    private fun setupWebViewSetting() {
        webView?.apply {
            setWebChromeClient(webProxy.webChromeClient)
            setWebViewClient(webProxy.webViewClient)
            setHandleProxy(handleProxy)
            // Web端调试模式只在测试环境开启
            WebView.setWebContentsDebuggingEnabled(Env.isDebug)
            // 初始化监听者
            bridgeObservers.add(
                BridgeAddCoinObserver(
                    this@InteractiveQuizLayout.context
                )
            )
            bridgeObservers.add(
                BridgeCloseObserver(
                    this@InteractiveQuizLayout.context,
                    liveFlavourProxy,
                    interactiveQuizType
                )
            )
            bridgeObservers.add(
                BridgeReportObserver(
                    this@InteractiveQuizLayout.context
                )
            )
            BridgeUserTitleObserver(liveFlavourProxy).apply {
                this.setupScreenshotScene(TeamScreenshotScene.COURSEWARE)
                this.setupLiveFlavourHolder(liveFlavourHolder)
                bridgeObservers.add(this)
            }
        }

        interactiveQuizBridge = createInteractiveQuizBridge()
        webView?.setBridge(interactiveQuizBridge)

        mWhiteScreenMonitor = WhiteScreenMonitor().apply {
            // The monitor captures from this same web view through Capture4WebGL.
            init(Capture4WebGL(webView, this.getCaptureCallback()))
        }
        webView?.setAdapter(InteractiveWebAdapter(context, liveFlavourHolder))
        bridgeObservers.add(
            BridgeCloseObserverByInteractive(
                context,
                liveFlavourProxy,
                liveFlavourHolder,
                interactiveQuizType
            )
        )
        // Only a reload request flagged online triggers reloadByOnline; any other request is
        // ignored.
        bridgeObservers.add(BridgeReloadObserver { isReloadOnline ->
            if (isReloadOnline) {
                LiveLog.record(
                    "InteractiveQuizLayout",
                    "互动题：端能力-onReload，重新加载-走线上(web)"
                )
                reloadByOnline()
            }
        })
        bridgeObservers.forEach {
            webView?.addTypeBridge(it.type, it)
        }
        // Records whether the X5 extension is present on this web view.
        trackSurvey("x5= ${webView?.x5WebViewExtension != null}")
    }

    /**
     * A teamwork quiz that is not finished, and for which the helper reports that a no-answer
     * result should be shown, submits an empty answer and closes after 4 seconds. Every other case
     * closes at once.
     */
    fun notifyClose() {
        liveFlavourHolder?.let {
            if (it.isTeamwork) {
                liveFlavourProxy?.let { liveFlavourProxy ->
                    if (!liveFlavourProxy.isFinishedInteractive) {
                        if (InteractiveQuizHelper.checkTeamworkShowNoAnswer(this.liveFlavourProxy?.isTeamworkInteractiveFinished == true)) {
                            val noAnswerTextModel = AnswerSubmitClazzGroupModel(
                                liveFlavourHolder?.lessonId ?: "",
                                getQuizId(liveFlavourHolder?.data),
                                4,
                                arrayListOf<Int>().toMutableList(),
                                liveFlavourHolder?.roomNum ?: "",
                                0,
                                0,
                                liveFlavourHolder?.userNumber ?: "",
                                0,
                                0
                            )
                            val gson = Gson()

                            // Duration is now minus interactiveStartTime; for example, a start at
                            // 10,000 and now 70,000 sends 60,000 ms.
                            this.liveFlavourProxy?.notifyTeamWorkAnswerResults(
                                System.currentTimeMillis() - (this.liveFlavourProxy?.interactiveStartTime ?: 0L),
                                gson.toJson(noAnswerTextModel),
                                false,
                                1,
                                "",
                                liveFlavourHolder?.getCurClassType() ?: "",
                                null,
                                liveFlavourHolder.touchSupplementAnswerFlag()
                            )

                            autoClose()
                            return
                        }
                    }
                }
            }
        }
        closeInteractiveQuiz()
    }

    /**
     * Releasing here ties cleanup to removal from the window, whoever triggers that removal.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onRelease()
    }

    /**
     * The holder and proxy must be assigned before setupWebViewSetting, because the observers and
     * bridge read them when they are created.
     */
    fun setupInteractiveQuiz(holder: LiveFlavourHolder, service: ILiveFlavourProxy) {
        this.liveFlavourHolder = holder
        this.liveFlavourProxy = service
        setupWebViewSetting()
    }
}
