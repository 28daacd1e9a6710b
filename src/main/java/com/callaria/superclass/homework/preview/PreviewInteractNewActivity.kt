/*
 * Shows interactive preview questions from the launching intent one page at a time in a
 * full-screen Tencent SDK WebView, with previous, next and refresh buttons. onCreate reads the
 * extras and builds the views. loadPageData then Base64-decodes every question URL, rewrites it
 * through InteractQuestionUrlUtils and loads the page at mQuestionIndex. The page reports back
 * through the JavaScript object named bridge, and a finish message on the last question closes the
 * screen after a delay. An index outside the list opens a countdown dialog whose Timer thread
 * posts ticks to PreviewHandler on the main thread; onDestroy tears down the dialog, timer,
 * pending messages and WebView.
 */
package com.callaria.superclass.homework.preview

import android.annotation.SuppressLint
import android.app.Dialog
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
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.BuglyUtil
import com.callaria.superclass.base.utils.WebUtils
import com.callaria.superclass.common.bean.JsBridgeTypeData
import com.callaria.superclass.common.util.CommonHubbleStatisticalUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.utils.HomeworkTrackerUtils
import com.callaria.superclass.homework.preview.bean.PreviewInteractQuestion
import com.callaria.superclass.homework.preview.utils.InteractQuestionUrlUtils
import com.callaria.superclass.homework.preview.utils.PreviewGTLog
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.DialogUtils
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
import java.util.Timer
import java.util.TimerTask

@Route(path = "/preview/PreviewInteractNewActivity")
class PreviewInteractNewActivity : BaseActivity() {
    companion object {
        private const val MESSAGE_NEXT_QUESTION = 11
        private const val MESSAGE_QUESTION_FINISH = 21
        private const val MESSAGE_COUNT_DOWN = 31
        private const val MESSAGE_JUMP_TO_RESULT = 41
        /**
         * Compared with the type field of JSON sent by the page through PreviewJsBridge.send.
         */
        private const val QUESTION_FINISH_DIALOG = "previewHomeworkFinish"

        /**
         * Kept in the companion object, so it is shared by all instances and overwritten by each
         * onCreate.
         */
        private var ENTER_TIME = 0L
        const val JS_BRIDGE_NAME = "bridge"
    }

    private lateinit var mImmersionBar: ImmersionBar
    private lateinit var mWebView: WebView
    private lateinit var mBackBtn: ImageView
    private lateinit var mDefaultError: DefaultErrorView

    private var questionType: Int = 0

    private var isDefaultUrl = false

    private var chromeClient: WebChromeClient? = null

    private lateinit var clazzLessonNumber: String         //上课编号
    private lateinit var videoUrl: String //视频地址
    private lateinit var clazzNumber: String          //班级id
    private lateinit var courseNumber: String           //课程编号
    private lateinit var previewNumber: String         //预习ID
    private lateinit var subClazzNumber : String       //子班级id
    /**
     * Reset in onPageStarted, set in onReceivedError and read in onPageFinished, so a page that
     * failed keeps its error view after loading ends.
     */
    private var isReceivedError = false //是否产生错误

    private lateinit var mInteractQuestionList: ArrayList<PreviewInteractQuestion>
    /**
     * Refers to the same list as mInteractQuestionList once loadPageData has decoded its URLs;
     * while it is null, loadInteractQuestion and updatePreQuestionBtn do nothing.
     */
    private var mQuestions: List<PreviewInteractQuestion>? = null
    /**
     * Starts from the question_index extra; the previous and next buttons move it by one.
     */
    private var mQuestionIndex = 0

    private var mHandler: PreviewHandler? = null

    private lateinit var mPreQuestionBtn: TextView
    private lateinit var mNextQuestionBtn: TextView
    private lateinit var mReportBtn: TextView
    private lateinit var mRefreshBtn: ImageView

    private lateinit var mPreviewView: View
    private lateinit var mCountDownTv: TextView

    private var mCountDialog: Dialog? = null
    private var mTimer: Timer? = null
    /**
     * Decremented by 1000 on the main thread for each tick and compared with 0 on the timer
     * thread.
     */
    private var mCurrentTime: Long? = null
    private val mCountDownTime = 5000L
    private val refreshTime = 1000L         //刷新时间
    private val delayTime = 2000L           //延时时间

    private var mCountDownMsg: String? = null
    private var isLoadUrlFinish = false

    private var hasQuestion = true

    /**
     * Created in onCreate, so its default constructor binds it to the main looper. The weak
     * reference keeps queued messages from holding the activity, and a collected activity makes
     * handleMessage return early.
     */
    private class PreviewHandler(activity: PreviewInteractNewActivity) : Handler() {
        private val activityRef = WeakReference<PreviewInteractNewActivity>(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get() ?: return
            when (msg.what) {
                MESSAGE_QUESTION_FINISH -> {
                    activity.delayFinish()
                }
                MESSAGE_COUNT_DOWN -> {
                    // Each tick removes one refreshTime: 5000 becomes 4000, then 3000, down to 0.
                    activity.mCurrentTime = activity.mCurrentTime?.minus(activity.refreshTime)
                    if (activity.hasQuestion) {
                        activity.mCountDownMsg?.let {
                            // The remaining milliseconds are shown as whole seconds, e.g. 3000 /
                            // 1000 = 3.
                            activity.mCountDownTv.text = String.format(it, activity.mCurrentTime?.div(activity.refreshTime))
                        }
                    } else {
                        activity.mCountDownTv.text = "本次没有预习题目，马上跳转到视频播放页"
                    }
                }
                MESSAGE_JUMP_TO_RESULT -> {
                    // Only closes the dialog; the activity stays open.
                    activity.mCountDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Finishes two seconds after the bridge reports the last question done; onDestroy clears this
     * callback if the screen closes first.
     */
    fun delayFinish() {
        mHandler?.postDelayed({
            finish()
        }, delayTime)
    }

    /**
     * setFullScreenMode runs before setContentView. initView must run before initWindow and
     * loadPageData, which use the WebView and error view it assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        ENTER_TIME = System.currentTimeMillis()
        setFullScreenMode()
        setContentView(R.layout.activity_preview_interact)
        initData()
        initView()
        initWindow()

        loadPageData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCountDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            mCountDialog = null
        }
        mTimer?.let {
            it.cancel()
            mTimer = null
        }
        // Drops queued countdown ticks and the delayed finish, so they never touch views after
        // destruction.
        mHandler?.removeCallbacksAndMessages(null)
        mWebView.run {
            clearCache(true)
            // The WebView is detached from its parent before destroy is called.
            parent?.let {
                (it as ViewGroup).removeView(mWebView)
            }
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        mWebView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mWebView.onResume()
    }

    /**
     * Missing string extras become empty strings and missing numbers 0, so every lateinit string
     * is assigned here.
     */
    private fun initData() {

        clazzLessonNumber= intent.getStringExtra("clazz_lesson_number") ?: ""
        previewNumber =  intent.getStringExtra("preview_number") ?: ""
        subClazzNumber = intent.getStringExtra("sub_clazz_number") ?: ""
        videoUrl = intent.getStringExtra("video_url") ?: ""

        clazzNumber = intent.getStringExtra("clazz_number") ?: ""
        courseNumber = intent.getStringExtra("course_number") ?: ""

        mQuestionIndex = intent.getIntExtra("question_index", 0)
        questionType = intent.getIntExtra("question_type", 0)
        isDefaultUrl = intent.getBooleanExtra("is_default_url",false)

        // A missing list becomes empty; index 0 is then out of range and loadInteractQuestion
        // shows the countdown dialog.
        mInteractQuestionList = intent.getParcelableArrayListExtra("question_list")
            ?: arrayListOf()

        mHandler = PreviewHandler(this)
    }

    /**
     * Restarts the countdown at 5000 ms each time the dialog is shown.
     */
    private fun initTimer() {
        mCurrentTime = mCountDownTime
       // Cancels an earlier timer so repeated dialogs never run two countdowns at once.
       if(mTimer!=null){
           mTimer?.cancel()
           mTimer=null
       }
        mTimer = Timer()
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                // With ticks every second, the count reaches 0 after about five ticks and the next
                // tick dismisses the dialog.
                if (mCurrentTime == 0L) {
                    mTimer?.cancel()
                    mHandler?.sendEmptyMessage(MESSAGE_JUMP_TO_RESULT)
                } else {
                    mHandler?.sendEmptyMessage(MESSAGE_COUNT_DOWN)
                }
            }
        }, 1000, refreshTime)
    }


    private fun initView() {
        mWebView = findViewById(R.id.preview_interact_webview)
        mBackBtn = findViewById(R.id.preview_interact_back_btn)
        mBackBtn.setOnClickListener {
            finish()
        }

        // Refresh reloads the current question; loadWebUrl turns a load of the same URL into a
        // reload.
        mRefreshBtn = findViewById(R.id.preview_interact_refresh)
        mRefreshBtn.setOnClickListener {
            //刷新按钮
            loadInteractQuestion(mQuestionIndex)
        }

        mPreQuestionBtn = findViewById(R.id.preview_interact_pre_tv)
        mPreQuestionBtn.setOnClickListener {
            // updatePreQuestionBtn hides this button at index 0, so the UI does not step below the
            // first question.
            mQuestionIndex--
            updatePreQuestionBtn()
            loadInteractQuestion(mQuestionIndex)
        }

        mNextQuestionBtn = findViewById(R.id.preview_interact_next_tv)
        mNextQuestionBtn.setOnClickListener {
            // The next button is hidden on the last question.
            mQuestionIndex++
            updatePreQuestionBtn()
            loadInteractQuestion(mQuestionIndex)
        }

        mReportBtn = findViewById(R.id.preview_interact_report_tv)
        mReportBtn.visibility= View.GONE
        // mQuestions is still null here, so this only logs; loadPageData updates the buttons
        // again.
        updatePreQuestionBtn()

        mDefaultError = findViewById(R.id.preview_interactive_question_error)
        // Retrying reruns the full page setup, including the loading overlay.
        mDefaultError.setErrorListener {
            mDefaultError.setErrorType(BaseErrorView.ErrorType.Loading)
            mDefaultError.visibility = View.VISIBLE
            loadPageData()
        }

        mPreviewView = findViewById(R.id.preview_interact_preview)

        initWebViewSettings()
        initWebViewClient()

    }

    private fun initWebViewClient() {
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                handleLoadPageFinished(isReceivedError)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                isReceivedError = false
            }

            // Shows the error overlay immediately; the flag stops the later onPageFinished from
            // hiding it.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                isReceivedError = true
                handleLoadPageError()
            }

            override fun shouldInterceptRequest(webView: WebView, s: String): WebResourceResponse? {
                return super.shouldInterceptRequest(webView, s)
            }

            // Returning true stops the WebView's default handling. http and https links load in
            // this same WebView, and links with other schemes are dropped.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url)
                }

                return true
            }
        }

        chromeClient = object : WebChromeClient() {
            // Non-empty alerts become a native single-button dialog while the activity is alive;
            // empty ones fall back to the default.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                if (!TextUtils.isEmpty(message) && !isFinishing) {
                    DialogUtils.dialogSigleButtonMessage(this@PreviewInteractNewActivity, message, " ", null)
                    // Confirmed at once, so the page's alert call returns while the native dialog
                    // is still shown.
                    result.confirm()

                    return true
                }

                return super.onJsAlert(view, url, message, result)
            }

            // 页面标题不做处理
            override fun onReceivedTitle(view: WebView, title: String) {
            }

            override fun onProgressChanged(webView: WebView, i: Int) {
                // At 100% the overlay hides only while it is in the Loading state, so an Error
                // state set by onReceivedError stays visible.
                if (i == 100) {
                    isLoadUrlFinish = true
                    if (mDefaultError.getErrorType() == BaseErrorView.ErrorType.Loading) {
                        mDefaultError.setVisibility(View.GONE)
                    }
                }

                super.onProgressChanged(webView, i)
            }
        }

        mWebView.webChromeClient = chromeClient
        mWebView.settings.domStorageEnabled = true
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewSettings() {
        val webSetting = mWebView.settings

        webSetting.javaScriptEnabled = true

        // LOAD_NO_CACHE fetches every page from the network instead of the HTTP cache.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE

        webSetting.useWideViewPort = true

        webSetting.loadWithOverviewMode = true

        //设置不能访问文件
        webSetting.allowFileAccess = false
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

        webSetting.setSupportMultipleWindows(false)
        webSetting.setAppCacheEnabled(true)

        // 开启 DOM storage API 功能
        webSetting.domStorageEnabled = true

        //启用地理定位
        webSetting.setGeolocationEnabled(true)

        webSetting.setAppCacheMaxSize(Long.MAX_VALUE)

        //客户端缓存路径
        webSetting.setAppCachePath(this.getDir("appcache", 0).path)
        // getDir with mode 0 returns a private app directory, created if needed; app cache,
        // databases and geolocation each get their own.
        webSetting.setDatabasePath(this.getDir("databases", 0).path)

        //定位使用
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).path)
        webSetting.pluginState = WebSettings.PluginState.ON_DEMAND

        //UA字符串后追加应用附加信息
        val userAgentString: String = webSetting.getUserAgentString()
        webSetting.setUserAgentString(userAgentString + WebUtils.getUserAgentAppendix(false))
    }

    private fun initWindow() {
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // A failure to set the hardware layer is reported to BuglyUtil and the screen carries on.
        try {
            // 加速 WebView Gpu
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } catch (e: Exception) {
            BuglyUtil.postError(e)
        }
    }

    private fun jumpToResult() {
        // Time spent since onCreate, e.g. entering at 10000 and calling at 70000 uploads 60000 ms.
        val time = System.currentTimeMillis() - ENTER_TIME
        PreviewHubbleHelper.uploadAnswerQuestionTime(this, time, PreviewHubbleHelper.QUESTION_TYPE_INTERACTIVE,clazzLessonNumber,clazzNumber,subClazzNumber,courseNumber)
    }

    /**
     * Loads the question at questionIndex, or opens the countdown dialog when the index is outside
     * the list.
     */
    private fun loadInteractQuestion(questionIndex: Int) {
        mQuestions?.let {
            // With 3 questions only indexes 0 to 2 load; 3 or -1 lead to the dialog.
            if (questionIndex >= it.size || questionIndex < 0) {
                if (mDefaultError.errorType == BaseErrorView.ErrorType.Loading) {
                    mDefaultError.visibility = View.GONE
                }
                mCountDownMsg = "预习被老师收走了"
                PreviewGTLog.log("互动题题目不存在")
                showTimerDownDialog()
            } else {
                // Every caller passes mQuestionIndex, so the entry logged and tracked here is the
                // one loaded below.
                PreviewGTLog.log("当前互动题题目id:%s", it[mQuestionIndex]?.number ?: "")
                val url = it[mQuestionIndex]?.questionUrl ?: ""
                HomeworkTrackerUtils.previewInteractiveQuestionUrl(url)

                // A null question or null URL loads nothing and leaves the current page.
                it[questionIndex]?.run {
                    questionUrl?.let {
                        loadWebUrl(it)
                    }
                }
            }
        }
    }

    /**
     * Shows the loading overlay, registers the bridge and decodes URLs before mQuestions is set
     * and the first question loads.
     */
    private fun loadPageData() {
        mDefaultError.setVisibility(View.VISIBLE)
        mDefaultError.setErrorType(BaseErrorView.ErrorType.Loading)

        val jsBridge = PreviewJsBridge()
        // Registered under the same name as JS_BRIDGE_NAME; the page calls send on this object.
        mWebView.addJavascriptInterface(jsBridge, "bridge")
        mWebView.stopLoading()

        if (mInteractQuestionList.isNotEmpty()) {
            for (i in 0 until mInteractQuestionList.size) {
                if (mInteractQuestionList[i]?.questionUrl!=null) {
                    //Base64解析URL
                    try {
                        PreviewGTLog.log("解析前的URL：" + mInteractQuestionList[i]?.questionUrl)
                        // Base64.decode throws on input that is not valid Base64; the catch keeps
                        // the encoded URL and reports the error.
                        val originUrl = String(Base64.decode(mInteractQuestionList[i]?.questionUrl, Base64.DEFAULT))
                        PreviewGTLog.log("解析后的URL：$originUrl")

                        mInteractQuestionList[i]?.also {
                            // The host is replaced first, then the class and sub-class numbers are
                            // appended as parameters.
                            it.questionUrl = InteractQuestionUrlUtils.getAppendParamsUrl(InteractQuestionUrlUtils.replaceUrlHost(originUrl),clazzNumber,subClazzNumber)
                        }
                    } catch (exception: Exception) {
                        PreviewGTLog.log("解析URL异常")
                        BuglyUtil.postError(exception)
                    }
                }
            }
        }

        mQuestions = mInteractQuestionList
        updatePreQuestionBtn()

        loadInteractQuestion(mQuestionIndex)
    }

    /**
     * Reloads when the WebView already shows this URL, because loading it again would not refresh
     * the page.
     */
    private fun loadWebUrl(url: String) {
        MyLogger.e("url", url)
        if (mWebView.getUrl() == url) {
            mWebView.reload()
        } else {
            mWebView.loadUrl(url)
        }
    }

    private fun setFullScreenMode() {
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Hides the system bars with dark status bar text; FLAG_KEEP_SCREEN_ON keeps the screen
        // awake while the page is open.
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true).fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR)
        mImmersionBar.init()
    }

    /**
     * JavaScript calls into this class can come off the main thread, so view work is handed to
     * mHandler.
     */
    private inner class PreviewJsBridge {
        @JavascriptInterface
        fun send(jsonStr: String?) {
            MyLogger.e(jsonStr)
            // Gson returns null for null input, which skips both the finish check and the
            // statistics upload.
            val jsBridge = Gson().fromJson(jsonStr, JsBridgeTypeData::class.java)
            if (jsBridge != null) {
                mQuestions?.let {
                    // For 4 questions, the finish type only counts when mQuestionIndex is 3.
                    if ((it.isNotEmpty() && mQuestionIndex == it.size - 1) &&
                        QUESTION_FINISH_DIALOG == jsBridge.type
                    ) {
                        mHandler?.sendEmptyMessage(MESSAGE_QUESTION_FINISH)
                    }
                }
                // Every non-null message is uploaded, whatever its type.
                CommonHubbleStatisticalUtils.uploadJsReachUpload(jsonStr, this@PreviewInteractNewActivity)
            }
        }
    }

    /**
     * Builds the 193 x 95 dp countdown dialog on first use and reuses it afterwards; each call
     * shows it and restarts the timer.
     */
    private fun showTimerDownDialog() {
        if (mCountDialog == null) {
            mCountDialog = Dialog(this, R.style.Dialog)
            val view = LayoutInflater.from(this).inflate(R.layout.view_count_down_dialog, null)
            mCountDownTv = view.findViewById(R.id.count_down_tv)
            mCountDialog?.let {
                it.setContentView(view)

                val layoutParams: WindowManager.LayoutParams? = it.window?.getAttributes()
                layoutParams?.width = DisplayUtils.dpToPx(this, 193)
                layoutParams?.height = DisplayUtils.dpToPx(this, 95)
                it.window?.setAttributes(layoutParams)

                // Touching outside does not close it; it waits for the countdown to reach 0.
                it.setCanceledOnTouchOutside(false)
            }
        }

        // Returns only when the activity is both finishing and destroyed.
        if (isFinishing && isDestroyed) {
            return
        }

        mCountDialog?.show()

        if (hasQuestion) {
            mCountDownMsg?.let {
                // Starts the text at 5000 / 1000 = 5 seconds, before the first tick after one
                // second.
                mCountDownTv.text = String.format(it, mCountDownTime / refreshTime)
            }
        } else {
            mCountDownTv.text = "本次预习没有题目哦,马上跳转到视频播放页"
        }

        initTimer()
    }

    /**
     * Switches the shared overlay from Loading to Error; its retry listener reruns loadPageData.
     */
    private fun handleLoadPageError() {
        mDefaultError.setVisibility(View.VISIBLE)
        mDefaultError.setErrorType(BaseErrorView.ErrorType.Error)
    }

    private fun handleLoadPageFinished(error: Boolean) {  // 加载webview成功
        if (!error) {
            // Only hides the overlay; an earlier error keeps it visible until a retry.
            mDefaultError.setVisibility(View.GONE)
        }
    }

    /**
     * Sets button visibility from mQuestionIndex. With 3 questions, index 0 shows only next, index
     * 1 shows both and index 2 shows only previous. A single question hides both.
     */
    private fun updatePreQuestionBtn() {
        PreviewGTLog.log("当前互动题题目下标:%d", mQuestionIndex)

        mQuestions?.let {
            val size = it.size
            if (size == 1) {
                mPreQuestionBtn.visibility = View.GONE
                mNextQuestionBtn.visibility = View.GONE
            } else {
                if (mQuestionIndex == 0) {
                    mPreQuestionBtn.visibility = View.GONE
                } else {
                    mPreQuestionBtn.visibility = View.VISIBLE
                }

                if (it.isNotEmpty() && mQuestionIndex == it.size - 1) {
                    mNextQuestionBtn.visibility = View.GONE
                    // The report button stays hidden in every branch.
                    mReportBtn.visibility = View.GONE
                } else {
                    mNextQuestionBtn.visibility = View.VISIBLE
                    mReportBtn.visibility = View.GONE
                }
            }
        }
    }
}
