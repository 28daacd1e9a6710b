/*
 * Shows a preview homework's interactive questions one at a time in a WebView from the Tencent
 * SDK, then leads on to the result screen. onCreate reads the intent extras, builds the views and
 * WebView, and asks the server for the question list. Each question URL comes back Base64-encoded;
 * it is decoded, rewritten and loaded by index, and the previous, next and report buttons move
 * between questions. The page calls back through JsBridge, and a finish event, an empty list or an
 * out-of-range index opens a five-second countdown dialog driven by a Timer and CountDownHandler.
 * When the countdown ends, jumpToResult records the time spent, opens the result page unless this
 * screen came from it, and finishes.
 */
package com.callaria.superclass.homework.preview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.base.utils.WebUtils
import com.callaria.superclass.common.bean.JsBridgeTypeData
import com.callaria.superclass.common.util.CommonHubbleStatisticalUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.utils.HomeworkTrackerUtils
import com.callaria.superclass.homework.preview.api.PreviewApiService
import com.callaria.superclass.homework.preview.bean.PreviewInteractQuestion
import com.callaria.superclass.homework.preview.bean.PreviewQuestionsInfo
import com.callaria.superclass.homework.preview.utils.InteractQuestionUrlUtils
import com.callaria.superclass.homework.preview.utils.PreviewGTLog
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.utils.DisplayUtils
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.view.DefaultErrorView
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import kotlin.text.Charsets

/**
 * 预习互动题作答页面
 */

@Route(path = "/preview/PreviewInteractActivity")
class PreviewInteractActivity : BaseActivity() {

        /**
         * Lesson key read from the intent in initData, with "" when the extra is missing. It is
         * sent in the question request and passed on to the result page.
         */
        private lateinit var clazzLessonNumber: String

        /**
         * Preview key sent as previewNumber in the question request and forwarded to the result
         * page; it is "" when the extra is absent.
         */
        private lateinit var previewNumber: String

        private lateinit var subClazzNumber: String

        /**
         * Passed through unchanged to the result page; this screen never loads it itself.
         */
        private lateinit var videoUrl: String

        /**
         * Appended, together with subClazzNumber, to every decoded question URL, and forwarded to
         * the result page.
         */
        private lateinit var clazzNumber: String

        private lateinit var courseNumber: String

        /**
         * Read from the intent but not used anywhere else in this class.
         */
        private var showPreview: Boolean = false

        /**
         * Index of the question now shown; it starts at the "question_index" extra. The prev and
         * next clicks change it before anything loads, so it can leave the list's range.
         * loadInteractQuestion treats an out-of-range index as a deleted question.
         */
        private var mQuestionIndex = 0

        /**
         * True when this screen was opened from the result page. In that case the finish event
         * fires on any question, the countdown uses the report text, and jumpToResult only
         * finishes instead of opening the result page again.
         */
        private var isFormResult = false

        /**
         * Not read here except to be forwarded as "question_type" to the result page.
         */
        private var questionType = 0

        /**
         * Format string for the countdown dialog, filled with the seconds left. It is set before
         * showTimerDownDialog: to the deleted-question text, or to the finish text chosen by
         * isFormResult. If it is still null, the dialog text is not set.
         */
        private var mCountDownMsg: String? = null

        private lateinit var mDefaultError: DefaultErrorView

        private lateinit var mImmersionBar: ImmersionBar
        /**
         * Null until the request succeeds. While it is null, loadInteractQuestion does nothing and
         * updatePreQuestionBtn leaves the next and report buttons as they are.
         */
        private var mQuestions:List<PreviewInteractQuestion> ?=null
        private var mTimer: Timer? = null
        /**
         * Created in initData on the thread that runs onCreate, so its messages are handled there,
         * and the Timer and JS bridge send their UI work through it.
         */
        private var mHandler: CountDownHandler? = null
        /**
         * Countdown length in milliseconds; divided by refreshTime it gives the 5 seconds shown
         * first.
         */
        private val mCountDownTime: Long = 5 * 1000L
        /**
         * Milliseconds left in the countdown. initTimer resets it to 5000 and each COUNT_DOWN
         * message takes off refreshTime. The timer task ends the countdown once it reads exactly
         * 0.
         */
        private var mCurrentTime: Long? = null
        private val refreshTime: Long = 1000L
        /**
         * Set to false only when the server returns an empty list. The dialog then shows the fixed
         * no-question text instead of formatting mCountDownMsg.
         */
        private var hasQuestion = true
        private var chromeClient: WebChromeClient? = null
        private lateinit var mWebView: WebView
        private lateinit var mBackBtn: ImageView
        private lateinit var mRefreshBtn: ImageView
        private lateinit var mPreviewView: View
        private lateinit var mPreQuestionBtn:TextView
        private lateinit var mNextQuestionBtn:TextView
        private lateinit var mReportBtn:TextView
        private lateinit var mVideoLin:LinearLayout
        private lateinit var mProgressBar: ProgressBar
        private lateinit var mCountDownTv:TextView
        /**
         * Forwarded as "is_default_url" to the result page and not used otherwise.
         */
        private var isDefaultUrl: Boolean = false


        /**
         * The message codes are the `what` values that CountDownHandler switches on.
         */
        companion object {
                private const val MESSAGE_COUNT_DOWN = 31
                private const val MESSAGE_JUMP_TO_RESULT = 41
                private const val MESSAGE_NEXT_QUESTION = 11
                private const val MESSAGE_QUESTION_FINISH = 21
                /**
                 * Value of JsBridgeTypeData.type that the page sends when the questions are done.
                 */
                private const val QUESTION_FINISH_DIALOG = "previewHomeworkFinish"
                /**
                 * Kept in the companion object, so it is shared by every instance; each onCreate
                 * overwrites it. jumpToResult measures the answer time from this value.
                 */
                private var ENTER_TIME: Long = 0

                /**
                 * Same name that loadPageData passes as a literal to addJavascriptInterface.
                 */
                const val JS_BRIDGE_NAME = "bridge"
        }

        override fun onCreate(savedInstanceState: Bundle?) {

                super.onCreate(savedInstanceState)

                // Injection runs right after super.onCreate, before any other setup.
                ARouter.getInstance().inject(this)
                ENTER_TIME = System.currentTimeMillis()
                // Window flags and the immersion bar are applied before setContentView builds the
                // layout.
                setFullScreenMode()
                setContentView(R.layout.activity_preview_interact)
                // initData must come first. It reads mQuestionIndex and creates mHandler, and
                // initView needs both for updatePreQuestionBtn and the button listeners.
                initData()
                initView()
                initWindow()
                // Runs last because it uses mDefaultError and mWebView, which initView assigns.
                loadPageData()
        }

        override fun onDestroy() {
                super.onDestroy()
                // The dialog is dismissed before the reference is dropped, so a shown dialog is
                // not left attached to a window that is going away.
                if (mCountDialog != null) {
                        if (mCountDialog!!.isShowing) {
                                mCountDialog!!.dismiss()
                        }
                        mCountDialog = null
                }

                // Stops the countdown thread, so no further ticks are posted to the handler.
                if (mTimer != null) {
                        mTimer!!.cancel()
                        mTimer = null
                }

                // Drops any queued COUNT_DOWN or JUMP_TO_RESULT message, so jumpToResult and the
                // dialog updates do not run after destroy.
                if(mHandler != null){
                        mHandler!!.removeCallbacksAndMessages(null)
                }
                mWebView.clearCache(true)

                // The WebView is taken out of its parent before the stop, clear and destroy calls
                // that follow.
                val parent: ViewParent? = mWebView.parent
                if (null != parent) {
                        (parent as ViewGroup).removeView(mWebView)
                }
                mWebView.stopLoading()
                mWebView.settings.javaScriptEnabled = false
                mWebView.clearHistory()
                mWebView.clearView()
                mWebView.removeAllViews()
                mWebView.destroy()
        }

        /**
         * Passes the pause and resume lifecycle calls on to the WebView.
         */
        override fun onPause() {
                super.onPause()
                mWebView?.onPause()
        }

        override fun onResume() {
                super.onResume()
                mWebView?.onResume()
        }

        private fun initData() {
                // Every string extra falls back to "", so the lateinit fields are always set
                // before use.
                clazzLessonNumber = intent.getStringExtra("clazz_lesson_number") ?: ""
                previewNumber = intent.getStringExtra("preview_number") ?: ""
                subClazzNumber = intent.getStringExtra("sub_clazz_number") ?: ""
                videoUrl = intent.getStringExtra("video_url") ?: ""
                clazzNumber = intent.getStringExtra("clazz_number") ?: ""
                courseNumber = intent.getStringExtra("course_number") ?: ""
                showPreview = intent.getBooleanExtra("show_prepare_view", showPreview)
                // The starting question index is not checked here. A value past the list later
                // takes the deleted-question path in loadInteractQuestion.
                mQuestionIndex = intent.getIntExtra("question_index", 0)
                isFormResult = intent.getBooleanExtra("is_from_result", isFormResult)
                questionType = intent.getIntExtra("question_type", 0)
                isDefaultUrl = intent.getBooleanExtra("is_default_url", false)
                // Holds only a weak reference to this activity.
                mHandler = CountDownHandler(this)
        }

        /**
         * Restarts the countdown from 5000 ms, cancelling any earlier Timer first so two timers
         * never tick at once.
         */
        private fun initTimer() {
                mCurrentTime = mCountDownTime
                if (mTimer != null) {
                        mTimer?.cancel()
                        mTimer = null
                }

                mTimer = Timer()
                // First run after 1 s, then every 1 s. The task ticks at 1 to 5 s, taking
                // mCurrentTime from 5000 down to 0 and showing 4..0 seconds. At 6 s it reads 0,
                // cancels itself and posts JUMP_TO_RESULT.
                mTimer!!.schedule(object : TimerTask() {
                        override fun run() {
                                // The task runs on the Timer thread, so it only posts messages;
                                // the handler does the text and navigation work.
                                if (mCurrentTime == 0L) {
                                        mTimer?.cancel()
                                        mHandler?.sendEmptyMessage(MESSAGE_JUMP_TO_RESULT)
                                } else {
                                        mHandler?.sendEmptyMessage(MESSAGE_COUNT_DOWN)
                                }
                        }
                }, 1000L, refreshTime)
        }


        private fun initView() {
                mWebView = findViewById(R.id.preview_interact_webview)
                mBackBtn = findViewById(R.id.preview_interact_back_btn)
                // The back button finishes without uploading the answer time, unlike the report
                // button.
                mBackBtn.setOnClickListener {
                        finish()
                }
                mRefreshBtn = findViewById(R.id.preview_interact_refresh)
                // Reloads the current question only; the question list is not fetched again.
                mRefreshBtn.setOnClickListener {
                        loadInteractQuestion(mQuestionIndex)
                }
                mPreQuestionBtn = findViewById(R.id.preview_interact_pre_tv)
                // The previous button is hidden at index 0, so a click normally takes the index to
                // 0 at the lowest. The button state is refreshed before the new question loads.
                mPreQuestionBtn.setOnClickListener {
                        mQuestionIndex--
                        updatePreQuestionBtn()
                        loadInteractQuestion(mQuestionIndex)
                }
                mNextQuestionBtn = findViewById(R.id.preview_interact_next_tv)
                // The next button is hidden on the last question once the list is loaded. Before
                // the list arrives, a click still moves the index, but nothing loads yet.
                mNextQuestionBtn.setOnClickListener {
                        mQuestionIndex++
                        updatePreQuestionBtn()
                        loadInteractQuestion(mQuestionIndex)
                }
                mReportBtn = findViewById(R.id.preview_interact_report_tv)
                // Leads to the result page, or just finishes when the screen came from it.
                mReportBtn.setOnClickListener {
                        PreviewGTLog.log("查看报告按钮点击")
                        jumpToResult()
                }
                // Called before any list exists, so only the previous button is set here.
                updatePreQuestionBtn()
                mDefaultError = findViewById(R.id.preview_interactive_question_error)
                // Retry puts the view back into Loading and requests the whole question list
                // again.
                mDefaultError.setErrorListener {
                        mDefaultError.errorType = BaseErrorView.ErrorType.Loading
                        mDefaultError.visibility = View.VISIBLE
                        loadPageData()
                }
                mPreviewView = findViewById(R.id.preview_interact_preview)
                initWebViewSettings()
                initWebViewClient()
        }


        /**
         * The page client and the chrome client share isReceivedError and mDefaultError to decide
         * when to show the error view. onPageStarted clears the flag, onReceivedError sets it, and
         * onPageFinished hides the view only on a clean load.
         */
        private fun initWebViewClient() {
                mWebView.webViewClient = object : WebViewClient() {
                        // onPageFinished is also called after a failed load, so the flag stops the
                        // error view from being hidden.
                        override fun onPageFinished(view: WebView, url: String) {
                                handleLoadPageFinished(isReceivedError)
                        }

                        // Reset at each new load, so an error from the last page does not hide
                        // this one.
                        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                                isReceivedError = false
                        }

                        override fun onReceivedError(
                                view: WebView,
                                errorCode: Int,
                                description: String,
                                failingUrl: String
                        ) {
                                isReceivedError = true
                                handleLoadPageError()
                        }

                        override fun shouldInterceptRequest(
                                webView: WebView,
                                s: String
                        ): WebResourceResponse? {
                                return super.shouldInterceptRequest(webView, s)
                        }

                        // http and https links are loaded in this same WebView. Any other scheme
                        // is swallowed: returning true means the WebView does not load it and
                        // nothing else opens it.
                        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                                if (url.startsWith("http:") || url.startsWith("https:")) {
                                        view.loadUrl(url)
                                } else {
                                        return true
                                }

                                return true
                        }
                }

                chromeClient = object : WebChromeClient() {
                        override fun onReceivedTitle(view: WebView, title: String) {
                        }

                        // A non-empty alert is shown in the app's own one-button dialog and
                        // confirmed right away, so the page's script goes on at once. An empty
                        // message, or a finishing activity, falls back to the default handling.
                        override fun onJsAlert(
                                view: WebView,
                                url: String,
                                message: String,
                                result: JsResult
                        ): Boolean {
                                if (!TextUtils.isEmpty(message) && !this@PreviewInteractActivity.isFinishing) {
                                        DialogUtils.dialogSigleButtonMessage(
                                                this@PreviewInteractActivity,
                                                message,
                                                " ",
                                                null
                                        )
                                        result.confirm()
                                        return true
                                } else
                                        return super.onJsAlert(view, url, message, result)
                        }

                        override fun onProgressChanged(webView: WebView, i: Int) {
                                // Hides the view only while it is still in Loading. An Error or
                                // NetworkNotAvailable state set elsewhere stays visible at 100%.
                                if (i == 100) {
                                        isLoadUrlFinish = true
                                        if (mDefaultError.errorType == BaseErrorView.ErrorType.Loading) {
                                                mDefaultError.visibility = View.GONE
                                        }
                                }
                                super.onProgressChanged(webView, i)
                        }
                }

                mWebView.webChromeClient = chromeClient
                mWebView.getSettings().setDomStorageEnabled(true)
        }

        private var isLoadUrlFinish = false
        private var isReceivedError = false

        /**
         * Called from onPageFinished with the flag from onReceivedError.
         */
        private fun handleLoadPageFinished(isError: Boolean) {
                if (!isError) mDefaultError.visibility = View.GONE
        }

        /**
         * Switches the overlay to the Error state, which brings up its retry listener.
         */
        private fun handleLoadPageError() {
                mDefaultError.visibility = View.VISIBLE
                mDefaultError.setErrorType(BaseErrorView.ErrorType.Error)
        }

        @SuppressLint("SetJavaScriptEnabled")
        private fun initWebViewSettings() {
                val webSettings = mWebView.getSettings()
                // JavaScript is needed for the page to call the JsBridge object.
                webSettings.javaScriptEnabled = true
                // 设置WebView是否使用缓存
                webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
                // 设置webview推荐使用的窗口
                webSettings.setUseWideViewPort(true)
                // 设置webview加载的页面的模式
                webSettings.setLoadWithOverviewMode(true)
                // 禁止webview访问文件数据
                webSettings.setAllowFileAccess(false)
                // Page scripts cannot open new windows.
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
                webSettings.setSupportMultipleWindows(
                        false
                ) // 开启Application H5 Caches 功能
                webSettings.setAppCacheEnabled(true) // 开启 DOM storage 功能
                webSettings.setDomStorageEnabled(true) // 开启 Geolocation 功能
                webSettings.setGeolocationEnabled(true)
                webSettings.setAppCacheMaxSize(Long.MAX_VALUE)
                val appCachePath = getDir("appcache", Context.MODE_PRIVATE).path
                webSettings.setAppCachePath(appCachePath)
                val databasePath = getDir("databases", Context.MODE_PRIVATE).path
                webSettings.setDatabasePath(databasePath)
                webSettings.setGeolocationDatabasePath(
                        getDir(
                                "geolocation",
                                Context.MODE_PRIVATE
                        ).path
                )
                webSettings.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND)
                // The app suffix is added to the WebView's own user agent, so the default user
                // agent text is kept.
                val userAgentString = webSettings.getUserAgentString()
                webSettings.setUserAgentString(userAgentString + WebUtils.getUserAgentAppendix(false))
        }

        private fun initWindow() {
                // A translucent window format and a hardware layer are set for the WebView. Any
                // exception from setLayerType is ignored, so the screen still opens.
                this.window.setFormat(PixelFormat.TRANSLUCENT)
                window.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                try {
                        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                } catch (e: Exception) {
                }
        }

        /**
         * Called from the report button and from the end of the countdown. It uploads the time
         * since ENTER_TIME as the interactive-question answer time for this lesson and class.
         */
        private fun jumpToResult() {
                val answerTime = System.currentTimeMillis() - ENTER_TIME
                PreviewHubbleHelper.uploadAnswerQuestionTime(
                        this@PreviewInteractActivity,
                        answerTime,
                        PreviewHubbleHelper.QUESTION_TYPE_INTERACTIVE,
                        clazzLessonNumber,
                        clazzNumber,
                        subClazzNumber,
                        courseNumber
                )
                // Coming from the result page, it only finishes to return there. Otherwise it
                // opens the result page with the same keys this screen got, minus the question
                // index and show flag.
                if(!isFormResult) {
                        val routerLink = ARouter.getInstance().build("/preview/PreviewTestResultActivity")
                        routerLink?.apply {
                                withString("clazz_lesson_number", clazzLessonNumber)
                                withString("preview_number", previewNumber)
                                withString("sub_clazz_number", subClazzNumber)
                                withString("clazz_number", clazzNumber)
                                withString("course_number", courseNumber)
                                withString("video_url", videoUrl)
                                withBoolean("is_default_url", isDefaultUrl)
                                withInt("question_type", questionType)
                        }
                        // The route lookup result is null-checked before use.
                        routerLink?.navigation(this)
                }
                // finish runs in both cases, so this screen never stays under the result page.
                finish()
        }

        /**
         * Callers always pass mQuestionIndex. An index outside 0..size-1 is handled as a deleted
         * question: the loading view is hidden and the countdown dialog starts, ending in
         * jumpToResult.
         */
        private fun loadInteractQuestion(index: Int) {
                if (mQuestions != null) {
                        // For example, with 3 questions, index 3 or -1 shows the deleted-question
                        // countdown instead of loading a page.
                        if (index >= mQuestions!!.size || index < 0) {
                                if (mDefaultError.errorType == BaseErrorView.ErrorType.Loading) {
                                        mDefaultError.visibility = View.GONE
                                }
                                mCountDownMsg = resources.getString(R.string.count_down_question_delete)
                                showTimerDownDialog()
                                return
                        }

                        // Logs and tracks the current question before its URL is loaded. A
                        // question with a null URL is skipped without loading anything.
                        PreviewGTLog.log("当前互动题题目id:%s",mQuestions!![mQuestionIndex]?.number ?: "")
                        HomeworkTrackerUtils.previewInteractiveQuestionUrl(
                                mQuestions!![mQuestionIndex]?.questionUrl ?: ""
                        )
                        mQuestions!![index]?.questionUrl?.let { loadWebUrl(it) }
                }
        }

        /**
         * Fetches the question list, showing the Loading overlay until the request or the page
         * settles. It runs from onCreate and from the error view's retry.
         */
        private fun loadPageData() {
                mDefaultError.visibility = View.VISIBLE
                mDefaultError.setErrorType(BaseErrorView.ErrorType.Loading)
                // Registered on every call, including retries, under the same name as
                // JS_BRIDGE_NAME.
                mWebView.addJavascriptInterface(JsBridge(), "bridge")
                // The request body has three keys taken from the intent extras; a missing extra is
                // sent as "".
                val body = HashMap<String, String>()
                body["previewNumber"] = previewNumber
                body["courseNumber"] = courseNumber
                body["clazzLessonNumber"] = clazzLessonNumber
                MyLogger.e("interactquestions", Gson().toJson(body))
                // The request runs on an IO thread and its results come back on the main thread
                // through this activity's lifecycle helper.
                APIFactory.getApiService(
                        PreviewApiService::class.java
                ).getPreviewQuestions(body)
                        .compose(TransformHelper.observableIO2Main(this))
                        .subscribe(object: BaseObserver<PreviewQuestionsInfo>() {
                                override fun onFailure(
                                        e: Throwable,
                                        msg: String,
                                        code: Int
                                ): Boolean {
                                        // If the base observer has already handled the failure,
                                        // its true result is returned and nothing else is shown.
                                        val onFailure = super.onFailure(e, msg, code)
                                        if(onFailure ){
                                                return true
                                        }
                                        // An empty server message is replaced by the
                                        // question-not-found text.
                                        ToastManager.getInstance().showToastCenter(
                                                this@PreviewInteractActivity,
                                                if (msg.isNotEmpty()) msg else getString(R.string.preview_question_no_exist)
                                        )
                                        // Without a connection the overlay shows the no-network
                                        // state; otherwise it shows the plain error state.
                                        val connected = NetworkUtils.isConnected(this@PreviewInteractActivity)
                                        if (!connected) {
                                                mDefaultError.visibility = View.VISIBLE
                                                mDefaultError.errorType = BaseErrorView.ErrorType.NetworkNotAvailable
                                        } else {
                                                mDefaultError.visibility = View.VISIBLE
                                                mDefaultError.errorType = BaseErrorView.ErrorType.Error
                                        }
                                        return false
                                }

                                // On success, any page still loading is stopped and the URLs are
                                // rewritten before the list is stored. The buttons and the current
                                // question are then updated from the new list.
                                override fun onSuccess(data: PreviewQuestionsInfo) {
                                        super.onSuccess(data)
                                        mWebView.stopLoading()
                                        val questions = data.questions
                                        // An empty list sets hasQuestion to false. The dialog then
                                        // shows the no-question text, and after the countdown the
                                        // screen goes to the result page.
                                        if(questions.isEmpty()){
                                                if (mDefaultError.errorType == BaseErrorView.ErrorType.Loading) {
                                                        mDefaultError.visibility = View.GONE
                                                }
                                                hasQuestion = false
                                                showTimerDownDialog()
                                                PreviewGTLog.log("互动题列表数据异常")
                                                return
                                        }
                                        for (i in questions.indices) {
                                                if (questions[i]?.questionUrl != null) {
                                                        // Each URL arrives Base64-encoded and is decoded as
                                                        // UTF-8. Its host is replaced, and the class and
                                                        // sub-class numbers are appended. Null URLs are left
                                                        // null.
                                                        val decodeUrl =
                                                                String(Base64.decode(questions[i]?.questionUrl, Base64.DEFAULT), Charsets.UTF_8)
                                                        questions[i]?.questionUrl = InteractQuestionUrlUtils.replaceUrlHost(decodeUrl).run {
                                                                InteractQuestionUrlUtils.getAppendParamsUrl(
                                                                        this,
                                                                        clazzNumber,
                                                                        subClazzNumber
                                                                )
                                                        }
                                                }
                                        }
                                        // The list is stored only after every URL has been
                                        // rewritten.
                                        mQuestions = questions
                                        updatePreQuestionBtn()
                                        loadInteractQuestion(mQuestionIndex)
                                }
                        })
        }

        /**
         * Loads a question page, reloading instead when the WebView already shows that URL.
         */
        private fun loadWebUrl(questionUrl: String) {
                MyLogger.e("url", questionUrl)
                // This is how the refresh button and a same-index reload refresh the current page.
                if (mWebView.url == questionUrl) {
                        mWebView.reload()

                } else {
                        mWebView.loadUrl(questionUrl)
                }
        }

        /**
         * Keeps the screen on and hides the system bars with dark status-bar text.
         */
        private fun setFullScreenMode() {
                this.window.setFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
                //设置全屏动态沉浸式
                mImmersionBar = ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .fullScreen(true)
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                mImmersionBar.init()
        }

        private var mCountDialog: Dialog? = null

        /**
         * Builds the 193x95 dp countdown dialog once and reuses it. It also sets mCountDownTv,
         * which the COUNT_DOWN handler writes to, and the timer is only started here.
         */
        private fun showTimerDownDialog() {
                if (mCountDialog == null) {
                        mCountDialog =
                                Dialog(this, R.style.Dialog)
                        val dialogView: View = LayoutInflater.from(this)
                                .inflate(R.layout.view_count_down_dialog, null)
                        mCountDownTv = dialogView.findViewById(R.id.count_down_tv)
                        mCountDialog?.setContentView(dialogView)
                        val dialogWindow = mCountDialog?.window
                        val lp = dialogWindow?.attributes
                        lp?.width = DisplayUtils.dpToPx(this, 193)
                        lp?.height = DisplayUtils.dpToPx(this, 95)
                        dialogWindow?.attributes = lp

                        // Touches outside do not close the dialog, so the countdown always runs to
                        // the end.
                        mCountDialog?.setCanceledOnTouchOutside(false)
                }
                // Both conditions must hold to skip showing.
                if (isFinishing && isDestroyed) {
                        return
                }
                mCountDialog?.show()
                // The first text shows 5 seconds, from 5000 / 1000. A null mCountDownMsg leaves
                // the text as it was.
                if (hasQuestion) {
                        mCountDownMsg?.let {
                                mCountDownTv.text = String.format(
                                        it,
                                        mCountDownTime / refreshTime
                                )
                        }
                } else {
                        mCountDownTv.text = getString(R.string.count_down_no_question)
                }
                // Each call restarts the countdown from 5 seconds, even if one is already running.
                initTimer()
        }


        /**
         * Runs the countdown and finish messages on the thread that created it. It holds the
         * activity weakly, so queued messages do not keep a finished activity alive.
         */
        private class CountDownHandler(activity: PreviewInteractActivity) :
                Handler() {
                private val activityRef: WeakReference<PreviewInteractActivity> = WeakReference(activity)
                override fun handleMessage(msg: Message) {
                        super.handleMessage(msg)
                        // Once the activity has been collected, messages are dropped.
                        val activity = activityRef.get() ?: return
                        when (msg.what) {
                                MESSAGE_COUNT_DOWN -> {
                                        // Counts down by one refreshTime each tick. For example,
                                        // 3000 becomes 2000, which shows as 2 seconds.
                                        activity.mCurrentTime?.let {
                                                activity.mCurrentTime = it - activity.refreshTime
                                        }
                                        if (activity.hasQuestion) {
                                                activity.mCountDownMsg?.let {
                                                        activity.mCountDownTv.text = String.format(
                                                                it,
                                                                activity.mCurrentTime?.div(activity.refreshTime)
                                                        )
                                                }
                                        } else {
                                                activity.mCountDownTv.text = activity.getString(R.string.count_down_no_question)
                                        }

                                }
                                // Closes the dialog, then uploads the time and navigates.
                                MESSAGE_JUMP_TO_RESULT -> {
                                        activity.mCountDialog?.dismiss()
                                        activity.jumpToResult()
                                }
                                // The finish text depends on isFormResult. Then the dialog is
                                // shown and the countdown restarted.
                                MESSAGE_QUESTION_FINISH -> {
                                        if(activity.isFormResult){
                                                activity.mCountDownMsg = activity.resources.getString(R.string.count_down_report)
                                        }else{
                                                activity.mCountDownMsg = activity.resources.getString(R.string.count_down)
                                        }
                                        activity.showTimerDownDialog()
                                }
                        }

                }

        }

        /**
         * Shows the previous button on any index but 0. Once the list is loaded, the last index
         * swaps the next button for the report button. For example, with 4 questions, index 3
         * hides next and shows report.
         */
        private fun updatePreQuestionBtn() {
                PreviewGTLog.log("当前互动题题目下标:%d",mQuestionIndex)
                if (mQuestionIndex == 0) {
                        mPreQuestionBtn.visibility = View.GONE
                } else {
                        mPreQuestionBtn.visibility = View.VISIBLE
                }
                // While the list is null, the next and report buttons keep their layout
                // visibility.
                mQuestions?.let {
                        if(it.isNotEmpty() && mQuestionIndex == it.size - 1){
                                mNextQuestionBtn.visibility = View.GONE
                                mReportBtn.visibility = View.VISIBLE
                        }else{
                                mNextQuestionBtn.visibility = View.VISIBLE
                                mReportBtn.visibility = View.GONE
                        }
                }
        }

        /**
         * Object registered on the WebView under "bridge". Its send method is what the page calls
         * with a JSON message.
         */
        private inner class JsBridge{
                @JavascriptInterface
                fun send(jsonStr: String?) {
                        MyLogger.e(jsonStr)
                        // Messages are parsed into JsBridgeTypeData; a null parse result ends the
                        // call with no upload.
                        val data = Gson().fromJson(jsonStr, JsBridgeTypeData::class.java) ?: return
                        // Work is posted to mHandler rather than done here, so the dialog is
                        // handled on the handler's thread.
                        if(isFormResult){
                                if (data.type == QUESTION_FINISH_DIALOG) {
                                        mHandler?.sendEmptyMessage(MESSAGE_QUESTION_FINISH)
                                }
                        }else{
                                // When the screen did not come from the result page, the finish
                                // event counts only on the last loaded question. For example, with
                                // 5 questions it counts only at index 4.
                                if(!mQuestions.isNullOrEmpty() && mQuestionIndex == mQuestions!!.size -1 && data.type == QUESTION_FINISH_DIALOG){
                                        mHandler?.sendEmptyMessage(MESSAGE_QUESTION_FINISH)
                                }
                        }
                        // Every parsed message is uploaded, whether or not it triggered the
                        // dialog.
                        CommonHubbleStatisticalUtils.uploadJsReachUpload(jsonStr, this@PreviewInteractActivity)
                }
        }
}
