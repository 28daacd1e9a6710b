/*
 * Shows a course's error-book interactive questions one at a time in a web view, walking a
 * two-level list of lessons and their questions. loadPageData fetches the list for courseNumber,
 * Base64-decodes each question url and appends client query parameters. It then loads the question
 * at (mLessonIndex, mQuestionIndex) through loadingQuestionUrl. The page advances from the Next
 * button, the question-list dialog, or a "loadNextQuestion" call from the page's JavaScript
 * bridge, which reaches the activity only through ActivityHandler. The error view covers the web
 * view while loading, when offline, and on request or page-load failure; its retry reruns the
 * whole fetch.
 */
package com.callaria.superclass.homework.errorbook.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.common.bean.JsBridgeTypeData
import com.callaria.superclass.common.util.CommonHubbleStatisticalUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.errorbook.api.ErrorBookApiService
import com.callaria.superclass.homework.errorbook.api.ErrorBookInteractiveRequest
import com.callaria.superclass.homework.errorbook.bean.ErrorBookInteractiveData
import com.callaria.superclass.homework.errorbook.bean.ErrorBookInteractiveLessonItemData
import com.callaria.superclass.homework.errorbook.statistical.ErrorBookStatisticalUtil
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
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
import kotlin.text.Charsets

@Route(path = "/homework/ErrorBookInteractiveQuestionActivity")
class ErrorBookInteractiveQuestionActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled from the "courseNumber" intent extra by ARouter.inject in onCreate; if it stays
     * empty, getPageParams finishes the activity.
     */
    @Autowired
    @JvmField
    var courseNumber = ""

    // 记录一次访问的时间点
    private var mEnterTime: Long = 0

    // 课次列表
    private var mLessonQuestionList =
        ArrayList<ErrorBookInteractiveLessonItemData>()

    // 当前课次下标
    private var mLessonIndex =
        0

    // 当前题目下标
    private var mQuestionIndex =
        0
    /**
     * Created only by getPageParams when courseNumber is non-empty, so while it is null every
     * bridge request is silently dropped by the null-safe sends in JsBridge.
     */
    private var mHandler: ActivityHandler? =
        null
    /**
     * Created on the first question-list click and reused afterwards; onDestroy dismisses and
     * clears it only when it is still showing.
     */
    private var mListDialog: ErrorBookInteractiveQuestionListDialog? =
        null
    private var chromeClient: WebChromeClient? =
        null

    // 标记是否加载页面错误
    private var isReceivedError = false
    /**
     * Carries bridge requests into the activity through messages. It holds the activity weakly so
     * a queued message does not keep a destroyed activity alive. It is built in onCreate, so it
     * handles messages on the main thread's looper.
     */
    private class ActivityHandler(activityErrorBook: ErrorBookInteractiveQuestionActivity) :
        Handler() {

        private val activityRef: WeakReference<ErrorBookInteractiveQuestionActivity> =
            WeakReference(activityErrorBook)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The activity may already have been collected; the message is then dropped.
            val activity = activityRef.get()
            if (activity == null) {
                return
            }
            when (msg.what) {
                MESSAGE_LOAD_NEXT_QUESTION -> {
                    activity.processNextQuestion()
                }
                // Shows the expiry toast before closing, so the user sees why the page went away.
                MESSAGE_TOKEN_EXPIRED -> {
                    ToastManager.getInstance()
                        .showToastCenter(
                            activity,
                            activity.getString(R.string.access_web_token_expire)
                        )
                    activity.finish()
                }
                MESSAGE_CLOSE_PAGE -> {
                    activity.finish()
                }
            }
        }
    }

    private inner class JsBridge {
        @JavascriptInterface
        fun send(jsonStr: String?) {
            // Gson returns null for a null or empty string, which ends the call here without
            // reporting it; malformed JSON throws out of send.
            val data = Gson().fromJson(
                jsonStr, JsBridgeTypeData::class.java
            )
            if (data == null) {
                return
            }
            val type: String? = data.getType()
            // A null or unknown type triggers no action but is still reported below.
            if (type != null) {
                when (type) {
                    JS_BRIDGE_LOAD_NEXT_QUESTION -> {
                        mHandler?.sendEmptyMessage(MESSAGE_LOAD_NEXT_QUESTION)
                    }
                    JS_BRIDGE_TOKEN_EXPIRED -> {
                        mHandler?.sendEmptyMessage(MESSAGE_TOKEN_EXPIRED)
                    }
                    JS_BRIDGE_CLOSE_PAGE -> {
                        mHandler?.sendEmptyMessage(MESSAGE_CLOSE_PAGE)
                    }
                }
            }
            // Reports the raw JSON of every parsed bridge call, whatever its type.
            CommonHubbleStatisticalUtils.uploadJsReachUpload(jsonStr, this@ErrorBookInteractiveQuestionActivity)
        }
    }

    private fun initWebViewClient() {
        findViewById<WebView>(R.id.interactive_question_activity_webView)
            .setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // http and https links open in this same web view. Any other scheme also
                    // returns true, so it is neither loaded nor handed to another app.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url)
                        return true
                    }
                    return true
                }

                override fun shouldInterceptRequest(
                    webView: WebView,
                    s: String
                ): WebResourceResponse? {
                    return super.shouldInterceptRequest(webView, s)
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    // Reset at every page start so an error from an earlier load cannot keep the
                    // error view up after a later success.
                    isReceivedError = false
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // onPageFinished also fires after a failed load; the flag keeps the error view
                    // visible in that case.
                    handleLoadPageFinished(isReceivedError)
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    // Set before handleLoadPageError so the following onPageFinished leaves the
                    // error view shown.
                    isReceivedError = true
                    handleLoadPageError()
                    GTHomeworkLog.log("加载失败 code: $errorCode" + "msg: $description")
                }
            })
        chromeClient = object : WebChromeClient() {

            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // A non-empty alert becomes a native one-button dialog and is confirmed at once,
                // so the script resumes without waiting for the user. An empty message, or a
                // finishing activity, falls back to the default handling.
                if (!TextUtils.isEmpty(message) && !this@ErrorBookInteractiveQuestionActivity.isFinishing()) {
                    DialogUtils.dialogSigleButtonMessage(
                        this@ErrorBookInteractiveQuestionActivity, message,
                        " ", null
                    )
                    result.confirm()
                    return true
                }
                return super.onJsAlert(view, url, message, result)
            }

            override fun onReceivedTitle(view: WebView, title: String) {}
            override fun onProgressChanged(webView: WebView, i: Int) {
                super.onProgressChanged(webView, i)
            }
        }
        findViewById<WebView>(R.id.interactive_question_activity_webView)
            .setWebChromeClient(chromeClient)
        // DOM storage is switched on again here after initWebViewSettings; both calls set the same
        // value.
        findViewById<WebView>(R.id.interactive_question_activity_webView)
            .settings.setDomStorageEnabled(true)
    }

    private fun initWebViewSettings() {
        val ws: WebSettings = findViewById<WebView>(R.id.interactive_question_activity_webView).settings
        // JavaScript must be on for the bridge and the question pages. LOAD_NO_CACHE makes each
        // load fetch fresh content rather than reuse the HTTP cache.
        ws.javaScriptEnabled = true
        ws.cacheMode = WebSettings.LOAD_NO_CACHE
        ws.useWideViewPort = true
        ws.loadWithOverviewMode = true
        ws.allowFileAccess = false
        ws.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        ws.setSupportMultipleWindows(false)
        ws.setAppCacheEnabled(true)
        ws.setDomStorageEnabled(true)
        ws.setGeolocationEnabled(true)
        ws.setAppCacheMaxSize(Long.MAX_VALUE)
        // getDir creates these private directories when missing, so the paths exist before the web
        // view uses them.
        ws.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).path)
        ws.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).path)
        ws.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).path)
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND)
    }

    private fun initWidgetListener() {
        findViewById<DefaultErrorView>(R.id.interactive_question_activity_error_view)
            .setErrorListener { loadPageData() }
        findViewById<ImageView>(R.id.interactive_question_activity_iv_back)
            .setOnClickListener(this)
        findViewById<ImageView>(R.id.interactive_question_activity_iv_refresh)
            .setOnClickListener(this)
        findViewById<TextView>(R.id.interactive_question_activity_tv_next)
            .setOnClickListener(this)
        findViewById<TextView>(R.id.interactive_question_activity_tv_question_list)
            .setOnClickListener(this)
    }

    private fun initWindow() {
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Tries a hardware layer for the web view; any exception is ignored and the default layer
        // type stays.
        try {
            findViewById<WebView>(R.id.interactive_question_activity_webView)
                .setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } catch (ignore: Exception) {
        }
    }

    private fun processRefreshClick() {
        // Refresh reloads only the current question; the question list is not fetched again.
        loadWebUrl()
    }

    private fun processBackClick() {
        finish()
    }

    private fun processQuestionListClick() {
        GTHomeworkLog.log("题目列表点击")
        if (isFinishing) {
            return
        }
        // A second tap while the dialog is open does nothing.
        if (mListDialog != null && mListDialog!!.isShowing) {
            return
        }
        if (mListDialog == null) {
            mListDialog = ErrorBookInteractiveQuestionListDialog(this)
        }
        // Marks exactly one question checked, the current one, and clears all others before the
        // list is handed to the dialog. At position (1,0), only lesson 1's first question ends up
        // checked.
        for (i in mLessonQuestionList.indices) {
            val lessonItemData = mLessonQuestionList[i]
            if (lessonItemData != null) {
                val questionList = lessonItemData.questionDataList
                if (null != questionList) {
                    for (j in questionList.indices) {
                        val questionItemData = questionList[j]
                        if (null != questionItemData) {
                            questionItemData.isChecked = i == mLessonIndex && j == mQuestionIndex
                        }
                    }
                }
            }
        }
        val dialog = mListDialog
        if (dialog != null) {
            dialog.show()
            dialog.setData(mLessonQuestionList,
                object : ErrorBookInteractiveQuestionListDialog.ItemClickListener {
                    // A picked item moves both indices directly, then the same visibility update
                    // and load as processNextQuestion follow.
                    override fun onClickItem(lessonIndex: Int, questionIndex: Int) {
                        mLessonIndex = lessonIndex
                        mQuestionIndex = questionIndex
                        dialog.dismiss()
                        GTHomeworkLog.log("被点击题目下标：%d %d", mLessonIndex, mQuestionIndex)
                        updateNextVisible()
                        loadWebUrl()
                        ErrorBookStatisticalUtil.uploadErrorBookEvent(this@ErrorBookInteractiveQuestionActivity, "6113966583670784", courseNumber)
                    }

                    override fun onClickEmptySpace() {
                        dialog.dismiss()
                    }
                })
        }
    }

    /**
     * Reloads when the web view already shows this exact url, so revisiting the current question
     * restarts it. The check compares strings exactly, so a page that redirected reports another
     * url and is loaded afresh.
     */
    private fun loadWebUrl() {
        GTHomeworkLog.log("加载的互动题url：%s", loadingQuestionUrl)
        if (findViewById<WebView>(R.id.interactive_question_activity_webView)?.getUrl() != loadingQuestionUrl) {
            findViewById<WebView>(R.id.interactive_question_activity_webView)?.loadUrl(
                loadingQuestionUrl
            )
        } else {
            findViewById<WebView>(R.id.interactive_question_activity_webView).reload()
        }
    }

    private fun processNextQuestion() {
        // Stops at the last question of the last lesson, or when there are no lessons.
        if (checkIsLastQuestion()) {
            return
        }
        GTHomeworkLog.log("跳转到下一题：%d %d", mLessonIndex, mQuestionIndex)
        // Inside the last lesson only the question index moves. Elsewhere, the end of a lesson
        // rolls over to question 0 of the next one. With lessons of 3 and 2 questions, (0,2)
        // becomes (1,0), and (1,0) becomes (1,1). If the current lesson's list is null, the
        // indices stay put and the same question reloads.
        if (mLessonIndex >= mLessonQuestionList.size - 1) {
            ++mQuestionIndex
        } else {
            val lessonItemData =
                mLessonQuestionList[mLessonIndex]
            if (lessonItemData != null) {
                val questionList = lessonItemData.questionDataList
                if (null != questionList) {
                    if (mQuestionIndex < questionList.size - 1) {
                        ++mQuestionIndex
                    } else {
                        ++mLessonIndex
                        mQuestionIndex = 0
                    }
                }
            }
        }
        updateNextVisible()
        loadWebUrl()
    }

    /**
     * Each button runs its action and then reports a statistics event with courseNumber. finish()
     * does not return early, so the back event is still sent.
     */
    override fun onClick(v: View?) {
        val vId = v?.id
        when (vId) {
            R.id.interactive_question_activity_iv_back -> {
                processBackClick()
                ErrorBookStatisticalUtil.uploadErrorBookEvent(this, "6113959214999552", courseNumber)
            }
            R.id.interactive_question_activity_iv_refresh -> {
                processRefreshClick()
                ErrorBookStatisticalUtil.uploadErrorBookEvent(this, "6113956560398336", courseNumber)
            }
            R.id.interactive_question_activity_tv_question_list -> {
                processQuestionListClick()
                ErrorBookStatisticalUtil.uploadErrorBookEvent(this, "6113946459858944", courseNumber)
            }
            R.id.interactive_question_activity_tv_next -> {
                processNextQuestion()
                ErrorBookStatisticalUtil.uploadErrorBookEvent(this, "6113948985092096", courseNumber)
            }
            else -> {}
        }
    }

    /**
     * 获取当前需要加载的题目url
     */
    private val loadingQuestionUrl: String
        get() {
            // Empty when either index is out of range or the item or its url is null, for example
            // before the list has arrived.
            var url = ""
            if (mLessonIndex < mLessonQuestionList.size) {
                val lessonItemData =
                    mLessonQuestionList[mLessonIndex]
                if (lessonItemData != null) {
                    val questionList = lessonItemData.questionDataList
                    if (null != questionList && mQuestionIndex < questionList.size) {
                        val data = questionList[mQuestionIndex]
                        if (data != null && null != data.url) {
                            url = data.url!!
                        }
                    }
                }
            }
            return url
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first so courseNumber is set before getPageParams reads it.
        ARouter.getInstance().inject(this)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()

        // The window flags are set before setContentView. Every later init step looks up views, so
        // all of them must follow setContentView.
        setFullScreenMode()
        setContentView(R.layout.activity_interactive_question)
        mEnterTime = System.currentTimeMillis()
        initWindow()
        initWebViewSettings()
        initWebViewClient()
        // getPageParams must come before loadPageData so the handler exists when the page starts
        // calling the bridge. After an early finish(), onCreate still goes on into loadPageData.
        getPageParams()
        initWidgetListener()
        loadPageData()
    }

    override fun onDestroy() {
        // Drops queued bridge messages first, so none reaches the activity while it is being torn
        // down.
        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
        }
        val webView: WebView? = findViewById<WebView>(R.id.interactive_question_activity_webView)
        if (webView != null) {
            webView.clearCache(true)
            // The web view is detached from its parent before it is stopped and destroyed.
            val parent = webView.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }
            webView.stopLoading()
            webView.settings.javaScriptEnabled = false
            webView.clearHistory()
            webView.clearView()
            webView.removeAllViews()
            webView.destroy()
        }
        if (mListDialog != null && mListDialog!!.isShowing) {
            mListDialog!!.dismiss()
            mListDialog = null
        }
        super.onDestroy()
    }

    private fun getPageParams() {
        // With no course number the activity finishes and mHandler stays null, so bridge requests
        // are ignored from then on.
        if (TextUtils.isEmpty(courseNumber)) {
            finish()
            return
        }
        mHandler = ActivityHandler(this)
    }

    private fun loadPageData() {
        // Offline: shows the network error, hides the list, Next and refresh buttons, and switches
        // to the dark back icon. No request is made.
        if (!NetworkUtils.isConnected(this)) {
            findViewById<DefaultErrorView>(R.id.interactive_question_activity_error_view).visibility =
                View.VISIBLE
            updateVisibility(View.GONE)
            findViewById<ImageView>(R.id.interactive_question_activity_iv_back)
                .setImageResource(R.drawable.black_back)
            findViewById<DefaultErrorView>(R.id.interactive_question_activity_error_view)
                .setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable)
        } else {
            findViewById<DefaultErrorView>(R.id.interactive_question_activity_error_view).visibility =
                View.VISIBLE
            findViewById<DefaultErrorView>(R.id.interactive_question_activity_error_view)
                .setErrorType(BaseErrorView.ErrorType.Loading)
            // Each call registers a fresh JsBridge under the same name, including calls from
            // retry.
            findViewById<WebView>(R.id.interactive_question_activity_webView)
                .addJavascriptInterface(JsBridge(), JS_BRIDGE_NAME)
            // Every fetch, retry included, restarts at the first question of the first lesson.
            mLessonIndex = 0
            mQuestionIndex = 0
            val request = ErrorBookInteractiveRequest(courseNumber)
            val service = APIFactory.getApiService(
                ErrorBookApiService::class.java
            )
            service.getErrorBookInteractive(request)
                .compose(
                    TransformHelper.observableIO2Main(this)
                )
                .subscribe(object :
                    BaseObserver<ErrorBookInteractiveData>() {
                    override fun onSuccess(data: ErrorBookInteractiveData) {
                        super.onSuccess(data)
                        // Results that arrive after the activity began finishing are ignored.
                        if (isFinishing) {
                            return
                        }
                        // Stops any page still loading from before, so the new question is not
                        // raced by it.
                        findViewById<WebView>(R.id.interactive_question_activity_webView).stopLoading()
                        if (null != findViewById<View>(R.id.interactive_question_activity_error_view)) findViewById<DefaultErrorView>(
                            R.id.interactive_question_activity_error_view
                        ).visibility =
                            View.GONE
                        updateVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.interactive_question_activity_iv_back)
                            .setImageResource(R.drawable.ic_interactive_question_back)
                        // An empty or missing list still hides the error view and shows the
                        // buttons, but nothing is loaded. mLessonQuestionList then keeps its
                        // previous contents.
                        if (data.lessonDataList.isNullOrEmpty()) {
                            GTHomeworkLog.log("错题本互动题列表数据为null")
                            return
                        }
                        mLessonQuestionList = data.lessonDataList
                        val it = mLessonQuestionList
                        if (it != null) {
                            for (i in it.indices) {
                                val lessonItemData = it[i]
                                if (lessonItemData != null) {
                                    val questionList = lessonItemData.questionDataList
                                    if (null != questionList) {
                                        for (j in questionList.indices) {
                                            val questionItemData = questionList[j]
                                            if (null != questionItemData) {
                                                // Flag 0 is Base64.DEFAULT. The url is overwritten
                                                // in place, so decoding happens once per fetched
                                                // list. Each fetch brings new item objects from the
                                                // response.
                                                val decodedByte =
                                                    Base64.decode(questionItemData.url, 0)
                                                val sUrl = String(decodedByte, Charsets.UTF_8)
                                                questionItemData.url = sUrl
                                                questionItemData.url = getAppendParamsUrl(questionItemData.url)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Next is evaluated only after the list is in place; with a single
                        // question it stays hidden.
                        updateNextVisible()
                        val url: String = loadingQuestionUrl
                        findViewById<WebView>(R.id.interactive_question_activity_webView).loadUrl(
                            url
                        )
                    }

                    // The base observer handles the failure first. Only when it does not handle it
                    // does this activity show its own error view. If the activity is finishing,
                    // the method returns false without calling the base at all.
                    override fun onFailure(
                        e: Throwable,
                        msg: String,
                        code: Int
                    ): Boolean {
                        if (isFinishing) {
                            return false
                        }
                        val isHandler = super.onFailure(e, msg, code)
                        if (!isHandler) {
                            handleLoadPageError()
                        }
                        return isHandler
                    }
                })
        }
    }

    /**
     * Shows or hides the list, Next and refresh buttons together. updateNextVisible may hide Next
     * again afterwards.
     */
    private fun updateVisibility(visibility: Int) {
        findViewById<TextView>(R.id.interactive_question_activity_tv_question_list)
            .visibility = visibility
        findViewById<TextView>(R.id.interactive_question_activity_tv_next).visibility =
            visibility
        findViewById<ImageView>(R.id.interactive_question_activity_iv_refresh)
            .visibility = visibility
    }

    /**
     * Shared by web-view load errors and request failures; the error view's retry then reruns
     * loadPageData.
     */
    private fun handleLoadPageError() {
        findViewById<DefaultErrorView>(R.id.interactive_question_activity_error_view).visibility =
            View.VISIBLE
        findViewById<DefaultErrorView>(R.id.interactive_question_activity_error_view)
            .setErrorType(BaseErrorView.ErrorType.Error)
    }

    private fun handleLoadPageFinished(isError: Boolean) {
        // Only hides the error view. On failure, onReceivedError has already shown it.
        if (!isError) {
            findViewById<DefaultErrorView>(R.id.interactive_question_activity_error_view).visibility =
                View.GONE
        }
    }

    /**
     * True only on the last question of the last lesson, or when there are no lessons. With
     * lessons of 3 and 2 questions, only (1,1) qualifies. A null question list counts as not last.
     */
    private fun checkIsLastQuestion(): Boolean {
        if (mLessonQuestionList.isEmpty()) return true
        return if (mLessonIndex >= mLessonQuestionList.size - 1) {
            val lessonItemData =
                mLessonQuestionList[mLessonIndex]
            if (lessonItemData != null) {
                val questionList = lessonItemData.questionDataList
                return if (null != questionList) {
                    mQuestionIndex >= questionList.size - 1
                } else {
                    false
                }
            }
            false
        } else {
            false
        }
    }

    override fun onPause() {
        super.onPause()
        // The web view's pause and resume follow the activity's lifecycle, here and in onResume.
        if (null != findViewById<View>(R.id.interactive_question_activity_webView)) {
            findViewById<WebView>(R.id.interactive_question_activity_webView).onPause()
        }
    }

    /**
     * Appends the fixed client parameters with '?' or '&' as needed. "q?id=7" becomes
     * "q?id=7&entryType=errorBookQuiz&client=android&isNewVersion=1&deviceVersion=" followed by
     * the SDK version, then "&version=" and the app version. A null or empty url yields "".
     */
    private fun getAppendParamsUrl(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        val sb = StringBuilder(url)
        if (url.contains(QUESTION_MARK)) {
            sb.append(ADD_MARK)
        } else {
            sb.append(QUESTION_MARK)
        }
        sb.append(ENTRY_TYPE_ERROR_BOOK_QUIZ)
            .append(ADD_MARK)
            .append(CLIENT_CLAZZ_QUIZ)
            .append(ADD_MARK)
            .append(IS_NEW_VERSION_CLAZZ_QUIZ)
            .append(ADD_MARK)
            .append(DEVICE_VERSION_CLAZZ_QUIZ).append(DeviceUtils.getSDKVersion())
            .append(ADD_MARK)
            .append(VERSION_CLAZZ_QUIZ).append(Env.getVersion())
        return sb.toString()
    }

    override fun onResume() {
        super.onResume()
        if (null != findViewById<View>(R.id.interactive_question_activity_webView)) {
            findViewById<WebView>(R.id.interactive_question_activity_webView).onResume()
        }
    }

    private fun setFullScreenMode() {
        with(getWindow()) {
            // Keeps the screen on while questions are shown.
            setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
            // setSystemUiVisibility replaces the flags rather than adding to them. The next call
            // therefore drops LOW_PROFILE and leaves only the three immersive flags.
            getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE)
            // Hide the nav bar and status bar in sticky immersive mode.
            getDecorView().setSystemUiVisibility(
                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            )
            getDecorView().setOnSystemUiVisibilityChangeListener {
                with(getWindow().decorView) {
                    // Restore the full screen flags whenever they were changed.
                    if (systemUiVisibility != (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    ) {
                        setSystemUiVisibility(
                            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                        )
                    }
                }
            }
        }
    }

    // 是否显示 nextButton 的逻辑
    private fun updateNextVisible() {
        // Next is hidden on the last question, and also when there are no lessons.
        findViewById<TextView>(R.id.interactive_question_activity_tv_next)
            .setVisibility(if (checkIsLastQuestion()) View.GONE else View.VISIBLE)
    }

    companion object {
        /**
         * These codes only tell ActivityHandler's messages apart. The string constants below must
         * match what the page sends through the bridge and expects in the url.
         */
        private const val MESSAGE_LOAD_NEXT_QUESTION = 14
        private const val MESSAGE_TOKEN_EXPIRED = 15
        private const val MESSAGE_CLOSE_PAGE = 16

        /**
         * 和页面H5约定的参数及取值定义
         */
        const val JS_BRIDGE_NAME = "bridge"
        const val JS_BRIDGE_LOAD_NEXT_QUESTION = "loadNextQuestion"
        const val JS_BRIDGE_CLOSE_PAGE = "closeWin"
        const val JS_BRIDGE_TOKEN_EXPIRED = "tokenExpired"
        const val QUESTION_MARK = "?"
        const val ADD_MARK = "&"
        const val ENTRY_TYPE_ERROR_BOOK_QUIZ = "entryType=errorBookQuiz"
        const val CLIENT_CLAZZ_QUIZ = "client=android"
        const val IS_NEW_VERSION_CLAZZ_QUIZ = "isNewVersion=1"
        const val DEVICE_VERSION_CLAZZ_QUIZ = "deviceVersion="
        const val VERSION_CLAZZ_QUIZ = "version="
    }
}
