/*
 * Hosts an H5 interactive game question in a pooled WebView whose page is loaded from local files,
 * and bridges that page to the native live-course flow. onAdd builds the WebView, registers the
 * "syrabex" JavaScript bridge and loads the page, while a 30 ms timer or setQuestionRecord starts
 * the question when video playback reaches the regulation's post time. Question data goes to the
 * page only after both the page's loadFinish and showQuestion have arrived, in either order. The
 * page requests speech evaluation through followSpeech. Recognition callbacks are matched by
 * requestId and relayed back through window.callbackMap.followSpeech, and finishedQuestion ends
 * the question once with a clamped score.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.base.loading.LoadingView
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.confucianism.config.constant.SilentWaitConfig
import com.ixtavan.syrabex.confucianism.config.constant.castToIAiSpeechDurationInfo
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.WebQuestion
import com.ixtavan.syrabex.course.data.WebQuestionFinishModel
import com.ixtavan.syrabex.course.databinding.QWebviewLayoutBinding
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.action.WebQuestionJavaScriptInterface
import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.question.interfaces.WebQuestionJSListenerAdapter
import com.ixtavan.syrabex.course.question.view.BaseWebQuestionView
import com.ixtavan.syrabex.course.server.CocosHttpServer
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseQuestionBaseRecordDto
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.syrabex.course.webview.CustomWebChromeClient
import com.ixtavan.syrabex.course.webview.WebViewPool
import com.ixtavan.network.http.respone.ConfigConstants
import com.ixtavan.user.UserConstants
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.Gson
import java.io.File
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * onRecognizing sends partial evaluation results to the page with resultType 0, and onSuccess
 * sends final ones with 1, the value of RESULT_FINAL.
 */
const val RESULT_INTERMEDIATE = 0

const val RESULT_FINAL = 1

/**
 * 互动游戏提交的resultCode
 */
const val CODE_SUCCESS = 0

/**
 * followSpeech answers each rejected input with code -1, the same value, written as a literal
 * rather than through this constant.
 */
const val CODE_INVALID_PARAM = -1

/**
 * Each instance owns one WebView, one local HTTP server and one polling Timer, and releaseQuestion
 * tears all three down. The lateinit view fields are assigned in initWebView, which onAdd calls.
 */
open class QLiveH5InteractGameMainQuestionView : QBaseLiveQuestion {

    /**
     * Assigned by getLayoutViewGroup. initWebView reads its loadingLayout and loading children, so
     * the inflation must happen before onAdd.
     */
    private lateinit var binding: QWebviewLayoutBinding
    /**
     * At most one polling timer is live, because startTimer cancels the previous one before
     * creating another and cancelTimer nulls the field.
     */
    private var timer: Timer? = null

    /**
     * Set only in finishQuestion, which returns early once it is true, so the page's
     * finishedQuestion is acted on at most once per instance.
     */
    @Volatile
    protected var hasFinished: Boolean = false // 答题是否结束
    /**
     * loadFinished is set by the page's loadFinish and onAddFinished by showQuestion. Together
     * they form a two-sided handshake: setQuestionParams sends only when both are true, then
     * clears both.
     */
    private var loadFinished = AtomicBoolean(false)
    private var onAddFinished = AtomicBoolean(false)
    lateinit var loadingLayout: FrameLayout
    lateinit var loading: LoadingView
    var screenWidth: Int = ScreenUtils.getScreenWidth()
    var screenHeight: Int = ScreenUtils.getScreenHeight()
    lateinit var questionWebView: BaseWebView

    /**
     * The timer coroutine writes this on the main dispatcher and reads it right after withContext
     * returns, possibly on another thread.
     */
    @Volatile
    var currentPosition: Long = 0

    private var server: CocosHttpServer? = null

    /**
     * Id of the most recent followSpeech request. Every recognition callback compares against it
     * and drops entries carrying another id, so results of a superseded request never reach the
     * page.
     */
    private var requestId: String = ""

    /**
     * Re-read from enableIntermediateResult on every followSpeech; onRecognizing forwards partial
     * results only while it is true.
     */
    private var needIntermediateResult: Boolean =
        false// 是否需要返回评测的中间结果

    /**
     * Set when the page calls noScore and never cleared here. finishQuestion passes its negation
     * to showMagicStoneLottie.
     */
    private var notShowLottie : Boolean = false

    override fun getLayoutViewGroup(): ViewGroup {
        binding = QWebviewLayoutBinding.inflate(LayoutInflater.from(context))
        return binding.root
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

    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        super.initWithSessionAndQuestionV3(session, question)
        // Runs after the base initialisation and rewrites questionV3's resource paths to absolute
        // ones through ResourceManager.
        transferParams()
    }

    private fun transferParams() {
        ResourceManager.parseQuestionResourceToAbsolutePath(questionV3)
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd")
        // The WebView is built on every onAdd. Chain questions skip the timer here; for them the
        // start comes from setQuestionRecord or cloudExitAnimEnd.
        initWebView()
        if (!questionV3.isChain) {
            startTimer()
        }
    }

    internal fun getLoadBaseUrl(): String {
        return "file://${getIndexUrl()}#/qType${questionV3.qTypeId}?isOnlineParams=1&questionId=${questionV3.questionId}"
    }

    private fun getIndexUrl(): String {
        // Joins the root and gx_web_question with no separator, so webQuestionRootPath must end
        // with one.
        return ResFilePathConstants.webQuestionRootPath + "gx_web_question" + File.separator + "spineTopic-pages/index.html"
    }

    private fun serverPath(): String {
        return ResFilePathConstants.webQuestionRootPath
    }

    fun initWebView() {
        loadingLayout = binding.loadingLayout
        loading = binding.loading
        // The config value picks how the WebView is obtained. 2 takes a pooled one and wipes its
        // cache, history, form data and current data. 3 asks the pool for a fresh one. Any other
        // value reuses a pooled one untouched.
        questionWebView = when (ConfigConstants.getConfigData().webQuestionUseNewObj) {
            2 -> {
                WebViewPool.getInstance().getWebView(context).apply {
                    clearAnimation()
                    clearCache(true)
                    clearCurrentData()
                    clearHistory()
                    clearFormData()
                    clearDisappearingChildren()
                }
            }
            3 -> {
                WebViewPool.getInstance().getNewWebView(context)
            }
            else -> {
                WebViewPool.getInstance().getWebView(context)
            }
        }
        questionWebView.setBackgroundColor(context.resources.getColor(R.color.white))

        // The chrome client only adds logging of load progress and console messages. The context
        // is passed as ICourseStat when it implements that type, and as null otherwise.
        val questionWebViewChromeClient = object : CustomWebChromeClient(context as? ICourseStat) {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                XLog.d(TAG, "newProgress: $newProgress")
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                XLog.d(TAG, "consoleMessage ${consoleMessage?.messageLevel()} ${consoleMessage?.message()}")
                return super.onConsoleMessage(consoleMessage)
            }
        }
        questionWebView.webChromeClient = questionWebViewChromeClient
        // A pooled WebView may still hold a "syrabex" bridge bound to an earlier listener. That
        // bridge is removed before the new one is added.
        questionWebView.removeJavascriptInterface("syrabex")
        questionWebView.addJavascriptInterface(
            WebQuestionJavaScriptInterface(object : WebQuestionJSListenerAdapter() {
                // Marks the page side of the handshake, then tries setQuestionParams, which sends
                // only if showQuestion has already run.
                override fun loadFinish() {
                    XLog.d(TAG, "loadFinish")
                    loadFinished.set(true)
                    setQuestionParams()
                }

                // This is the page's signal that it is ready, distinct from the class's
                // startQuestion. The WebView is revealed and the loading overlay hidden on the
                // main dispatcher.
                override fun startQuestion() {
                    XLog.d(TAG, "startQuestion")
                    lifecycleScope?.launch(Dispatchers.Main) {
                        questionWebView.visibility = View.VISIBLE
                        XLog.d(TAG, "hide loading view")
                        loadingLayout.visibility = View.GONE
                        loading.visibility = View.GONE
                    }
                }

                override fun finishedQuestion(params: String) {
                    XLog.d(TAG, "finishedQuestion $params")
                    finishQuestion(params)
                }

                override fun quitQuestion() {
                    XLog.d(TAG, "quitQuestion")
                }

                override fun noScore() {
                    XLog.d(TAG, "noScore")
                    notShowLottie = true
                }

                override fun followSpeech(params: String) {
                    XLog.d(TAG, "followSpeech")
                    // The call is qualified because the adapter has its own followSpeech;
                    // unqualified, it would recurse into this listener method.
                    this@QLiveH5InteractGameMainQuestionView.followSpeech(params)
                }

                override fun cancelSpeech(params: String) {
                    // The params sent by the page are ignored; any running evaluation is
                    // cancelled.
                    cancelEval()
                }

                override fun onQuestionBackClicked() {
                    ThreadUtils.runOnUiThreadImmediately {
                        qListener?.back()
                    }
                }
            }, WeakReference(questionWebView)), "syrabex"
        )
        // Index 0 places the WebView beneath questionView's other children, filling the parent in
        // both directions.
        questionView?.addView(
            questionWebView, 0, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        )
        // Stays invisible until the page calls startQuestion on the bridge.
        questionWebView.visibility = View.INVISIBLE
        // Any exception in this IO block, for example while starting the server or reading the
        // index, is logged and becomes message 10011 to questionHandler. The same message is sent
        // when the index is null or the start time is -1.
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, error ->
            XLog.d(TAG, "initWebView error : ${error.stackTraceToString()}")
            questionHandler?.sendEmptyMessage(10011)
        }) {
            server = CocosHttpServer(8887, File(serverPath()))
            server?.start()
            val index = FileUtils.readExternal(getIndexUrl())
            XLog.d(TAG, "initWebView -> localFilePath = ${getIndexUrl()},exist=${File(getIndexUrl()).exists()}")
            XLog.d(TAG, "initWebView -> indexHtml = $index}")
            withContext(Dispatchers.Main) {
                XLog.d(TAG, "start load url")
                if (index != null) {
                    // getLoadBaseUrl already carries a query in its hash, so isPad is appended
                    // with &, as in ...&questionId=345&isPad=<value>.
                    val baseUrl = if (getLoadBaseUrl().contains("?")) {
                        getLoadBaseUrl() + "&isPad=${RouterPath.IS_PAD}"
                    } else {
                        getLoadBaseUrl() + "?isPad=${RouterPath.IS_PAD}"
                    }
                    questionWebView.loadDataWithBaseURL(
                        baseUrl,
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
        }
        XLog.d(TAG, "initWebView: 结束")
    }

    /**
     * Does nothing when no timer exists. Otherwise it cancels the timer and clears the field, so
     * the next startTimer creates a new one.
     */
    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    private fun getStartTime(): Long {
        // The regulation's post time; startTimer treats -1 as having no start time.
        return QRegulationManager.getPostTime(regulation)
    }

    /**
     * Ticks every 30 ms starting now. Each tick reads the video position on the main dispatcher
     * and starts the question when that position lies strictly within 100 of the start time: for a
     * start time of 5000, positions 4901 to 5099 match. If the position never lands in that
     * window, ticks continue until cancelTimer.
     */
    private fun startTimer() {
        cancelTimer()
        XLog.d(TAG, "startTimer ")
        timer = Timer()
        val startTime = getStartTime()
        if (startTime == -1L) {
            // With no start time, message 10011 is reported and nothing is scheduled.
            questionHandler?.sendEmptyMessage(10011)
            return
        }
        timer?.schedule(object : TimerTask() {
            override fun run() {
                lifecycleScope?.launch {
                    withContext(Dispatchers.Main) {
                        currentPosition = videoListener?.getCurrentPosition() ?: 0
                    }
                    // Several ticks can launch before one of them cancels the task;
                    // startQuestion's compareAndSet keeps the start to a single call.
                    if (currentPosition > startTime - 100 && currentPosition < startTime + 100) {
                        cancel()
                        XLog.d(TAG, "isStart " + isFirstStart.get())
                        startQuestion()
                    }

                }
            }

        }, 0, 30)
    }

    /**
     * isFirstStart moves from false to true only once, so only the first caller runs cleanQuestion
     * and sends message 10010. Once showQuestion has set the flag, this does nothing.
     */
    internal fun startQuestion() {
        if (isFirstStart.compareAndSet(false, true)) {
            XLog.d(TAG, "isStart2 " + isFirstStart.get())
            cleanQuestion()
            questionHandler?.sendEmptyMessage(10010)
        }
    }

    /**
     * Sets isFirstStart directly, so later startQuestion calls do nothing and isShowing turns
     * true. It then pauses the main teacher video, completes its side of the params handshake and
     * shows the loading overlay, which stays until the page calls startQuestion.
     */
    override fun showQuestion() {
        super.showQuestion()
        isFirstStart.set(true)
        liveAction?.pauseMainTeacherVideo()
        onAddFinished.set(true)
        qListener?.needBackBtn(false)
        setQuestionParams()
        XLog.d(TAG, "show loading view")
        loadingLayout.visibility = View.VISIBLE
        loading.visibility = View.VISIBLE
    }

    private fun setQuestionParams() {
        // Runs on the main dispatcher, so the check-and-clear of both flags never interleaves with
        // another call, and the params go out once per handshake. Example: if loadFinish comes
        // first, it finds onAddFinished false and does nothing; the later showQuestion call finds
        // both flags true and sends. Errors are only logged.
        lifecycleScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, error ->
            XLog.d(TAG, "setQuestionParams -> error = ${error.message}")
        }) {
            if (onAddFinished.get() && loadFinished.get()) {
                onAddFinished.set(false)
                loadFinished.set(false)
                XLog.d(TAG, "setQuestionParams")
                // Missing listener or course info falls back to 0, an empty room id or an empty
                // course name. The file list is whatever the cached course holds, possibly null.
                val webQuestion = WebQuestion(
                    qListener?.getCourseId() ?: 0, questionV3, questionV3.questionId,
                    sessionV3.sessionBody.teacherCharacter,
                    UserConstants.userInfo.uid,
                    qListener?.getCourseInfoDto()?.courseTableId ?: 0,
                    sessionV3.sessionId,
                    qListener?.getCourseInfoDto()?.roomId ?: "",
                    CourseManagerV3.getCourseFromCache(
                        CourseInfoUtil.getCourseBaseInfo(
                            qListener?.getCourseInfoDto() ?: CourseInfoDto()
                        ).name ?: ""
                    )?.fileModel?.fileList
                )
                val json: String = Gson().toJson(webQuestion)
                // The Gson output is inlined as a JavaScript object literal, then stringified
                // again in the page before setQuestionParams receives it.
                questionWebView.evaluateJavascript(
                    "window.callbackMap.setQuestionParams(JSON.stringify($json))",
                    null
                )
            }
        }
    }

    private fun createRequestId(): String {
        // Plain concatenation with no separators: userId 7, courseTableId 12, courseId 3,
        // sessionId 4, questionId 5 and time 1000 give 7123451000. A missing listener value
        // appears as null.
        return "${UserConstants.userInfo.userId}${qListener?.getCourseInfoDto()?.courseTableId}${qListener?.getCourseId()}${sessionV3.sessionId}${questionV3.questionId}${System.currentTimeMillis()}"
    }

    private fun sendResult(result: FollowSpeechResult) {
        val json = Gson().toJson(result)
        XLog.d(TAG, "send result: $json")
        // WebView calls belong on the UI thread, and this method is reached from bridge and
        // recognition callbacks, so the script runs through runOnUiThreadImmediately.
        ThreadUtils.runOnUiThreadImmediately {
            questionWebView.evaluateJavascript(
                "window.callbackMap.followSpeech(JSON.stringify($json))", null
            )
        }

    }

    /**
     * Validates the page's request in order: params not blank, totalDuration above 0, answer not
     * blank. The first failure is answered with code -1 and nothing starts. Params that are not
     * JSON make the JSONObject constructor throw, and that is not caught here.
     */
    private fun followSpeech(params: String) {
        val gson = Gson()

        if (params.isBlank()) {
            sendResult(
                FollowSpeechResult(
                    1, code = -1, errorMsg = "入参不能是空字符串"
                )
            )
            return
        }

        val paramObj = JSONObject(params)

        // optLong gives 0 for a missing or non-numeric value, so those cases are rejected too. The
        // value is in seconds: 5 becomes a detectorDuration of 5000.
        val totalDuration = paramObj.optLong("totalDuration")
        if (totalDuration <= 0) {
            sendResult(
                FollowSpeechResult(
                    1, code = -1, errorMsg = "totalDuration 必须为大于0的整数"
                )
            )
            return
        }

        val answer = paramObj.optString("answer")
        if (answer.isBlank()) {
            sendResult(
                FollowSpeechResult(
                    1, code = -1, errorMsg = "answer 必须为非空字符串"
                )
            )
            return
        }

        // A missing or null silentWaitConfig deserializes to null and falls back to a default
        // SilentWaitConfig.
        val silentWaitConfig = gson.fromJson(
            paramObj.optString("silentWaitConfig"), SilentWaitConfig::class.java
        ) ?: SilentWaitConfig()

        val silentDuration = silentWaitConfig.castToIAiSpeechDurationInfo()

        val threshold = paramObj.optInt("threshold", 0)
        // threshold defaults to 0 and language to 1. The callbacks below join recognized words
        // with spaces only when the entity's evalLang is 2.
        val language = paramObj.optInt("language", 1)

        needIntermediateResult = paramObj.optInt("enableIntermediateResult", 0) == 1

        // Every request gets a new id, so callbacks still arriving for an earlier request are
        // ignored from here on.
        requestId = createRequestId()

        // The recording path is keyed by question id, type id and courseTableId, and the answer is
        // compared with punctuation removed.
        val audioDetectorInfoModel = AudioDetectorInfoModel(
            requestId = requestId,
            evaluationAudioPath = LiveConstants.getLiveEvaAudioPath(questionV3.questionId,questionV3.qTypeId,0,qListener?.getCourseInfoDto()?.courseTableId?:0),
            audioAnswer = answer.removePunctuation(),
            evalLang = language,
            questionName = questionV3.qname,
            qTypeId = questionV3.qTypeId,
            evaluateThreshold = threshold,
            detectorDuration = totalDuration * 1000,// 秒转化为毫秒
            evaluatorTaskKey = "live_course_recognize_action_evaluator_follow_task",
            config = silentDuration
        )

        // With no liveAction or no recognize manager, nothing starts and the page gets no reply.
        liveAction?.getILiveRecognizeActionManager()?.startRecognizeAudio(audioDetectorInfoModel)
    }

    override fun onSilent(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        // Drops callbacks for other requests and any that arrive before the question has started.
        // onSuccess also routes here when nothing was recognized and no speech time was recorded.
        if (recognizeEntity.requestId != requestId) {
            return
        }
        if (isShowing()) {
            sendResult(
                FollowSpeechResult(1,
                    result = EvaluateResult(
                        audioNetPath = recognizeEntity.evaluatorResultUrl,
                        isSilent = true,
                        audioLocalPath = recognizeEntity.evaluationAudioPath,
                        requestId = recognizeEntity.evaluateRequestId
                    ),
                    code = 0
                )
            )
        }
    }

    override fun onError(
        errorCode: Int,
        errorMsg: String,
        recognizeEntity: LiveCourseRecognizeActionDataEntity
    ) {
        // The recognizer's errorCode and errorMsg pass through unchanged, together with the
        // evaluate request id.
        if (recognizeEntity.requestId != requestId) {
            return
        }
        if (isShowing()) {
            sendResult(
                FollowSpeechResult(
                    1,
                    result = EvaluateResult(requestId = recognizeEntity.evaluateRequestId),
                    code = errorCode,
                    errorMsg = errorMsg
                )
            )
        }
    }

    override fun onRecognizing(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        // 中间结果相关逻辑
        if (recognizeEntity.requestId != requestId) {
            return
        }
        if (!isShowing()) {
            return
        }
        if (!needIntermediateResult) {
            return
        }

        val evaluatorResultDetail =
            recognizeEntity.result.evaluatorResultDetail

        // 这里按照拼接结果即可
        val content = when (recognizeEntity.evalLang) {
            // Example: the words how and are give "how are" when evalLang is 2, and "howare"
            // otherwise.
            2 -> evaluatorResultDetail.joinToString(" ") { it.word }
            else -> evaluatorResultDetail.joinToString("") { it.word }
        }

        // A partial result counts as silent while speechTime is still 0, and no code is set here.
        val evaluateResult = EvaluateResult(
            identifiedText = content,
            isSilent = recognizeEntity.speechTime == 0L,
            wordInfos = evaluatorResultDetail
        )
        sendResult(
            FollowSpeechResult(
                resultType = 0,
                result = evaluateResult
            )
        )
    }

    override fun onSuccess(recognizeEntity: LiveCourseRecognizeActionDataEntity) {
        if (recognizeEntity.requestId != requestId) {
            return
        }

        if (!isShowing()) {
            return
        }

        val evaluatorResultDetail = recognizeEntity.result.evaluatorResultDetail

        // 没有评测结果且未说话时按静音处理
        if (evaluatorResultDetail.isEmpty() && recognizeEntity.speechTime == 0L) {
            onSilent(recognizeEntity)
            return
        }

        // 这里按照拼接结果即可
        val content = when (recognizeEntity.evalLang) {
            2 -> evaluatorResultDetail.joinToString(" ") { it.word }
            else -> evaluatorResultDetail.joinToString("") { it.word }
        }

        // overAll fills both overall and pronunciationScore. This final result also carries the
        // local audio path and the result URL.
        val evaluateResult = EvaluateResult(
            overall = recognizeEntity.result.overAll,
            pronunciationScore = recognizeEntity.result.overAll,
            identifiedText = content,
            isSilent = false,
            wordInfos = evaluatorResultDetail,
            audioLocalPath = recognizeEntity.evaluationAudioPath,
            audioNetPath = recognizeEntity.evaluatorResultUrl,
            requestId = recognizeEntity.evaluateRequestId
        )
        sendResult(
            FollowSpeechResult(
                resultType = 1, result = evaluateResult, code = 0
            )
        )
    }

    private fun cancelEval() {
        // Cancels whatever the recognize manager is running. It is called on the page's
        // cancelSpeech, on stop and on release.
        liveAction?.getILiveRecognizeActionManager()?.cancel()
    }

    protected open suspend fun resumeMainTeacher() {
        liveAction?.playMainTeacherVideo(null)
    }

    /**
     * Acts only once; later calls log and return. Unparsable params give a default
     * WebQuestionFinishModel. A score outside 0..3 is forced to 3, and 3 minus the score goes
     * first to showMagicStoneLottie: score 1 gives 2, while score 5 or -1 gives 0. The raw score
     * is passed separately.
     */
    private fun finishQuestion(params: String) {
        XLog.d(TAG, "finishQuestion -> hasFinished: $hasFinished")
        XLog.d(TAG, "finishQuestion -> params: $params")
        if (hasFinished) {
            return
        }
        hasFinished = true
        var repeatTime: Int = -1
        XLog.d(TAG, "getScore -> params: $params")
        val webQuestionFinishModel = try {
            Gson().fromJson(params, WebQuestionFinishModel::class.java)
        } catch (e: Exception) {
            WebQuestionFinishModel()
        }
        repeatTime = webQuestionFinishModel.score
        val questionStatModel = webQuestionFinishModel.questionStatModel
        if (repeatTime < 0 || repeatTime > 3) {
            repeatTime = 3
        }
        XLog.d(TAG, "finishQuestion -> score: $repeatTime")
        lifecycleScope?.launch(Dispatchers.Main) {
            qListener?.needBackBtn(true)
            // The main teacher video resumes only when this is the last question of its chain.
            if (questionV3.nextChainQuestion == null) {
                resumeMainTeacher()
            }
            qListener?.showMagicStoneLottie(
                3 - repeatTime,
                "",
                "",
                "",
                webQuestionFinishModel.score,
                0,
                !notShowLottie,
                true,
                webQuestionFinishModel.voiceInfo,
                questionStatModel
            )
        }
    }

    /**
     * For a chain question, walks the preChainQuestion links back to the first question, stopping
     * early at a predecessor whose id is 0 or -1; that predecessor is not taken. Example: for a
     * chain A, B, C with current question C, A's id and start time are recorded. Other questions
     * record their own id and the regulation's post time.
     */
    override fun getQuestionRecord(): LiveCourseLiveRecordDto {
        val questionRecord = LiveCourseLiveRecordDto()
        val questionBaseRecord = LiveCourseQuestionBaseRecordDto()
        if (questionV3.isChain) {
            var start: Question = questionV3
            while (start.preChainQuestion != null) {
                if (start.preChainQuestion?.questionId == 0) {
                    break
                }
                if (start.preChainQuestion?.questionId == -1) {
                    break
                }
                start = start.preChainQuestion!!
                XLog.d(TAG, "current start question is ${start.questionId}")
            }
            // 取链式题首题的开始时间
            questionRecord.questionId = start.questionId
            questionBaseRecord.questionStartTime = QRegulationManager.getPostTimeByQuestion(start)[0]
        } else {
            questionRecord.questionId = questionV3.questionId
            questionBaseRecord.questionStartTime = QRegulationManager.getPostTime(regulation)
        }
        questionRecord.setQuestionRecord(questionBaseRecord)
        return questionRecord
    }

    /**
     * Starts immediately once liveTime passes the post time minus 100, with no upper bound. For a
     * post time of 5000, liveTime 4950 or 9000 starts now, while 4800 starts the polling timer.
     */
    override fun setQuestionRecord(record: LiveCourseLiveRecordDto, liveTime: Long) {
        XLog.d(TAG, "setQuestionRecord -> liveTime = $liveTime,record = ${Gson().toJson(record)}")
        if (liveTime > QRegulationManager.getPostTime(regulation) - 100) {
            startQuestion()
        } else {
            // 未到开始时间，开始计时
            XLog.d(TAG, "liveTime < getStartTime() $liveTime  ${getStartTime()}")
            startTimer()
        }
    }

    override fun onActivityPause() {
        super.onActivityPause()
        // Only clears the WebView's current data; JavaScript stays enabled until onActivityStop.
        questionWebView.clearCurrentData()
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        releaseQuestion()
    }

    override fun onActivityResume() {
        super.onActivityResume()
        // JavaScript is re-enabled first, because onActivityStop turned it off; then the page is
        // told state 1.
        questionWebView.settings.javaScriptEnabled = true
        questionWebView.evaluateJavascript("window.callbackMap.appDisplayState('1')", null)
    }

    override fun onActivityStop() {
        super.onActivityStop()
        // The page is told state 2 while JavaScript is still enabled. Then JavaScript is disabled
        // and any running evaluation is cancelled.
        questionWebView.evaluateJavascript("window.callbackMap.appDisplayState('2')", null)
        questionWebView.settings.javaScriptEnabled = false
        cancelEval()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = ScreenUtils.getScreenWidth()
            screenHeight = ScreenUtils.getScreenHeight()
            XLog.d(
                BaseWebQuestionView.TAG, "onConfigurationChanged : w: $screenWidth" + "  h: $screenHeight"
            )
        }
    }

    /**
     * State changes from the base class have no effect on this question.
     */
    override fun changeQuestionState(state: Int) {

    }

    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        // Starts polling for the start time, for chain and non-chain questions alike.
        startTimer()
    }

    override fun releaseQuestion() {
        // The check lets releaseQuestion run even when initWebView never assigned the WebView.
        if (::questionWebView.isInitialized) {
            questionWebView.release()
        }
        server?.closeAllConnections()
        server = null
        cancelTimer()
        super.releaseQuestion()
        cancelEval()
    }

    /**
     * Tied to isFirstStart, so recognition results reach the page only after startQuestion or
     * showQuestion has set it.
     */
    override fun isShowing(): Boolean {
        return isFirstStart.get()
    }

    override fun getType(): Int {
        return -30000
    }

    companion object {
        private const val TAG = "QLiveH5InteractGameMainQuestionView"
    }
}
