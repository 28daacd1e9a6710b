/*
 * Hosts a Cocos web game as a question in the live-course flow, inside a reused WebView that talks
 * to native code through an API adapter. Setup runs in order: createQuestionView inflates the
 * layout, initWithSessionAndQuestionV3 resolves resource paths, and showQuestion calls
 * initWebView. initWebView can start a local HTTP server and loads the game page off the main
 * thread. A Timer that fires every 30 ms compares the video position with the regulation's post
 * time and posts a handler message once it matches. Game callbacks hide the loading overlay and
 * end the question at most once, and releaseQuestion stops the server and the timer.
 */
package com.ixtavan.syrabex.course.question.view.cocos

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.base.loading.LoadingView
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.cocos.adapter.LanteLorNativeApiAdapter
import com.ixtavan.syrabex.cocos.adapter.LanteLorNativeCallback
import com.ixtavan.syrabex.cocos.lantelor.CopyLanteLorCocosWebView
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.WebQuestion
import com.ixtavan.syrabex.course.data.WebQuestionFinishModel
import com.ixtavan.syrabex.course.databinding.QWebviewLayoutBinding
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveCountDownQuestionView
import com.ixtavan.syrabex.course.server.CocosHttpServer
import com.valravia.lantelor.study.data.model.DataModel
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.Gson

import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 装配小早cocos项目的基类
 */
@SuppressLint("SetJavaScriptEnabled")
abstract class BaseLantelorWebQuestionView : QBaseLiveCountDownQuestionView {

    /**
     * Assigned only in createQuestionView, so initWebView, which reads the loading views from it,
     * must run after that.
     */
    protected lateinit var binding: QWebviewLayoutBinding

    /**
     * 维护状态，当前moment的位置
     */
    @Volatile
    internal var currentPosition: Long = 0

    /**
     * Set by the first finishQuestion call, whether it comes from the game's onStop or from
     * finishCountDown; every later call returns early.
     */
    @Volatile
    private var hasFinished = false

    /**
     * Taken once at construction and refreshed only by onConfigurationChanged when the new
     * orientation is landscape.
     */
    var screenWidth = ScreenUtils.getScreenWidth()
    var screenHeight = ScreenUtils.getScreenHeight()

    /**
     * Created on the first initWebView call and reused after that, so settings, client and native
     * API are applied again to the same instance.
     */
    var cocosWebView: CopyLanteLorCocosWebView? = null

    /**
     * Both are lateinit and set in initWebView, so the onStart callback and setQuestionParams must
     * not touch them before initWebView has run.
     */
    internal lateinit var loadingLayout: FrameLayout
    internal lateinit var loading: LoadingView
    private var cocosNativeApiAdapter = LanteLorNativeApiAdapter()

    /**
     * startTimer resets this and the tick that posts the show message sets it, so coroutines still
     * queued after the task is cancelled return without acting.
     */
    internal var hasShowQuestion = false

    /**
     * Non-null only when needServer() returned true during initWebView.
     */
    private var server: CocosHttpServer? = null

    private var timer: Timer? = null

    /**
     * These two flags gate setQuestionParams: loadFinished starts true, showQuestion sets
     * onAddFinished, and both are cleared once the overlay is shown.
     */
    private var loadFinished = AtomicBoolean(true)
    private var onAddFinished = AtomicBoolean(false)

    companion object {
        val TAG = "baseLantelorWebQuestionView"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )


    override fun createQuestionView(): ViewGroup {
        // Inflated without a parent; the root is handed back for the base class to attach.
        binding = QWebviewLayoutBinding.inflate(
            LayoutInflater.from(context)
        )
        return binding.root
    }

    open fun initWebView() {
        XLog.d(TAG, "initWebView: 开始")
        XLog.d(TAG, "onConfigurationChanged : w: $screenWidth  h: $screenHeight")
        loadingLayout = binding.loadingLayout
        loading = binding.loading
        // The game reports lifecycle events through this callback: onStart hides the overlay and
        // onStop finishes the question with no result payload.
        cocosNativeApiAdapter.setLanteLorNativeCallBack(object : LanteLorNativeCallback {
            override fun onStart() {
                XLog.d(TAG, "onStart")
                // Moves to Main before changing view visibility.
                lifecycleScope?.launch(Dispatchers.Main) {
                    loadingLayout.visibility = View.GONE
                    loading.visibility = View.GONE
                }

            }

            override fun onStop() {
                XLog.d(TAG, "onStop")
                finishQuestion(null)
            }

            // Ignores index and score and only invokes the callback.
            override fun onSceneScore(index: Int, score: Int, callback: () -> Unit) {
                XLog.d(TAG, "进行小早题目上报")
                callback.invoke()
            }

            override fun exit() {
                XLog.d(TAG, "exit")
            }

        })
        if (cocosWebView == null) {
            cocosWebView = CopyLanteLorCocosWebView(context)
        }
        cocosWebView?.setNativeApi(cocosNativeApiAdapter)
        cocosWebView?.let { webView ->

            webView.settings.apply {
                // Together with clearCache(true) below, this makes every load read the game files
                // again instead of a cached copy.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
                domStorageEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                // Lets game audio and video start without a user tap.
                mediaPlaybackRequiresUserGesture = false
                //支持读取文件
                allowFileAccess = true
                //支持访问内容提供者资源
                allowContentAccess = true
                //允许file页面的JS访问其他file资源
                allowFileAccessFromFileURLs = true
                //不允许file页面访问其他域的资源
                allowUniversalAccessFromFileURLs = false
            }
            webView.webChromeClient = object : WebChromeClient() {

                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    XLog.d(TAG, "newProgress: $newProgress")
                    // The subclass hook setParamsBeforeLoadCocosFinished runs each time progress
                    // reports 100.
                    if (newProgress == 100) {
                        setParamsBeforeLoadCocosFinished()
                    }
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    XLog.d(
                        BaseActivity.TAG,
                        "onConsoleMessage ${consoleMessage?.messageLevel()} : ${consoleMessage?.message()}"
                    )
                    return super.onConsoleMessage(consoleMessage)

                }
            }
            webView.clearCache(true)
            // Index 0 puts the WebView first among the children, so siblings added after it, such
            // as the loading overlay, draw above it.
            questionView?.addView(
                webView,
                0,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
            // Stays hidden until showQuestion makes it visible after initWebView returns.
            webView.visibility = View.INVISIBLE
        }
        // Runs on IO because of the file read and the server start; any exception is logged and
        // posts 10011, the same message as a missing index.
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            XLog.d(TAG, "initWebView error : ${e.stackTraceToString()}")
            questionHandler?.sendEmptyMessage(10011)
        }) {
            if (needServer()) {
                // Port 8887 matches the localhost URL in the else branch, so a subclass that
                // returns false from loadIndexType also needs needServer to be true.
                server = CocosHttpServer(8887, File(serverPath()))
                server?.start()
            }
            if (loadIndexType()) {
                val index = FileUtils.readExternal(getIndexUrl())
                withContext(Dispatchers.Main) {
                    if (null != index) {
                        // The base URL gives the page's relative paths a root, and the isPad flag
                        // is passed to the page as a query parameter.
                        cocosWebView?.loadDataWithBaseURL(
                            getLoadBaseUrl() + "?isPad=${RouterPath.IS_PAD}",
                            index,
                            "text/html",
                            "UTF-8",
                            null
                        )
                    } else {
                        XLog.d(TAG, "index is null")
                        questionHandler?.sendEmptyMessage(10011)
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    cocosWebView?.loadUrl("http://localhost:8887/${getIndexUrl()}")
                }
            }
        }
        XLog.d(TAG, "initWebView: 结束")

    }

    /**
     * Subclass hook that runs right after resource paths have been made absolute.
     */
    open fun doWhenTransferParamsFinished() {
    }


    /**
     * 是否读取本地index文件加载，默认true；返回false则通过本地服务的url加载
     */
    open fun loadIndexType(): Boolean {
        return true
    }

    abstract fun getUrl(): String

    abstract fun getIndexUrl(): String

    abstract fun getLoadBaseUrl(): String

    open fun needServer(): Boolean {
        return false
    }

    open fun serverPath(): String {
        return ResFilePathConstants.webQuestionRootPath
    }

    open var dataModel = DataModel()
    private val webQuestion = WebQuestion()


    open fun parseData() {
        XLog.d(TAG, "BaseLantelorWebQuestionView parseData is called")
    }

    /**
     * May be invoked again if the page reports 100 progress more than once.
     */
    open fun setParamsBeforeLoadCocosFinished() {
        XLog.d(TAG, "BaseLantelorWebQuestionView setParamsBeforeLoadCocosFinished")
    }


    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd")
        parseData()
        // Starts polling here for any position except qPosition ≤ 0 with sPosition 0; in that case
        // the timer is started from cloudExitAnimEnd.
        if ((qPosition > 0) || (sPosition != 0)) {
            startTimer()
        }
    }

    override fun onActivityResume() {
        super.onActivityResume()
        cocosWebView?.resume()
    }

    override fun onActivityPause() {
        super.onActivityPause()
        cocosWebView?.pause()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            // A change to portrait keeps the previously stored size.
            if (it.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenWidth = ScreenUtils.getScreenWidth()
                screenHeight = ScreenUtils.getScreenHeight()
                XLog.d(TAG, "onConfigurationChanged : w: $screenWidth  h: $screenHeight")
            }
        }
    }

    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        // startTimer cancels any running timer first, so starting it from both here and onAdd
        // still leaves only one timer.
        startTimer()
    }

    /**
     * Default of 10000 ms; it is only used when needCountDown() is true, and this class returns
     * false.
     */
    open val countDownTime: Long
        get() = 10 * 1000L

    override fun needCountDown(): Boolean {
        return false
    }

    override fun needShowCountDownView(): Boolean {
        //默认显示false
        return false
    }

    private fun transferParams() {
        // Rewrites the resource paths of questionV3 to absolute paths; this must finish before
        // doWhenTransferParamsFinished runs.
        ResourceManager.parseQuestionResourceToAbsolutePath(questionV3)
    }

    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        super.initWithSessionAndQuestionV3(session, question)
        transferParams()
        doWhenTransferParamsFinished()
    }

    /**
     * Order matters: initWebView sets loadingLayout and loading before setQuestionParams reads
     * them, and onAddFinished is set before that check.
     */
    override fun showQuestion() {
        super.showQuestion()
        initWebView()
        XLog.d(TAG, "showQuestion")
        videoListener?.stopPlay()
        onAddFinished.set(true)
        qListener?.needBackBtn(true)
        lifecycleScope?.launch(Dispatchers.Main) {
            XLog.d(TAG, "setQuestionParams")
            setQuestionParams()
        }
        if (needCountDown()) {
            // For example, countDownTime 10000 and quitDuringTime 3000 start a 7000 ms countdown.
            startCountDown(countDownTime - quitDuringTime)
        }
        cocosWebView?.visibility = View.VISIBLE
    }

    override fun showQuestionWhenRecord() {
        super.showQuestionWhenRecord()
        if (needCountDown()) {
            startCountDown(curCountDownTime - quitDuringTime)
        }
    }

    private fun setQuestionParams() {
        lifecycleScope?.launch(Dispatchers.Main) {
            // Acts only when both flags are set; clearing them shows the overlay once until they
            // are set again, and the game's onStart hides it.
            if (onAddFinished.get() && loadFinished.get()) {
                onAddFinished.set(false)
                loadFinished.set(false)
                XLog.d(TAG, "setQuestionParams")
                loadingLayout.visibility = View.VISIBLE
                loading.visibility = View.VISIBLE
            }
        }
    }

    override fun finishCountDown() {
        super.finishCountDown()
        XLog.d(TAG, "finishCountDown")
        finishQuestion(null)
    }

    override fun releaseQuestion() {
        // Closes the server's connections and cancels the timer before the base class releases the
        // question.
        server?.closeAllConnections()
        server = null
        cancelTimer()
        super.releaseQuestion()
    }


    /**
     * 结束题目
     */
    private fun finishQuestion(params: String?) {
        XLog.d(TAG, "finishQuestion hasFinished: $hasFinished  $params ")
        if (hasFinished) {
            return
        }
        hasFinished = true
        lifecycleScope?.launch(Dispatchers.Main) {
            cancelCountDown(true)
            // With no payload the listener gets fixed values, 0 and 3, and an empty voice list.
            if (params.isNullOrEmpty()) {
                qListener?.showMagicStoneLottie(
                    0,
                    "",
                    "",
                    "",
                    3,
                    0,
                    true,
                    true,
                    mutableListOf()
                )
            } else {
                // Malformed JSON falls back to a default model instead of throwing.
                val webQuestionFinishBean = try {
                    Gson().fromJson(
                        params,
                        WebQuestionFinishModel::class.java
                    )
                } catch (e: Exception) {
                    WebQuestionFinishModel()
                }
                // The score is clamped at 0 and split against 3: score 2 gives 1 and 2, and score
                // -1 gives 3 and 0.
                qListener?.showMagicStoneLottie(
                    3 - Math.max(0, webQuestionFinishBean.score),
                    "", "", "", Math.max(0, webQuestionFinishBean.score), 0, true, true,
                    webQuestionFinishBean.voiceInfo
                )
            }
        }
    }

    //相关定时任务
    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    override fun startTimer() {
        XLog.d(TAG, "startTimer")
        // Cancels the old timer first so repeated starts never leave two timers polling.
        cancelTimer()
        hasShowQuestion = false
        timer = Timer()
        XLog.d(TAG, "regulation" + regulation)
        XLog.d(TAG, "rTypeId" + regulation?.rTypeId)
        val postTime = QRegulationManager.getPostTime(regulation)
        XLog.d(TAG, "startTimer() called $postTime")
        // First run is immediate and later runs follow every 30 ms; each run launches a coroutine,
        // so the flags and cancel() guard against duplicate shows.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                lifecycleScope?.launch() {
                    if (hasShowQuestion) {
                        return@launch
                    }
                    withContext(Dispatchers.Main){
                        // The position is read on Main and falls back to 0 when there is no
                        // videoListener.
                        currentPosition = videoListener?.getCurrentPosition() ?: 0L
                    }
                    //如果是第一次上来就是-1
                    if (currentPosition == -1L && isFirstStart.compareAndSet(false, true)) {
                        cancel()
                        hasShowQuestion = true
                        questionHandler?.sendEmptyMessage(10010)
                        return@launch
                    }
                    if (postTime != 0L) {
                        // The window is exclusive on both ends: postTime 5000 fires for positions
                        // 4901 to 4999 and 5001 to 5099, and only the tick that wins isFirstStart
                        // posts the message.
                        if (currentPosition > postTime.toInt() - 100 && currentPosition < postTime.toInt() + 100) {
                            if (isFirstStart.compareAndSet(false, true)) {
                                XLog.d(TAG, "will to show question")
                                cancel()
                                hasShowQuestion = true
                                questionHandler?.sendEmptyMessage(10010)
                            }
                        }
                    } else {
                        // With no post time the first tick posts the message without checking
                        // isFirstStart.
                        XLog.d(TAG, "start timer delay 0")
                        cancel()
                        hasShowQuestion = true
                        questionHandler?.sendEmptyMessage(10010)
                    }
                }
            }
        }, 0, 30)
    }

    override fun getStartTime(): Long {
        // Lines up with the lower edge of the polling window: postTime 5000 gives 4900.
        return QRegulationManager.getPostTime(regulation) - 100
    }

}
