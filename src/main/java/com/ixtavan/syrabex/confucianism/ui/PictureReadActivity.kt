/*
 * Shows one picture book from a downloaded course package, either as a page loaded into a web view
 * or as a native question view. onCreate reads a PictureModel from the intent and loads the course
 * resource from cache or disk. It then takes the first session of the first phase and picks a
 * path: a static book builds a native view through the question factory; a dynamic book loads
 * index.html into either the plain BaseWebView, bridged by ReadWebViewJs, or the CWCocosWebView,
 * driven by the native API adapter. Completion signals arrive from the JS bridge, EventBus, the
 * Cocos callback and the question listener, and they all end in showReadResultView. That method
 * shows an overlay and sends reports off the main thread.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.app.BackendEnv
import com.ixtavan.common_library.ext.isNotFastFastDoubleClick
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.cocos.adapter.LanteLorNativeApiAdapter
import com.ixtavan.syrabex.cocos.adapter.LanteLorNativeCallback
import com.ixtavan.syrabex.confucianism.bean.PictureModel
import com.ixtavan.syrabex.confucianism.config.constant.Constants
import com.ixtavan.syrabex.confucianism.databinding.ActivityPictureReadBinding
import com.ixtavan.syrabex.confucianism.databinding.IncludePictureReadResultViewBinding
import com.ixtavan.syrabex.confucianism.utils.LottiePlayUtils
import com.ixtavan.syrabex.confucianism.viewmodel.PictureReadViewModel
import com.ixtavan.syrabex.course.data.PhaseInfo
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.manager.CourseResourceV3
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.LottiePlayListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.BaseJsBridge
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.question.view.QLantelorPictureView
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.user.UserConstants
import com.valravia.lantelor.study.ui.cocos.CWCocosWebView
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * Implements the bridge, question and session callbacks so one activity can host either kind of
 * book. Most of the listener overrides at the bottom are fixed defaults, so a hosted question view
 * runs without course reporting.
 */
class PictureReadActivity : BaseActivity(), WebViewBridgeListener, QuestionListener,
    ISessionAction {
    companion object {
        const val TAG = "PictureReadActivity"

        const val progress_delay_time = 15L
        const val multiple = 1000L;

        // 资源包各阶段的进度占比
        const val download_percent_for_loading = 20.0
        /**
         * The three shares add up to 100 (20 + 70 + 10).
         */
        const val download_percent_for_picture = 70.0
        const val download_percent_for_resource = 10.0

        const val RESOURCE_PATH = "/picture"

        const val IS_TRIAL_READ = "isTrialRead"
    }

    /**
     * Set first in onCreate; every view lookup below goes through it, so any access before
     * setContentView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPictureReadBinding
    lateinit var resultBinding: IncludePictureReadResultViewBinding
    /**
     * Created with the activity; its callback is installed only when the Cocos path runs
     * initWebView(CWCocosWebView).
     */
    private val cocosNativeApiAdapter = LanteLorNativeApiAdapter()

    /**
     * Stays null until parsePictureModel fills it from the course cache or by parsing the package
     * on disk.
     */
    private var resource: CourseResourceV3? = null

    /**
     * The default instance is replaced by phaseInfoList[0].sessionList[0] in parsePictureModel.
     * Its id and type are then used in URLs, bridge parameters and reports.
     */
    private var currentSession = Session()
    /**
     * Never reassigned in this class; the same instance is passed to the question view and
     * returned by getNextQuestionV3.
     */
    private var currentQuestion = Question()
    /**
     * Keeps its default values when the intent has no "pictureModel" extra, and those defaults
     * then supply the resource key.
     */
    private var mPictureModel = PictureModel()

    private var questionList: List<BaseRegulation.RLanteLorPictureStage> = ArrayList()

    // 绘本分段信息
    private val phaseInfoList = mutableListOf<PhaseInfo>()

    // 当前问题 view
    private var currentQuestionView: BaseQuestionView? = null
    /**
     * Set by parsePictureModel. It selects the native question path in initData and the view
     * rebuild in goStartScene.
     */
    private var isStaticPicture = false

    // lantelor 绘本
    var isLanteLorPicture = false

    /**
     * True only between onResume and onPause.
     */
    private var isResumed = false

    /**
     * Built with its constructor in onCreate, so each activity instance gets its own view model
     * object.
     */
    private lateinit var mViewModel: PictureReadViewModel

    // 资源文件路径
    private var dirUrl = ""

    /**
     * Both web views come from the layout. loadReadWebView makes exactly one of them visible, and
     * onDestroy tears down both.
     */
    lateinit var readWebView: BaseWebView
    lateinit var lantelorReadWebView: CWCocosWebView

    // 返回按钮
    private lateinit var commonBack: ImageView

    // 当前所在的场景，例如 开始页： start ； 首页： main
    private var currentScene = "start"

    /**
     * Order matters: the binding and cached views must exist before initData, because the load
     * path uses them. If loading fails, the activity finishes before initListener runs, so no
     * click handlers are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPictureReadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        resultBinding = binding.readResultView
        readWebView = binding.readWebView
        lantelorReadWebView = binding.lantelorReadWebView
        mViewModel = PictureReadViewModel()
        commonBack = binding.commonBack

        // Unregistered in onDestroy. finish() in the failure branch still leads to onDestroy, so
        // registration and removal stay paired.
        EventBus.getDefault().register(this@PictureReadActivity)
        // Must come before initData, because parsePictureModel reads mPictureModel.resourceKey.
        parseIntent()

        if (!initData()) {
            XLog.d(TAG, "资源文件准备出错， 退出")
            finish()
            return
        }

        initListener()
    }

    /**
     * Returns false only when parsePictureModel fails. Otherwise it starts either the static
     * native view, synchronously, or the web view load, which continues on a coroutine.
     */
    private fun initData(): Boolean {
        XLog.d(TAG, "资源包已经下载")
        if (!parsePictureModel()) {
            return false
        }

        if (isStaticPicture) {//静态绘本
            initStaticPickbookData()
            starStaticPicbook()
            return true
        } 

        // 绘本加载
        XLog.d(TAG, "绘本包已经下载")
        loadReadWebView()

        return true
    }

    // 注册静态绘本的题型
    fun initStaticPickbookData() {
      // Maps both type ids 201 and -6 to the same view and stage classes in the factory singleton.
      // This must happen before createQuestionView(-6) looks the type up.
      QuestionFactroyJava.getInstance().register(
            201, QLantelorPictureView::class.java,
            BaseRegulation.RLanteLorPictureStage::class.java
        )

        //绘本主体
        QuestionFactroyJava.getInstance().register(
            -6, QLantelorPictureView::class.java,
            BaseRegulation.RLanteLorPictureStage::class.java
        )
    }

    /**
     * Each call builds a fresh view of type -6 and then attaches it; goStartScene calls it again
     * to restart a static book.
     */
    fun starStaticPicbook() {
        createQuestionView(-6)
        addQuestionView(0L)
    }

    /**
     * Wires the new view in a fixed order: intent, coroutine scope and this activity as listener,
     * all before initWithSessionAndQuestionV3, so callbacks such as onQuestionFinished reach this
     * activity. If the factory returns null, each later step is skipped by the safe calls.
     */
    fun createQuestionView(forceToCreateType: Int) {
        currentQuestionView = QuestionFactroyJava.getInstance()
            .getBaseQuestionView(this, forceToCreateType)
        currentQuestionView?.setIntent(intent)

        currentQuestionView?.setActLifecycleScope(lifecycleScope)
        currentQuestionView?.setQuestionListener(this)
        currentQuestionView?.initWithSessionAndQuestionV3(currentSession, currentQuestion)
    }

    /**
     * Resolves the package in two steps, cache first and file second. The first session of the
     * first phase then decides the mode. A picture-book session whose picbookType is exactly
     * "lantelor" sets dirUrl and isLanteLorPicture. A static session only sets isStaticPicture and
     * leaves dirUrl empty. Any other type, or no phases, returns false.
     */
    private fun parsePictureModel(): Boolean {
        val resourceKey = mPictureModel.resourceKey

        XLog.d(TAG, "parsePictureModel is called $resourceKey")
        resource = CourseManagerV3.getCourseFromCache(resourceKey)
        XLog.d(TAG, "resource $resource ")
        if (resource == null) {
            XLog.d(TAG, "从文件加载 :$resourceKey")
            val pictureResourcePath = CourseManagerV3.getCoursePath(resourceKey)
            XLog.d(TAG, "从文件加载 coursePath :$pictureResourcePath")
            try {
                // A null path from getCoursePath makes !! throw a NullPointerException. The catch
                // below handles that the same way as a broken package: it clears the package info
                // and returns false.
                resource = CourseResourceV3(pictureResourcePath!!)
            } catch (e: Exception) {
                XLog.d(TAG, "从文件加载 文件有问题: ${e.message}" + " 尝试清除资源包信息")
                CourseManagerV3.cleanCourseSilently(resourceKey)
                return false
            }
            XLog.d(TAG, "从文件加载 courseResource:$resource")
            // Caching the parsed package lets a later open skip the file parse.
            CourseManagerV3.addCache(resourceKey, resource!!)
        }

        // 设置 phaseInfoList
        phaseInfoList.addAll(resource!!.courseModel.phases)

        XLog.d(TAG, "courseInfoList $phaseInfoList ")
        if (phaseInfoList.isNotEmpty()) {
            XLog.d(TAG, "currentSession.sessionType $currentSession" + ".sessionType")
            // Assumes the first phase has at least one session; an empty sessionList throws
            // IndexOutOfBoundsException here, which this method does not catch.
            currentSession = phaseInfoList[0].sessionList[0]
            if (currentSession.sessionType == Constants.SESSION_TYPE_PICTURE_BOOK) {// 动态绘本
                // 内容路径
                dirUrl = ResourceManager.getResourceFileAbsolutePath(
                    currentSession.sessionBody.resourcePackage
                )
                // The comparison is exact and case-sensitive; any other value, including null,
                // uses the plain web view.
                isLanteLorPicture = currentSession.sessionBody.picbookType == "lantelor"
            } else if (currentSession.sessionType == Constants.SESSION_TYPE_STATIC_PICBOOK) {
                isStaticPicture = true
                XLog.d(TAG, "进入静态绘本")
            } else {
                XLog.d(TAG, "未知session")
                return false
            }
        } else {
            XLog.d(TAG, "phaseList is empty")
            return false
        }

        return true
    }

    // 网页调用 finish 后播放结束动效，并在稍后重新显示阅读 webView
    private fun donteractiveLottie() {
        if (isNotFastFastDoubleClick(binding.interactiveLottieAnimationView)) {
            XLog.d(
                TAG,
                "imageAssetsFolderName：" + "picture/picture_draw_finish/images"
            )
            XLog.d(
                TAG,
                "jsonPath："  + "picture/picture_draw_finish/picture_draw_finish.json"
            )
            LottiePlayUtils.playLottieAnim(
                binding.interactiveLottieAnimationView,
                "picture/picture_draw_finish/picture_draw_finish.json",
                "picture/picture_draw_finish/images"
            )
            // A repeat count of 0 plays the animation once, so onAnimationEnd fires and the
            // listener below can remove itself.
            binding.interactiveLottieAnimationView.repeatCount  = 0

            MediaUtil.playMp3(
                "voice/picture_draw_finish.mp3",
                1
            )

            // Brings back the web view that dispatchNativeEvent hid. The timer is independent of
            // the animation's own end callback.
            Handler(Looper.getMainLooper()).postDelayed({
                readWebView.visibility = View.VISIBLE
            }, 1800)

            binding.interactiveLottieAnimationView.addAnimatorListener(object :
                Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    XLog.d(TAG, "onAnimationRepeat")
                }

                override fun onAnimationEnd(animation: Animator) {
                    XLog.d(TAG, "onAnimationEnd")
                    binding.interactiveLottieAnimationView.visibility = View.GONE
                    // Removing itself keeps listeners from piling up when later finish calls each
                    // add a new one.
                    binding.interactiveLottieAnimationView.removeAnimatorListener(this)
                }

                override fun onAnimationCancel(animation: Animator) {
                    XLog.d(TAG, "onAnimationCancel")
                }

                override fun onAnimationStart(animation: Animator) {
                    XLog.d(TAG, "onAnimationStart")
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }


    /**
     * Releases audio and the native question view (which may be null on the web path), then tears
     * down both web views, and finally unregisters from EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        MediaUtil.releasePlayer()

        currentQuestionView?.onActivityDestroy()

        removeWebView()
        readWebView.release()
        readWebView.destroy()

        EventBus.getDefault().unregister(this)
        XLog.d(TAG, "onDestroy finished")
    }

    private fun removeWebView() {
        // Detaching from the layout first means the view is no longer attached when it is blanked
        // and destroyed.
        binding.root.removeView(lantelorReadWebView)
        lantelorReadWebView.loadUrl("about:blank")
        lantelorReadWebView.stopLoading()
        lantelorReadWebView.clearFormData()
        lantelorReadWebView.clearMatches()
        lantelorReadWebView.clearSslPreferences()
        lantelorReadWebView.clearDisappearingChildren()
        lantelorReadWebView.clearHistory()
        lantelorReadWebView.clearAnimation()
        lantelorReadWebView.removeAllViews()
        lantelorReadWebView.freeMemory()
        lantelorReadWebView.destroy()
    }

    /**
     * Receives the event posted by finishReadingPictureBook and openNativePage. With EventBus's
     * default posting mode it runs on the JavaScript bridge thread, which is why
     * showReadResultView moves the view change onto the UI thread.
     */
    @Subscribe
    fun handleReadFinish(event: ReadFinishEvent) {
        XLog.d(TAG, "handleReadFinish:${event.picBookId}")
        showReadResultView()
    }

    /**
     * Acts only when the plain web view is visible. It sends {"eventName":"refreshIsRecite"} into
     * the page through streamlineWebView, which posts to the view's thread.
     */
    @Subscribe
    fun handleReciteFinish(event: ReciteFinishEvent) {
        XLog.d(TAG, "handleReciteFinish:${event.picBookId}")
        if (readWebView.visibility == View.VISIBLE) {
            val jsonObject = JSONObject()
            jsonObject.put("eventName", "refreshIsRecite")
            val dispatchNativeEvent = DispatchNativeEvent(jsonObject.toString(), 1)
            streamlineWebView(dispatchNativeEvent.data, readWebView)
        }
    }

    /**
     * The back button defers to judgeScene. The result overlay swallows touches, so the book
     * behind it cannot be used. "Again" restarts the book under the overlay, and "home" closes the
     * activity.
     */
    private fun initListener() {
        // 返回按钮按当前场景处理
        commonBack.setOnClickListenerWithEffect {
            judgeScene()
        }
        binding.readResultView.readResultView.setOnTouchListener { _, _ ->
            XLog.d(TAG, "蒙层触摸事件拦截")
            // Returning true consumes every touch that reaches the overlay.
            true
        }
        resultBinding.againTextView.setOnClickListenerWithEffect {
            // 回到开始页
            goStartScene()
            // The overlay is hidden 700 ms later, so the restart is already under way beneath it
            // when it disappears.
            resultBinding.againTextView.postDelayed(object : Runnable {
                override fun run() {
                    binding.readResultView.readResultView.visibility = View.GONE
                }
            }, 700)
        }
        resultBinding.goHomeTextView.setOnClickListenerWithEffect {
            finish()
        }
    }

    /**
     * Can be called from the bridge thread, EventBus, the Cocos callback or question listener
     * callbacks. The overlay change therefore goes through runOnUiThread. Every call launches a
     * new set of reports, so two completion signals send the reports twice.
     */
    private fun showReadResultView() {
        runOnUiThread {
            binding.readResultView.readResultView.visibility = View.VISIBLE
        }
        // Runs on IO inside lifecycleScope, so the work is cancelled when the activity is
        // destroyed. The three requests run one after another, and an exception thrown in the
        // block stops the remaining ones and is only logged.
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "showReadResultView error: ${throwable.message}")
        }) {
                    val response1 = ExceptionUtil.catchBusinessException(
                        mViewModel.reportPictureReadFinished(
                            currentSession.sessionId,
                            currentSession.sessionType,
                            101
                        )
                    )
                    ExceptionUtil.catchBusinessException(
                        mViewModel.learnReport(
                            mPictureModel.picBookId,
                            101
                        )
                    )
                    XLog.d(TAG, "reportPictureReadFinished ${response1.data}")

                    val response = ExceptionUtil.catchBusinessException(
                        mViewModel.getPictureFinishCount()
                    )
                    XLog.d(
                        TAG,
                        "getPictureFinishCount ${response.data}"
                    )
                    // The main-thread switch only logs; none of the response data reaches the UI.
                    withContext(Dispatchers.Main) {
                        XLog.d(TAG, "pictureFinishCount ${response.data}")
                    }

            }
    }

    /**
     * Resets whichever view is in use: the plain page through its window.startScence('start')
     * function, the Cocos view through restart, and a static book by building a new question view.
     * It does not change currentScene; that changes only when the page calls loadScene.
     */
    private fun goStartScene() {
        XLog.d(TAG, "需要调用js方法 startScence")
        if (readWebView.visibility == View.VISIBLE) {
            readWebView.evaluateJavascript("window.startScence('start')", null)
        }
        if(lantelorReadWebView.visibility == View.VISIBLE) {
            lantelorReadWebView.restart()
        }

        if (isStaticPicture) {
            starStaticPicbook()
        }
    }


    /**
     * Matches by substring, and "start" is tested first. For example, "main" restarts the book,
     * while "start", "result" or a name containing both closes the activity. The initial value is
     * "start", so back closes the activity until the page reports another scene.
     */
    private fun judgeScene() {
        XLog.d(TAG, "currentScene:$currentScene")
        if (currentScene.contains("start")) {
            XLog.d(TAG, "start Scene")
            finish()
        } else if (currentScene.contains("main")) {
            XLog.d(TAG, "main Scene")
            goStartScene()
        } else {
            XLog.d(TAG, "other Scene")
            finish()
        }
    }

    /**
     * Wraps the name as {"eventName": name} and sends it to the plain web view only.
     */
    private fun webViewEvent(eventName: String) {
        val jsonObject = JSONObject()
        jsonObject.put("eventName", eventName)
        val dispatchNativeEvent = DispatchNativeEvent(jsonObject.toString(), 1)
        streamlineWebView(dispatchNativeEvent.data, readWebView)
    }

    /**
     * Posts to the view's thread because evaluateJavascript must run there. The string is parsed
     * into a JSONObject, whose text is inlined as a JS object literal, for example
     * window.dispatchNativeEvent({"eventName":"refreshIsRecite"}). A string that is not JSON
     * throws JSONException inside the posted runnable.
     */
    private fun streamlineWebView(param: String, mWebView: BaseWebView?) {
        mWebView?.post {
            val dataObject = JSONObject(param)
            mWebView?.evaluateJavascript("window.dispatchNativeEvent($dataObject)", null)
        }
    }


    /**
     * A missing extra leaves the default model; an extra of another Serializable type makes the
     * cast throw ClassCastException.
     */
    private fun parseIntent() {
        intent?.getSerializableExtra("pictureModel")?.let {
            mPictureModel = it as PictureModel
            XLog.d(TAG, "mPictureModel:${mPictureModel}")
        }
    }

    private fun initWebView(readWebView: WebView) {
        readWebView.settings.javaScriptEnabled = true
        readWebView.settings.allowFileAccess = true
        readWebView.settings.allowFileAccessFromFileURLs = true
        readWebView.settings.allowUniversalAccessFromFileURLs = true
        readWebView.isVerticalScrollBarEnabled = false
        readWebView.isHorizontalScrollBarEnabled = false
        //支持调试，从谷歌浏览器输入：chrome://inspect/#devices 可以看到WebView的调试信息
        WebView.setWebContentsDebuggingEnabled(true)
        readWebView.webChromeClient = createWebChromeClient()
        readWebView.webViewClient = createWebViewClient()
        readWebView.settings.defaultTextEncodingName = "UTF-8" //设置解码格式
        readWebView.settings.useWideViewPort = false
        readWebView.settings.domStorageEnabled = true
        readWebView.settings.setGeolocationEnabled(true)
        readWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        readWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        readWebView.settings.javaScriptEnabled = true

        readWebView.settings.userAgentString += " pc}"
        readWebView.settings.mediaPlaybackRequiresUserGesture = false
        readWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val readWebViewJs = ReadWebViewJs(readWebView)
        XLog.d(TAG, "ReadWebViewJs():$readWebViewJs")
        // The page reaches the bridge methods through this global name, for example
        // syrabex.finish().
        readWebView.addJavascriptInterface(readWebViewJs, "syrabex")
    }

    /**
     * The back button stays hidden while the Cocos book runs; the adapter's onStop shows it again
     * and opens the result overlay. onStart restarts the view, and exit closes the activity. The
     * callback is set on the adapter before the adapter is handed to the view.
     */
    private fun initWebView(readWebView: CWCocosWebView) {
        commonBack.visibility = View.GONE
        cocosNativeApiAdapter.setLanteLorNativeCallBack(object : LanteLorNativeCallback {
            override fun onStart() {
                XLog.d(TAG, "onStart")
                commonBack.visibility = View.GONE
                readWebView.restart()
            }

            override fun onStop() {
                XLog.d(TAG, "onStop")
                commonBack.visibility = View.VISIBLE
                showReadResultView()
            }

            override fun onSceneScore( index:Int, score: Int, callback: () -> Unit) {
                XLog.d(TAG, "onSceneScore")
            }

            override fun exit() {
                XLog.d(TAG, "exit")
                finish()
            }
        })
        readWebView.setNativeApi(cocosNativeApiAdapter)
        readWebView.settings?.let {
            it.javaScriptEnabled = true
        }
        readWebView.settings.allowFileAccess = true
        readWebView.settings.allowFileAccessFromFileURLs = true
        readWebView.settings.allowUniversalAccessFromFileURLs = true
        readWebView.isVerticalScrollBarEnabled = false
        readWebView.isHorizontalScrollBarEnabled = false
        //支持调试，从谷歌浏览器输入：chrome://inspect/#devices 可以看到WebView的调试信息
        WebView.setWebContentsDebuggingEnabled(true)

    }

    /**
     * Only onJsAlert changes behaviour. It confirms the alert at once and returns true, so no
     * dialog appears and the page's alert() returns immediately with the message only logged.
     */
    private fun createWebChromeClient(): WebChromeClient =
        object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap? {
                //返回该视频的默认缩略图
                return null
            }

            override fun onReceivedTouchIconUrl(view: WebView, url: String, precomposed: Boolean) {
                //如果网页有安排好的触摸图标，这是回调提供使用的url
                super.onReceivedTouchIconUrl(view, url, precomposed)
            }

            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                //通知应用程序，在WebView中显示JavaScript的警告消息
                XLog.d(TAG, "onJsAlert${message}")
                result?.confirm()
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                //监听进度
            }
        }


    /**
     * Adds no navigation handling, so page loads follow the default client behaviour.
     */
    private fun createWebViewClient(): WebViewClient =
        object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                //WebView开始加载网页时回调
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                //WebView完成加载网页时回调
                super.onPageFinished(view, url)
            }
        }

    /**
     * Builds the entry path from dirUrl. A plain package uses dirUrl/web-mobile/index.html, and a
     * lantelor one uses dirUrl/index.html. It then adds the book and user values as query
     * parameters, shows the matching view and configures it, and hands the path and URL to the
     * view model on IO.
     */
    private fun loadReadWebView() {
        XLog.d(TAG, "loadReadWebView")
        XLog.d(TAG, "isLanteLorPic : $isLanteLorPicture")
        val pictureResourceFileDirPath: String
        if (!isLanteLorPicture) {
            pictureResourceFileDirPath = "$dirUrl/web-mobile/"
        } else {
            pictureResourceFileDirPath = "$dirUrl${File.separator}"
        }
        val indexHtmlFilePaht = "${pictureResourceFileDirPath}index.html"
        XLog.d(TAG, "fileUrl: $indexHtmlFilePaht")
        // Only the characters that would end or split a query value are escaped; other text,
        // Chinese included, is kept as it is.
        val queryValue = { value: String? ->
            value?.replace("%", "%25")?.replace("&", "%26")?.replace("#", "%23")?.replace("+", "%2B")
        }
        // Only the two book names pass through queryValue; the other values are inserted as they
        // are. For example, "50% & more" becomes "50%25 %26 more", because % is replaced first so
        // the escapes added afterwards are not escaped again. A null name prints as the text
        // "null".
        val baseUrl =
            "file://${indexHtmlFilePaht}" +
                    "?appVersion=1.23.10" +
                    "&isRead=${mPictureModel.hasRead}" +
                    "&isRecite=${mPictureModel.hasRecite}" +
                    "&uid=${UserConstants.userInfo.uid}" +
                    "&sessionId=${currentSession.sessionId}" +
                    "&envHost=https://read.example" +
                    "&sharePicBookId=${mPictureModel.picBookId}" +
                    "&picBookEnName=${queryValue(mPictureModel.bookEnName)}" +
                    "&picBookName=${queryValue(mPictureModel.bookName)}" +
                    "&appScene=0"
        XLog.d(TAG, "baseUrl: $baseUrl")

        // Exactly one view is made visible; goStartScene and handleReciteFinish later use
        // visibility to tell which one is active.
        if (isLanteLorPicture) {
            lantelorReadWebView.visibility = View.VISIBLE
            readWebView.visibility = View.GONE
            initWebView(lantelorReadWebView)
        } else {
            readWebView.visibility = View.VISIBLE
            lantelorReadWebView.visibility = View.GONE
            initWebView(readWebView)
        }
        // Any exception from the request is only logged; the activity stays open with the chosen
        // view visible.
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "loadReadWebView error: ${throwable.message}")
        }) {
            mViewModel.loadReadWebViewRequest(indexHtmlFilePaht, this@PictureReadActivity, baseUrl)
        }

    }


    /**
     * Installed only on the plain web view under the name syrabex. The page calls these methods on
     * a background bridge thread, so anything touching views goes through runOnUiThread or
     * webView.post.
     */
    inner class ReadWebViewJs(
        private val webView: WebView
    ) : BaseJsBridge() {

        @JavascriptInterface
        fun loadFinished() {
            XLog.d("BaseJsBridge", "loadFinished is called")
        }

        @JavascriptInterface
        fun heartBeat() {
            XLog.d("BaseJsBridge", "heart beat")
            // The activity's heartBeat override is empty, so this call and the one in gameOver
            // only log.
            this@PictureReadActivity.heartBeat(true)
        }

        @JavascriptInterface
        public fun reportPage(data: String) {
            XLog.d("PictureBookBridge", "reportPage:${data}")
        }

        @JavascriptInterface
        public fun endShowPictureBook() {
            XLog.d("PictureBookBridge", "endShowPictureBook: ")
            // endShowPictureBook and pictureReadEnd both open the result overlay, and each call
            // sends the completion reports again.
            this@PictureReadActivity.showReadResultView()
        }

        @JavascriptInterface
        public fun pictureReadEnd() {
            XLog.d("PictureBookBridge", "pictureReadEnd")
            this@PictureReadActivity.showReadResultView()
        }

        @JavascriptInterface
        public fun loadJsFinished(fuction: String) {
            // The page passes the name of its own function, and it is called with the uid, session
            // id, API host and autoSkip = true. For example, "init" becomes init({"uid":…,
            // "sessionId":…, "envHost":…, "autoSkip":true}).
            webView?.post {
                val jsonParams = JSONObject().also {
                    it.put("uid", UserConstants.userInfo.uid)
                    it.put("sessionId", currentSession.sessionId)
                    it.put("envHost", BackendEnv.instance.apiUrl)
                    it.put("autoSkip", true)
                }
                XLog.d("PictureBookBridge", "jsonParams: $jsonParams")
                // The name is inserted as it is, so it must be a callable expression in the page.
                val jsFunction = "$fuction($jsonParams)"
                XLog.d("PictureBookBridge", "loadJsFinished: $jsFunction")
                webView?.evaluateJavascript(jsFunction) {
                    XLog.d("PicTureBook", "onReceiveValue: $it")
                }
            }
        }


        @JavascriptInterface
        fun gameOver(data: String) {
            this@PictureReadActivity.heartBeat(false)
            XLog.d("BaseJsBridge", "gameOver called")
        }

        @JavascriptInterface
        fun getBundle(data: String) {
            XLog.d("BaseJsBridge", "getBundle called")
            XLog.d("BaseJsBridge", "getBundle:$data")
        }

        @JavascriptInterface
        fun markLearningProgress(currentPage: Int) {
            XLog.d("BaseJsBridge", "markLearningProgress")
            XLog.d("BaseJsBridge", "动态绘本学习进度 currentPage :$currentPage")
        }

        @JavascriptInterface
        fun showAssistanceMask() {
            XLog.d("BaseJsBridge", "showAssistanceMask")
            this@PictureReadActivity.runOnUiThread {
            }
        }


        @JavascriptInterface
        fun loadScene(data: String) {
            XLog.d("BaseJsBridge", "loadScene：$data")
            // Written on the bridge thread and read by judgeScene when back is pressed on the main
            // thread.
            currentScene = data
        }


        @JavascriptInterface
        fun showReadingVoucherAlert(data: String) {
            XLog.d("BaseJsBridge", "showReadingVoucherAlert:$data")
        }

        @JavascriptInterface
        fun finishReadingPictureBook() {
            XLog.d("BaseJsBridge", "finishReadingPictureBook")
            // 通知阅读完成，弹出学习完成界面
            EventBus.getDefault().post(ReadFinishEvent(mPictureModel.picBookId))
        }

        /**
         * Posts the same ReadFinishEvent as finishReadingPictureBook, so it also opens the result
         * overlay.
         */
        @JavascriptInterface
        fun openNativePage() {
            XLog.d("BaseJsBridge", "openNativePage")
            // 通知阅读完成，弹出学习完成界面
            EventBus.getDefault().post(ReadFinishEvent(mPictureModel.picBookId))
        }

        @JavascriptInterface
        fun savePaintImage(data: String) {
            XLog.d("BaseJsBridge", "savePaintImage：$data")
        }

        /**
         * Hides the plain web view and tags the event with channel 1 when this bridge belongs to
         * it, otherwise with channel 0. The hidden view comes back through the delayed show in
         * donteractiveLottie.
         */
        @JavascriptInterface
        fun dispatchNativeEvent(data: String) {
            XLog.d("BaseJsBridge", "dispatchNativeEvent:$data")
            var channel = 0
            if (webView == readWebView) {
                this@PictureReadActivity.runOnUiThread {
                    readWebView.visibility = View.GONE
                }
                channel = 1
            }
            EventBus.getDefault().post(DispatchNativeEvent(data, channel))

        }

        @JavascriptInterface
        fun startWebView(url: String, params: String?) {
            XLog.d("BaseJsBridge", "startWebView:$url")
            XLog.d("BaseJsBridge", "startWebView:$params")
        }

        /**
         * A finish from the page plays the end animation and sound; it does not close the
         * activity.
         */
        @JavascriptInterface
        public fun finish() {
            XLog.d("BaseJsBridge", "finish")
            this@PictureReadActivity.runOnUiThread {
                donteractiveLottie()
            }
        }
    }


    /**
     * From here to questionReport the session hooks return null, 0 or a new CourseInfoDto, or do
     * nothing.
     */
    override fun getReporter(): LiveCourseReporter? {
        return null
    }

    override fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String) {
    }

    override fun findPackageInfoById(id: Int): LiveCourseOfflineInteractDto? {
        return null
    }

    override fun getCourseInfoDto(): CourseInfoDto {
        return CourseInfoDto()
    }

    override fun getCourseId(): Int {
        return 0
    }

    override fun heartBeat(isHearting: Boolean) {
    }

    override fun needCountDown(countDownTime: Long) {
    }

    override fun getRecoveryMode(): Int {
        return 0
    }

    override fun getFileOpusId(): Int {
        return 0
    }

    override fun questionReport(
        sessionId: Int,
        uid: String?,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        xmlTojsonResult: String?,
        audioFileName: String,
        requestId: String?,
        score: Int,
        learnDuration: Long,
        voiceInfo: List<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?
    ) {
    }

    /**
     * Shows the result overlay (its visibility change is posted to the UI thread), then releases
     * and detaches the question view.
     */
    override fun onQuestionFinished(qId: Int, qType: Int, star: Int, data: Any?) {
        showReadResultView()
        removeQuestionView()
    }

    /**
     * Returns the same question every time.
     */
    override fun getNextQuestionV3(id: Int): Question? {
        return currentQuestion
    }

    override fun setRootViewBgWithColor(color: Int) {
        binding.questionContainer.setBackgroundColor(color)
    }

    override fun setRootViewBg(resId: Int) {
        binding.questionContainer.setBackgroundResource(resId)
    }

    override fun setRootViewBg(drawable: Drawable) {
    }

    /**
     * Stops current audio first, then takes the same result-and-remove path as onQuestionFinished.
     */
    override fun showMagicStoneLottie(
        selectErrorNumber: Int,
        voiceResult: String,
        voiceUrl: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        needChangeMagicStoneLottie: Boolean,
        withBackground: Boolean,
        voiceInfo: List<VoiceInfoForReport>,
        statModel: QuestionStatModel?
    ) {
        MediaUtil.releasePlayer()
        showReadResultView()
        removeQuestionView()
    }

    override fun setLastTempBackgroundV3(question: Question, needAnim: Boolean) {
    }

    /**
     * The parent check keeps an already attached view from being added again, which addView would
     * reject with IllegalStateException. The container background is cleared to transparent as the
     * view is attached.
     */
    override fun addQuestionView(delay: Long) {
        if (currentQuestionView?.parent == null) {
            XLog.d(TAG, "addQuestionView -> ")
            currentQuestionView?.setBackgroundColor(Color.TRANSPARENT)
            binding.questionContainer.addView(currentQuestionView)
            setRootViewBgWithColor(Color.TRANSPARENT)
            currentQuestionView?.onAdd(1, 1, 0)
        }
    }

    /**
     * After this, currentQuestionView is null, so createQuestionView has to run before the next
     * addQuestionView.
     */
    override fun removeQuestionView() {
        XLog.d("PhaseActivity", "question container : ${binding.questionContainer.childCount}")
        currentQuestionView?.releaseQuestion()
        binding.questionContainer.removeAllViews()
        currentQuestionView = null
    }

    /**
     * This and the overrides below are empty or return false.
     */
    override fun needBackBtn(need: Boolean) {
    }

    override fun onQuestionStart(question: Question, session: Session) {
    }

    override fun onQuestionStart() {

    }

    override suspend fun showTransferAnim() {

    }

    override fun needStatusImmersive(): Boolean {
        return false
    }

    override fun back() {
    }

    /**
     * This two-argument overload is separate from createQuestionView(Int), which the static book
     * path uses.
     */
    override fun createQuestionView(hasSurprise: Boolean, forceToCreateType: Int) {

    }

    override fun showLottieTransition(animType: Int) {
    }

    override fun selectRightPlayLottie(position: Rect, listener: LottiePlayListener) {
    }

    override fun slientVideo(mute: Boolean) {
    }
}
