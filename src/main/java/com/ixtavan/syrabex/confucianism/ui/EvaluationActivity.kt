/*
 * Hosts a full-screen WebView page that runs a spoken follow-reading evaluation and passes speech
 * recognition results back to it. onCreate reads the page path from the intent, takes a pooled
 * WebView, registers a JavaScript bridge, then starts a local HTTP server on an IO coroutine and
 * loads the index HTML from local storage under a base URL built from that path. When the page
 * calls followSpeech, the JSON parameters are checked, a fresh requestId is stamped and the
 * recognizer is started. Recognizer callbacks are dropped unless they carry the current requestId
 * and the activity is resumed; otherwise they are serialized as FollowSpeechResult and passed to
 * window.callbackMap.followSpeech on the UI thread. onPause and onResume report visibility to the
 * page, and onDestroy releases the WebView, cancels recognition and stops the server.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.confucianism.config.constant.SilentWaitConfig
import com.ixtavan.syrabex.confucianism.config.constant.castToIAiSpeechDurationInfo
import com.ixtavan.syrabex.confucianism.databinding.ActivityEvaluationBinding
import com.ixtavan.syrabex.course.question.view.livecourse.EvaluateResult
import com.ixtavan.syrabex.course.question.view.livecourse.FollowSpeechResult
import com.ixtavan.syrabex.course.server.CocosHttpServer
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionManager
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.utils.EvaluationWebViewJs
import com.ixtavan.syrabex.course.utils.dto.WebViewJSIJumpPageDto
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.syrabex.course.webview.CommonWebViewActivityJumpHelper
import com.ixtavan.syrabex.course.webview.CustomWebChromeClient
import com.ixtavan.syrabex.course.webview.WebViewPool
import com.ixtavan.user.UserConstants
import com.google.gson.Gson
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Opened by this route path; the intent must carry a non-empty "baseUrl" and may carry
 * "course_table_id".
 */
@Route(path = "/mdUi/EvaluationActivity")
class EvaluationActivity : AppCompatActivity(), ILiveCourseRecognizeListener {


    companion object {
        const val TAG = "EvaluationActivity"
    }

    /**
     * Course table id from the intent, 0 when the extra is absent; it goes into both the audio
     * file name and every requestId.
     */
    var cTableId = 0


    /**
     * Path or query text appended to the local index.html location to form the page's base URL; if
     * it is empty, onCreate finishes.
     */
    var baseUrl: String = ""
    /**
     * Overwritten by each followSpeech call, so a new request replaces the previous request's
     * choice.
     */
    private var needIntermediateResult = false
    lateinit var webView: BaseWebView
    /**
     * Null until the IO coroutine creates it, again if start threw, and after onDestroy.
     */
    private var server: CocosHttpServer? = null
    private lateinit var binding: ActivityEvaluationBinding

    private val loadBaseUrl: String
        get() = "file://${indexUrl}${baseUrl}"

    private val indexUrl: String
        get() = "${ResFilePathConstants.webQuestionRootPath}gx_web_question${File.separator}spineTopic-pages/index.html"

    /**
     * One file per course table and user, so every evaluation in that table reuses it; for
     * example, table 12 and user 34 give "12_34_detect.pcm" under the evaluation root.
     */
    private val audioPath: String get() = "${ResFilePathConstants.evaluationRootPath}${cTableId}_${UserConstants.getUserInfo().userId}_detect.pcm"

    /**
     * Id of the latest followSpeech request, empty before the first one; callbacks bearing any
     * other id are ignored, so starting a new request discards late results of the earlier one.
     */
    private var requestId = ""

    /**
     * Built on first access, which may be the cancel call in onDestroy if the page never started a
     * request.
     */
    private val recognizeActionManager: LiveCourseRecognizeActionManager by lazy {
        LiveCourseRecognizeActionManager(this).apply {
            // Forwards callbacks through a weak reference so the manager does not keep the activity alive
            setRecognizeListener(object : ILiveCourseRecognizeListener {
                // Once the activity has been collected, every forwarded callback becomes a no-op.
                private val act = WeakReference<ILiveCourseRecognizeListener>(this@EvaluationActivity)

                override fun onSuccess(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
                    act.get()?.onSuccess(recognizeEntity)
                }

                override fun onRecognizing(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
                    act.get()?.onRecognizing(recognizeEntity)
                }

                override fun onError(
                    errorCode: Int,
                    errorMsg: String,
                    recognizeEntity: LiveCourseRecognizeActionDataEntity
                ) {
                    act.get()?.onError(errorCode, errorMsg, recognizeEntity)
                }

                override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
                    act.get()?.onSilent(recognizeEntity)
                }
            })
        }
    }

    /**
     * True from onResume to onPause; results arriving while false are dropped, not queued.
     */
    private var isShowing = true

    /**
     * Checks run in order: blank input, then totalDuration, then answer. The first failure sends a
     * final result (resultType 1, code -1) and returns without starting recognition.
     */
    private fun followSpeech(params: String) {
        val gson = Gson()
        if (params.isBlank()) {
            sendResult(FollowSpeechResult(resultType = 1, code = -1, errorMsg = "入参不能是空字符串"))
            return
        }
        val paramsJO = JSONObject(params)
        // optLong yields 0 for a missing or non-numeric key, so a missing totalDuration fails the
        // same check as 0 or a negative value.
        val totalDuration = paramsJO.optLong("totalDuration")
        if (totalDuration <= 0) {
            sendResult(FollowSpeechResult(resultType = 1, code = -1, errorMsg = "totalDuration 必须为大于0的整数"))
            return
        }
        val answer = paramsJO.optString("answer")
        if (answer.isBlank()) {
            sendResult(FollowSpeechResult(resultType = 1, code = -1, errorMsg = "answer 必须为非空字符串"))
            return
        }
        val waitConfigStr = paramsJO.optString("silentWaitConfig")
        // optString returns "" for a missing key and Gson returns null for empty input, so the
        // default SilentWaitConfig is then used.
        val waitConfig = gson.fromJson(waitConfigStr, SilentWaitConfig::class.java)
        val waitInfo = (waitConfig ?: SilentWaitConfig()).castToIAiSpeechDurationInfo()

        // threshold defaults to 0 and language to 1; a language of 2 later makes the recognized
        // words join with spaces.
        val threshold = paramsJO.optInt("threshold", 0)
        var lang = paramsJO.optInt("language", 1)

        // Only the value 1 turns on forwarding; onRecognizing decides whether to pass the
        // intermediate results on.
        needIntermediateResult = paramsJO.optInt("enableIntermediateResult", 0) == 1

        val evaluationTaskName = "live_course_recognize_action_evaluator_follow_task"
        // The id is renewed before starting, so callbacks still coming from an earlier request
        // fail the id checks in the listener methods.
        requestId = createRequestId()

        // The answer with punctuation removed is the single keyword and is also passed as the
        // expected answer.
        val keyWords = listOf(answer.removePunctuation())
        // detectorDuration is totalDuration multiplied by 1000, e.g. 5 becomes 5000.
        val model = AudioDetectorInfoModel(
            requestId = requestId,
            evaluationAudioPath = audioPath,
            evalLang = lang,
            evaluatorTaskKey = evaluationTaskName,
            audioAnswer = keyWords[0],
            evaluateThreshold = threshold,
            detectorDuration = totalDuration * 1000,
            config = waitInfo
        )
        recognizeActionManager.startRecognizeAudio(model)
    }

    /**
     * Only stops the recognizer; this method itself sends no result to the page.
     */
    private fun cancelEval() {
        recognizeActionManager.cancel()
    }


    /**
     * Joins userId, table id and the current millisecond, e.g. user 34, table 12 at 1000 gives
     * "34_12_evaluation_1000"; two calls in the same millisecond give equal ids.
     */
    private fun createRequestId(): String {
        return "${UserConstants.getUserInfo().userId}_${cTableId}_evaluation_${System.currentTimeMillis()}"
    }

    private fun loadEvaluationPage() {
        // Swallows any exception not caught below, such as one from reading the index file, so the
        // coroutine ends without loading the page or finishing.
        val uiHandler = CoroutineExceptionHandler { _, _ -> }
        lifecycleScope.launch(Dispatchers.IO + uiHandler) {
            try {
                // A start failure is logged and leaves server null, but page loading still goes
                // on.
                server =
                    CocosHttpServer(port = 30686, File(ResFilePathConstants.webQuestionRootPath))
                server?.start()
            } catch (e: java.lang.Exception) {
                XLog.d(TAG, "initWebView CocosHttpServer error : ${e.message}")
                XLog.d(TAG, "initWebView CocosHttpServer error : ${e.stackTraceToString()}")
                server = null
            }
            // The HTML is read as text and loaded as data; a null result leads to the error
            // branch.
            val index = FileUtils.readExternal(indexUrl)

            withContext(Dispatchers.Main) {
                XLog.d(TAG, "start load url")
                if (index != null) {
                    val url = loadBaseUrl
                    // isPad is appended with "&" if the URL already has a query, else with "?",
                    // e.g. "index.html?id=5" becomes "index.html?id=5&isPad=…".
                    webView.loadDataWithBaseURL(
                        if (url.contains("?")) {
                            "${url}&isPad=${RouterPath.IS_PAD}"
                        } else {
                            "${url}?isPad=${RouterPath.IS_PAD}"
                        },
                        index,
                        "text/html",
                        "UTF-8",
                        null
                    )
                } else {
                    XLog.d(TAG, "index is null")
                    // Runs on the main dispatcher, so the toast and finish happen on the UI
                    // thread.
                    showError("找不到测评页面")
                    finish()
                }
            }
        }
    }

    /**
     * The JSON is embedded as a literal in the script and stringified again in JavaScript, so the
     * page callback receives a string. The call is posted to the UI thread because WebView methods
     * must run there, while bridge and recognizer callbacks may arrive on other threads.
     */
    private fun sendResult(result: FollowSpeechResult) {
        val gson = Gson()
        val resultString = gson.toJson(result)
        XLog.d(TAG, "send result: $resultString")
        ThreadUtils.runOnUiThreadImmediately {
            webView.evaluateJavascript("window.callbackMap.followSpeech(JSON.stringify(${resultString}))", null)
        }
    }

    /**
     * Hides the status and navigation bars with sticky immersive mode and lays content out beneath
     * them.
     */
    private fun setupFullscreen() {
        val flags = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        window.decorView.systemUiVisibility = flags
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Assigns the lateinit field that loadEvaluationPage and sendResult use later, so this
        // must run first.
        webView = WebViewPool.getInstance().getWebView(this, null)
        webView.setBackgroundColor(color(com.ixtavan.common_library.R.color.white))
        // Only adds logging of console messages and load progress on top of the base client.
        webView.webChromeClient = object : CustomWebChromeClient(null) {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                XLog.d(
                    TAG,
                    "consoleMessage ${consoleMessage?.messageLevel()} ${consoleMessage?.message()}"
                )
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                XLog.d(TAG, "newProgress: $newProgress")
            }
        }
        // The WebView comes from a pool, so any "syrabex" interface left from an earlier use is
        // removed before adding this one.
        webView.removeJavascriptInterface("syrabex")
        val listener = object : EvaluationWebViewJs.EvaluationWebViewJSListener {
            override fun followSpeech(params: String) {
                XLog.d(TAG, "followSpeech")
                this@EvaluationActivity.followSpeech(params)
            }

            override fun cancelSpeech(params: String) {
                XLog.d(TAG, "cancelSpeech")
                cancelEval()
            }

            // The report page opens only for jumpType "3" with a URL containing the report path;
            // closing is checked separately, so isCloseCurPage true finishes the activity even
            // when no report opens.
            override fun jumpPage(jumpPage: WebViewJSIJumpPageDto?) {
                if (jumpPage == null) {
                    return
                }
                if (jumpPage.jumpType == "3"
                    && jumpPage.h5Url.contains("/studyReport/evaluationReport")
                ) {
                    CommonWebViewActivityJumpHelper.jumpEvaluationReport(jumpPage.h5Url)
                }

                if (jumpPage.isCloseCurPage == true) {
                    finish()
                }
            }
        }
        // The bridge receives the activity through a weak reference and routes page calls to the
        // listener above.
        webView.addJavascriptInterface(EvaluationWebViewJs(WeakReference(this), listener), "syrabex")

        // Inserted at index 0 with MATCH_PARENT (-1) size, so it fills the layout behind the other
        // children.
        binding.root.addView(webView, 0, ConstraintLayout.LayoutParams(-1, -1))
    }

    private fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Finishes directly, without giving the page or the superclass a chance to handle back.
     */
    override fun onBackPressed() {
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupFullscreen()

        binding = ActivityEvaluationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes "", which stops setup before the WebView or the server is
        // created.
        baseUrl = intent.getStringExtra("baseUrl") ?: ""
        if (baseUrl.isEmpty()) {
            Toast.makeText(this, "评测链接无效", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // setupWebView must come before loadEvaluationPage, because the coroutine's main-thread
        // block uses webView.
        cTableId = intent.getIntExtra("course_table_id", 0)
        setupWebView()
        loadEvaluationPage()
    }


    override fun onDestroy() {
        // The guard is needed because onCreate can finish before setupWebView when baseUrl is
        // empty.
        if (::webView.isInitialized) {
            webView.release()
        }
        recognizeActionManager.cancel()
        server?.stop()
        server = null
        super.onDestroy()
    }

    /**
     * Sends the recognizer's error code and message as a final result, carrying only the
     * recognizer's evaluateRequestId.
     */
    override fun onError(
        errorCode: Int,
        errorMsg: String,
        recognizeEntity: LiveCourseRecognizeActionDataEntity
    ) {
        if (recognizeEntity.requestId != requestId) {
            return
        }
        if (!isShowing) {
            return
        }
        sendResult(
            FollowSpeechResult(
                resultType = 1,
                result = EvaluateResult(
                    requestId = recognizeEntity.evaluateRequestId
                ),
                code = errorCode,
                errorMsg = errorMsg
            )
        )
    }

    /**
     * Tells the page '2' while hidden; onResume sends '1'. The guard covers an onCreate that
     * finished early.
     */
    override fun onPause() {
        super.onPause()
        isShowing = false
        if (::webView.isInitialized) {
            webView.evaluateJavascript("window.callbackMap.appDisplayState('2')", null)
        }
    }

    /**
     * Intermediate results go out as resultType 0 with text and word details but no score or audio
     * paths. An evalLang of 2 joins words with spaces, so ["good","day"] gives "good day"; any
     * other value joins without a separator.
     */
    override fun onRecognizing(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        if (recognizeEntity.requestId != requestId) {
            return
        }
        if (!isShowing) {
            return
        }

        if (!needIntermediateResult) {
            return
        }

        val list = recognizeEntity.result.evaluatorResultDetail
        val text = if (recognizeEntity.evalLang == 2) {
            list.joinToString(" ") { it.word }
        } else {
            list.joinToString("") { it.word }
        }

        val result = EvaluateResult(
            identifiedText = text,
            isSilent = recognizeEntity.speechTime == 0L,
            wordInfos = list
        )

        sendResult(
            FollowSpeechResult(
                resultType = 0,
                result = result,
            )
        )
    }

    override fun onResume() {
        super.onResume()
        isShowing = true
        if (::webView.isInitialized) {
            webView.evaluateJavascript("window.callbackMap.appDisplayState('1')", null)
        }
    }

    /**
     * Sends a final silent result with code 0 and the audio paths. It is also reached from
     * onSuccess, where the same checks pass again.
     */
    override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        if (recognizeEntity.requestId != requestId) {
            return
        }
        if (!isShowing) {
            return
        }

        sendResult(
            FollowSpeechResult(
                resultType = 1,
                result = EvaluateResult(
                    isSilent = true,
                    audioLocalPath = recognizeEntity.evaluationAudioPath,
                    audioNetPath = recognizeEntity.evaluatorResultUrl,
                    requestId = recognizeEntity.evaluateRequestId
                ),
                code = 0
            )
        )
    }

    /**
     * A result with no word details and zero speechTime is reported as silence. Otherwise overAll
     * fills both overall and pronunciationScore.
     */
    override fun onSuccess(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        if (recognizeEntity.requestId != requestId) {
            return
        }
        if (!isShowing) {
            return
        }

        val details = recognizeEntity.result.evaluatorResultDetail
        if (details.isEmpty() && recognizeEntity.speechTime == 0L) {
            onSilent(recognizeEntity)
            return
        }

        val list = recognizeEntity.result.evaluatorResultDetail
        val text = if (recognizeEntity.evalLang == 2) {
            list.joinToString(" ") { it.word }
        } else {
            list.joinToString("") { it.word }
        }

        val result = EvaluateResult(
            identifiedText = text,
            isSilent = false,
            overall = recognizeEntity.result.overAll,
            pronunciationScore = recognizeEntity.result.overAll,
            wordInfos = list,
            audioLocalPath = recognizeEntity.evaluationAudioPath,
            audioNetPath = recognizeEntity.evaluatorResultUrl,
            requestId = recognizeEntity.evaluateRequestId
        )
        sendResult(
            FollowSpeechResult(
                resultType = 1,
                result = result,
                code = 0
            )
        )
    }
}
