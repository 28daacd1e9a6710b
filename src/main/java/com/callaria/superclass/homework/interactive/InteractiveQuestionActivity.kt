/*
 * Shows a lesson's interactive questions one at a time in a full-screen web view. On create it
 * sets up the window and web view and reads the lesson number from the intent. It then requests
 * the question list and rewrites each address: Base64-decoded, host possibly swapped by a remote
 * toggle, client query parameters appended. The current index is loaded first. The next button,
 * the list dialog and the page's own bridge calls all move mCurrentQuestionIndex, refresh the next
 * button and call loadWebUrl, so mQuestionList and that index are the state every path shares;
 * bridge calls reach the activity only as messages on ActivityMessageHandler.
 */
package com.callaria.superclass.homework.interactive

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
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.base.utils.WebUtils
import com.callaria.superclass.common.bean.JsBridgeTypeData
import com.callaria.superclass.common.util.CommonHubbleStatisticalUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.interactive.bean.InteractiveQuestionData
import com.callaria.superclass.homework.interactive.bean.InteractiveQuestionItemData
import com.callaria.superclass.homework.interactive.dialog.InteractiveQuestionListDialog
import com.callaria.superclass.setting.AppConfig
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.BaseErrorView
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_interactive_question.*
import java.lang.ref.WeakReference
import java.net.URLEncoder

/**
 * Started through ARouter under this path; the caller must supply EXTRA_CLAZZ_LESSON_NUMBER,
 * otherwise getPageParams finishes the activity.
 */
@Route(path = "/interactive/InteractiveQuestionActivity")
class InteractiveQuestionActivity : BaseActivity(), View.OnClickListener, BaseErrorView.ErrorListener {
    /**
     * Sent with the entry event and to the list request; stays null only when the activity is
     * already finishing.
     */
    private var mClazzLessonNumber: String? = null
    /**
     * Replaced as a whole on each successful list load and empty until then, so loadWebUrl
     * resolves to an empty URL before the first success.
     */
    private var mQuestionList = arrayListOf<InteractiveQuestionItemData>()
    /**
     * Not reset by a list reload, so retrying from the error view reopens the same question; reset
     * to 0 only in onDestroy.
     */
    private var mCurrentQuestionIndex = 0
    /**
     * A new dialog is built each time the list is opened, unless the previous one is still
     * showing.
     */
    private var mListDialog: InteractiveQuestionListDialog? = null
    /**
     * Set by onReceivedError and cleared by onPageStarted, so onPageFinished can tell whether the
     * page that just finished failed.
     */
    private var isReceivedError = false
    private var mImmersionBar: ImmersionBar? = null

    private var chromeClient: WebChromeClient? = null
    /**
     * Created only when the lesson number is present; while it is null, every bridge request is
     * dropped.
     */
    private var mHandler: ActivityMessageHandler? = null
    /**
     * Milliseconds at creation; processBackClick reports whole seconds since then, e.g. 95,400 ms
     * gives "95".
     */
    private var mEnterTime = 0L


    /**
     * setContentView must run before initWindow and the web view setup, since those reach views
     * from the inflated layout. loadPageData runs last because it needs the lesson number and
     * handler that getPageParams sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance()
            .inject(this)
        setFullScreenMode()
        setContentView(R.layout.activity_interactive_question)

        mEnterTime = System.currentTimeMillis()
        initWindow()
        initWebViewSettings()
        initWebViewClient()
        getPageParams()

        val params = hashMapOf<String, String>().apply {
            put("clazz_lesson_number", mClazzLessonNumber ?: "")
        }
        // A missing lesson number is reported as an empty string, not omitted.
        HubbleStatisticsUtils.onEvent(this, "5509426117896192", params)

        initWidgetListener()
        loadPageData()
    }

    /**
     * A missing intent or extra finishes the activity. Otherwise the handler is made here, during
     * onCreate, so it is bound to the main thread's looper and bridge messages are handled there.
     */
    private fun getPageParams() {
        intent?.run {
            mClazzLessonNumber = getStringExtra(EXTRA_CLAZZ_LESSON_NUMBER)
            if (mClazzLessonNumber == null) {
                finish()
                return
            }else {
                mHandler = ActivityMessageHandler(this@InteractiveQuestionActivity)
            }
        } ?: finish()
    }

    private fun initWebViewClient() {
        interactive_question_activity_webView.webViewClient = object : WebViewClient() {
            // http and https links load in this same web view; every other scheme is consumed and
            // not opened anywhere.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url)
                    true
                } else {
                    true
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // reset error state
                isReceivedError = false
            }

            // The error view is hidden only if no error arrived since this page started.
            override fun onPageFinished(view: WebView, url: String) {
                handleLoadPageFinished(isReceivedError)
            }

            // Setting the flag first keeps the onPageFinished that follows from hiding the error
            // view just shown.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                isReceivedError = true
                handleLoadPageError()
                GTHomeworkLog.log("加载出错 code：$errorCode;msg: $description")
            }

            // Adds nothing; every request falls through to the default handling.
            override fun shouldInterceptRequest(webView: WebView, s: String): WebResourceResponse? {
                var webResourceResponse: WebResourceResponse?
                webResourceResponse = super.shouldInterceptRequest(webView, s)
                return webResourceResponse
            }

        }

        chromeClient = object : WebChromeClient() {
            // Non-empty alerts become a native single-button dialog and are confirmed at once so
            // the page's script continues. Empty messages, or alerts while finishing, get the
            // default handling.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                if (!TextUtils.isEmpty(message) && !isFinishing) {
                    DialogUtils.dialogSigleButtonMessage(this@InteractiveQuestionActivity, message, " ", null)
                    result.confirm()
                    return true
                }
                return super.onJsAlert(view, url, message, result)
            }

            override fun onProgressChanged(webView: WebView?, i: Int) {
                super.onProgressChanged(webView, i)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
            }
        }
        interactive_question_activity_webView.webChromeClient = chromeClient
        // DOM storage is also turned on in initWebViewSettings; both set it to true.
        interactive_question_activity_webView.settings.domStorageEnabled = true
    }

    /**
     * Network loads skip the cache, and the wide viewport plus overview mode make the page fit the
     * screen width. Cache, database and geolocation storage go to private app directories, and
     * WebUtils' appendix is added to the default user agent string.
     */
    private fun initWebViewSettings() {
        val webViewSettings = interactive_question_activity_webView.settings
        webViewSettings.javaScriptEnabled = true
        webViewSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // 设置支持viewport属性，所以页面可以进行缩放
        webViewSettings.useWideViewPort = true

        // 设置加载进来的页面自适应手机屏幕
        webViewSettings.loadWithOverviewMode = true

        webViewSettings.allowFileAccess = false
        webViewSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // 不支持多窗口
        webViewSettings.setSupportMultipleWindows(false)
        webViewSettings.setAppCacheEnabled(true) // html5缓存
        // 开启DOM storage API功能
        webViewSettings.domStorageEnabled = true
        webViewSettings.setGeolocationEnabled(true)
        webViewSettings.setAppCacheMaxSize(Long.MAX_VALUE)
        val appCachePath = getDir("appcache", Context.MODE_PRIVATE).path
        webViewSettings.setAppCachePath(appCachePath)
        val databasePath = getDir("databases", Context.MODE_PRIVATE).path
        webViewSettings.databasePath = databasePath
        val geolocationDatabasePath = getDir("geolocation", Context.MODE_PRIVATE).path
        webViewSettings.setGeolocationDatabasePath(geolocationDatabasePath)
        webViewSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        var userAgent = webViewSettings.userAgentString
        userAgent += WebUtils.getUserAgentAppendix(false)
        webViewSettings.userAgentString = userAgent
    }

    /**
     * The error view's refresh repeats the whole list request, not just a page reload.
     */
    private fun initWidgetListener() {
        interactive_question_activity_error_view.setErrorListener(object : BaseErrorView.ErrorListener {
            override fun OnErrorRefresh() {
                loadPageData()
            }
        })
        // 返回按钮
        interactive_question_activity_iv_back.setOnClickListener(this)
        // 刷新按钮点击监听
        interactive_question_activity_iv_refresh.setOnClickListener(this)
        // 下一题点击监听
        interactive_question_activity_tv_next.setOnClickListener(this)
        // 题目列表点击监听
        interactive_question_activity_tv_question_list.setOnClickListener(this)
    }

    /**
     * The keyboard starts hidden and the window resizes when it appears. Any exception from the
     * hardware layer request is swallowed, leaving the web view on its default layer type.
     */
    private fun initWindow() {
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        try {
            interactive_question_activity_webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } catch (e: Exception) {
        }
    }

    /**
     * With no network it shows the network-unavailable state, hides the question controls,
     * switches to the dark back icon and stops before any request. Otherwise it shows the loading
     * state, registers JsBridge under JS_BRIDGE_NAME and requests the list.
     */
    private fun loadPageData() {
        if (!NetworkUtils.isConnected(this)) {
            interactive_question_activity_error_view.visibility = View.VISIBLE
            updateVisibility(View.GONE)
            interactive_question_activity_iv_back.setImageResource(R.drawable.black_back)
            interactive_question_activity_error_view.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable)
            return
        }
        interactive_question_activity_error_view.visibility = View.VISIBLE
        interactive_question_activity_error_view.setErrorType(BaseErrorView.ErrorType.Loading)

        // 注册JS交互对象
        interactive_question_activity_webView.addJavascriptInterface(JsBridge(), JS_BRIDGE_NAME)
        // 首先请求所有的题目数据然后拼接参数URL再加载

        InteractiveQuestionRequestUtil.getStudentCourseWareList(this@InteractiveQuestionActivity, mClazzLessonNumber,
            object : InteractiveQuestionListener {
                // Any page still loading is stopped before the controls are shown. A null or empty
                // list is only logged, so the controls stay visible while nothing loads.
                override fun onLoadSuccess(data: InteractiveQuestionData) {
                    interactive_question_activity_webView.stopLoading()
                    interactive_question_activity_error_view?.visibility = View.GONE
                    updateVisibility(View.VISIBLE)
                    interactive_question_activity_iv_back.setImageResource(R.drawable.ic_interactive_question_back)
                    if (data.courseWareList.isNullOrEmpty()) {
                        GTHomeworkLog.log("互动题列表数据为null")
                        return
                    }

                    data.courseWareList?.let {
                        // 题目链接Base64解码后拼接参数
                        for (i in 0 until it.size) {
                            if (it[i]?.addressUrl != null) {
                                it[i]?.addressUrl = String(Base64.decode(it[i]?.addressUrl, Base64.DEFAULT))
                                it[i]?.addressUrl =
                                    getAppendParamsUrl(
                                        replaceUrlHost(it[i]?.addressUrl)
                                    )
                            }
                        }

                        mQuestionList = it
                        // The next button is hidden on the last question, e.g. with three
                        // questions it shows at index 0 and hides at index 2.
                        updateNextVisible(mCurrentQuestionIndex != it.size - 1)
                        val loadingQuestionUrl = getLoadingQuestionUrl(it, mCurrentQuestionIndex)
                        interactive_question_activity_webView.loadUrl(loadingQuestionUrl)
                    }
                }

                // Shows the generic error state; the controls keep whatever visibility they had.
                override fun onLoadFailure(e: Throwable, code: Int, msg: String) {
                    handleLoadPageError()
                }
            })

    }

    /**
     * If the web view already shows exactly the current question's URL, it reloads instead of
     * loading again. That way refresh, or picking the same question in the list, restarts the
     * page. Called from refresh, next, the list dialog and the handler.
     */
    internal fun loadWebUrl() {
        GTHomeworkLog.log(
            "加载的互动题url：%s",
            getLoadingQuestionUrl(mQuestionList, mCurrentQuestionIndex)
        )
        if (interactive_question_activity_webView?.url == getLoadingQuestionUrl(
                mQuestionList,
                mCurrentQuestionIndex
            )
        ) {
            interactive_question_activity_webView?.reload()
        } else {
            interactive_question_activity_webView?.loadUrl(
                getLoadingQuestionUrl(
                    mQuestionList,
                    mCurrentQuestionIndex
                )
            )
        }
    }

    /**
     * Returns an empty string when the index is past the end or the item or its address is null;
     * e.g. size 3 with index 3 gives "".
     */
    private fun getLoadingQuestionUrl(questionList: ArrayList<InteractiveQuestionItemData>, index: Int): String {
        var questionUrl: String = ""
        if (index < questionList.size) {
            questionList[index]?.addressUrl?.let {
                questionUrl = it
            }
        }
        return questionUrl
    }

    /**
     * The error view overlays the page until an error-free page finish or a successful list load
     * hides it.
     */
    private fun handleLoadPageError() {
        interactive_question_activity_error_view.visibility = View.VISIBLE
        interactive_question_activity_error_view.setErrorType(BaseErrorView.ErrorType.Error)
    }

    private fun handleLoadPageFinished(isReceivedError: Boolean) {
        if (!isReceivedError) {
            interactive_question_activity_error_view.visibility = View.GONE
        }
    }

    /**
     * Handles the four controls registered in initWidgetListener; other ids do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.interactive_question_activity_iv_refresh -> {
                processRefreshClick()
            }

            R.id.interactive_question_activity_iv_back -> {
                processBackClick()
            }

            R.id.interactive_question_activity_tv_question_list -> {
                processQuestionListClick()
            }

            R.id.interactive_question_activity_tv_next -> {
                processNextQuestionClick()
            }
        }
    }

    /**
     * The duration is integer division, so partial seconds are dropped before the event is
     * committed and the activity finishes.
     */
    private fun processBackClick() {
        val uploadHubbleStatistical = UploadHubbleStatistical.getInstance()
        uploadHubbleStatistical.put(
            "course_quiz_time",
            ((System.currentTimeMillis() - mEnterTime) / 1000).toString()
        )
            .commit(this, "5509396638623744")
        finish()
    }

    /**
     * The click event is recorded even when the guard returns.
     */
    private fun processNextQuestionClick() {
        HubbleStatisticsUtils.onEvent(this, "5509405830375424")
        if (mCurrentQuestionIndex >= mQuestionList.size) {
            return
        }
        // The index is incremented inside the log argument, so removing this log call would stop
        // the index advancing. Example: size 3, index 1 becomes 2, the next button hides and the
        // third question loads.
        GTHomeworkLog.log("点击下一题，题目下标：%d", ++mCurrentQuestionIndex)
        updateNextVisible(mCurrentQuestionIndex != mQuestionList.size - 1)
        loadWebUrl()
    }

    /**
     * Does nothing while finishing or while a list dialog is already showing. The dialog is shown
     * before it gets its data, and picking an item dismisses it and jumps straight to that
     * position.
     */
    private fun processQuestionListClick() {
        GTHomeworkLog.log("题目列表点击")
        HubbleStatisticsUtils.onEvent(this, "5509402997647360")

        if (isFinishing) {
            return
        }
        if (mListDialog?.isShowing == true) return
        mListDialog = InteractiveQuestionListDialog(this)
        val window = mListDialog?.window
        mListDialog?.setFullScreenMode(window!!)
        mListDialog?.show()
        // Marks only the current question as checked. The flags live on the shared items in
        // mQuestionList, so they persist after the dialog closes.
        for (i in 0 until mQuestionList.size) {
            mQuestionList?.get(i)?.let {
                it.checked = i == mCurrentQuestionIndex
            }
        }
        mListDialog?.setData(mQuestionList)
        mListDialog?.setOnItemClickListener(object : InteractiveQuestionListDialog.ItemClickListener {
            override fun onClick(pos: Int) {
                mListDialog?.dismiss()
                mCurrentQuestionIndex = pos
                GTHomeworkLog.log("被点击题目下标：%d", mCurrentQuestionIndex)
                updateNextVisible(mCurrentQuestionIndex != mQuestionList.size - 1)
                loadWebUrl()
            }

        })
    }

    /**
     * Reloads only the current question; the list is not requested again.
     */
    private fun processRefreshClick() {
        HubbleStatisticsUtils.onEvent(this, "5509408327755776")
        loadWebUrl()
    }

    /**
     * Same action as the listener set on the error view in initWidgetListener: a full list reload.
     */
    override fun OnErrorRefresh() {
        loadPageData()
    }

    override fun onResume() {
        super.onResume()
        // Keeps the web view's pause and resume in step with the activity.
        interactive_question_activity_webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        interactive_question_activity_webView?.onPause()
    }

    override fun onDestroy() {
        // Pending bridge messages are removed first, so none runs after destruction. The web view
        // is taken out of its parent before it is destroyed.
        mHandler?.removeCallbacksAndMessages(null)
        val webView = interactive_question_activity_webView
        webView?.let {
            it.clearCache(true)
            val parent = it.getParent()
            if (parent != null) {
                (parent as ViewGroup).removeView(it)
            }
            it.stopLoading()
            it.settings.javaScriptEnabled = false
            it.clearHistory()
            it.removeAllViewsInLayout()
            it.clearView()
            it.removeAllViews()
            it.setWebViewCallbackClient(null)
            it.destroy()
        }
        // Dismisses the dialog if it is still showing and drops the reference.
        mListDialog?.run {
            if (isShowing) {
                dismiss()
            }
            mListDialog = null
        }

        mCurrentQuestionIndex = 0
        super.onDestroy()
    }

    /**
     * Toggles the list, next and refresh controls together; the back button is not affected.
     */
    private fun updateVisibility(visibility: Int) {
        interactive_question_activity_tv_question_list.visibility = visibility
        interactive_question_activity_tv_next.visibility = visibility
        interactive_question_activity_iv_refresh.visibility = visibility
    }

    /**
     * Internal so ActivityMessageHandler can call it; GONE also frees the button's layout space.
     */
    internal fun updateNextVisible(visible: Boolean) {
        interactive_question_activity_tv_next.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 设置全屏模式，并保持屏幕常亮
     */
    private fun setFullScreenMode() {
        // Keeps the screen on while questions are shown. The bar setup then hides the system bars,
        // with dark status bar text.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        mImmersionBar = ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
        mImmersionBar?.init()
    }

    /**
     * 开关开启时，对配置的域名（以逗号分隔）下的url地址，把host替换为 BASE_HOST
     */
    private fun replaceUrlHost(url: String?): String {
        // A null or empty URL becomes an empty string.
        if (url.isNullOrEmpty()) return ""
        val oldHost = "clazz_quiz"
        // The toggle must exist and be allowed; otherwise the URL is returned unchanged.
        val toggle = RockUtils.getSyncToggle(RockToggleName.InteractiveHostReplace)
        if (toggle == null || !toggle.isAllow) {
            Tracker.d(TAG, "互动题替换Url host: 开关关闭").track()
            return url
        }

        // The toggle's "clazz_quiz" parameter holds a comma-separated host list; if it is missing
        // or empty, the URL is returned unchanged.
        val host = if (toggle.getParams()?.get(oldHost)?.isNullOrEmpty() == false) {
            toggle.getParams()?.get(oldHost)
        } else {
            Tracker.d(TAG, "互动题替换Url host: 开关-课堂测验参数为空").track()
            return url
        }
        var newUrlHost = ""
        var oldUrlHost = ""
        // 当前网络请求的url， 是否是interactive host
        val oldUrl = url.substringBefore("?")
        if (!oldUrl.contains("interactive.edu.example")) {
            Tracker.d(TAG, "不是interactive host,不替换").track()
            return url
        }

        val hosts = host?.split(",")

        hosts?.forEach {
            if (oldUrl.contains(it.trim())) {
                oldUrlHost = it.trim()
                newUrlHost = AppConfig.BASE_HOST
                val newUrl = url.replaceFirst(oldUrlHost, newUrlHost, false)
                Tracker.d(
                    TAG,
                    "互动题替换Url host: 识别并替换，oldUrl=${url}, newUrl=${newUrl}"
                ).track()
                return newUrl
            }
        }

        return url
    }

    /**
     * 为互动题链接拼接客户端参数
     */
    private fun getAppendParamsUrl(url: String?): String {
        // A null or empty URL becomes an empty string, with no parameters added.
        if (url.isNullOrEmpty()) return ""
        val loadUrl = StringBuilder(url)
        // 判断URL是否存在问号，如果存在就用&拼接，如果不存在就用?拼接
        loadUrl.run {
            if (url.contains(QUESTION_MARK)) {
                loadUrl.append(ADD_MARK)
            } else {
                loadUrl.append(QUESTION_MARK)
            }
            // Parameters are always added in this order: entryType, client, isNewVersion,
            // deviceVersion, version, p_client, host. Only the host value is URL-encoded; the
            // others are appended as they are.
            append(ENTRY_TYPE_HOMEWORK_CLAZZ_QUIZ).append(ADD_MARK)
                .append(CLIENT_CLAZZ_QUIZ).append(ADD_MARK)
                .append(IS_NEW_VERSION_CLAZZ_QUIZ).append(ADD_MARK)
                .append(DEVICE_VERSION_CLAZZ_QUIZ).append(DeviceUtils.getSDKVersion()).append(ADD_MARK)
                .append(VERSION_CLAZZ_QUIZ).append(Env.getVersion())
                .append(ADD_MARK + P_CLIENT + IAppContext.get().getPClient())
                // host 参数需要进行URL编码
                .append(ADD_MARK + HOST_QUIZ + URLEncoder.encode(AppConfig.BASE_HOST, "UTF-8"))
        }
        return loadUrl.toString()

    }


    /**
     * Js交互对象, 页面所有需要跟APP交互的方法都在这里
     */
    private inner class JsBridge {
        /**
         * 互动题主页面请求加载下一题，不一定有下一题，需要判断
         */
        @JavascriptInterface
        fun loadNextQuestion(content: String?) {
            // Only posts a message; the handler decides whether a next question exists.
            mHandler?.sendEmptyMessage(MESSAGE_LOAD_NEXT_QUESTION)
        }

        /**
         * token过期，给出提示并关闭页面
         */
        @JavascriptInterface
        fun tokenExpired(content: String?) {
            // The handler shows the expiry toast and then finishes the activity.
            mHandler?.sendEmptyMessage(MESSAGE_TOKEN_EXPIRED)
        }

        /**
         * 业务通用消息发送，告知app如何处理
         * 消息类型为 closeWin 时关闭页面
         */
        @JavascriptInterface
        fun send(pageParams: String?) {
            // A null parse result, as Gson gives for null input, returns before anything is
            // reported.
            val jsData = Gson().fromJson(pageParams, JsBridgeTypeData::class.java) ?: return
            // Only the close type ends the page, but every parsed message, close or not, is then
            // reported.
            if (jsData.type == JS_BRIDGE_CLOSE_PAGE) {
                mHandler?.sendEmptyMessage(MESSAGE_CLOSE_PAGE)
                GTHomeworkLog.log("js send close")
            }
            // 上报JS消息
            CommonHubbleStatisticalUtils.uploadJsReachUpload(pageParams, this@InteractiveQuestionActivity)
        }

    }

    /**
     * Created on the main thread, so its messages run there. It holds the activity only weakly, so
     * messages that arrive after the activity is collected are dropped.
     */
    private class ActivityMessageHandler(activity: InteractiveQuestionActivity) : Handler() {
        private val activityRef = WeakReference<InteractiveQuestionActivity>(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() ?: return
            when (msg.what) {
                MESSAGE_LOAD_NEXT_QUESTION -> {//加载下一页
                    // On the last question the request is ignored, which leaves the index and the
                    // next button unchanged.
                    if (activity.mCurrentQuestionIndex == activity.mQuestionList.size - 1) {
                        return
                    }
                    // Does the same as a next click: advance the index, refresh the next button,
                    // load the page.
                    activity.mCurrentQuestionIndex++
                    activity.updateNextVisible(activity.mCurrentQuestionIndex != activity.mQuestionList.size - 1)
                    activity.loadWebUrl()
                }

                MESSAGE_TOKEN_EXPIRED -> {//token过期提示
                    // Shows the token-expired text centered before the activity closes.
                    ToastManager.getInstance()
                        .showToastCenter(activity, activity.getString(R.string.access_web_token_expire))
                    activity.finish()
                }

                // Sent when the page's send call carries the close type.
                MESSAGE_CLOSE_PAGE -> {//退出测验
                    activity.finish()
                }
            }
        }
    }

    companion object {
        const val TAG = "InteractiveQuestion"
        /**
         * Intent extra key that getPageParams reads; callers must use the same key.
         */
        const val EXTRA_CLAZZ_LESSON_NUMBER = "clazzLessonNumber"

        /**
         * Message codes read only by ActivityMessageHandler; they only need to differ from one
         * another.
         */
        private const val MESSAGE_LOAD_NEXT_QUESTION = 0x0E
        private const val MESSAGE_TOKEN_EXPIRED = 0x0F
        private const val MESSAGE_CLOSE_PAGE = 0x10

        // JS交互对象名称
        const val JS_BRIDGE_NAME = "bridge"

        // JS通知APP关闭页面的消息类型
        const val JS_BRIDGE_CLOSE_PAGE = "closeWin"

        // 互动题链接需要拼接的参数
        const val QUESTION_MARK = "?"
        /**
         * Joins query parameters. The fragments below that end in "=" get their value appended in
         * getAppendParamsUrl.
         */
        const val ADD_MARK = "&"
        /**
         * Its value, AppConfig.BASE_HOST, is URL-encoded as UTF-8 when appended.
         */
        const val HOST_QUIZ = "host="
        const val CLIENT_CLAZZ_QUIZ = "client=android"
        const val IS_NEW_VERSION_CLAZZ_QUIZ = "isNewVersion=1"
        const val DEVICE_VERSION_CLAZZ_QUIZ = "deviceVersion="
        const val VERSION_CLAZZ_QUIZ = "version="
        const val ENTRY_TYPE_HOMEWORK_CLAZZ_QUIZ = "entryType=homeworkClazzQuiz"
        /**
         * Followed by IAppContext's getPClient value, appended without encoding.
         */
        const val P_CLIENT = "p_client="

    }
}
