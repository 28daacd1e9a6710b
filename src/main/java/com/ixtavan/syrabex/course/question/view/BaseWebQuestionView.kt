/*
 * Hosts an HTML question inside a pooled WebView and drives it from the course video. onAdd builds
 * the WebView and registers the "syrabex" JavaScript bridge. It then loads the index page either
 * as local HTML through loadDataWithBaseURL or from a local HTTP server on port 8887. A 30 ms
 * timer polls the video position and sends message 10010 to questionHandler once the question's
 * start window is reached, while load failures send 10011. Question parameters are pushed to the
 * page only after both the page's loadFinish callback and showQuestion have happened, and a finish
 * from the page or from the countdown is scored through getScore and reported with
 * showMagicStoneLottie, at most once per instance.
 */
package com.ixtavan.syrabex.course.question.view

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
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.base.loading.LoadingView
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.CourseInfoUtil
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.WebQuestion
import com.ixtavan.syrabex.course.data.WebQuestionFinishModel
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.databinding.QWebviewLayoutBinding
import com.ixtavan.syrabex.course.manager.CourseManagerV3
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.action.WebQuestionJavaScriptInterface
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.interfaces.WebQuestionJSListenerAdapter
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveCountDownQuestionView
import com.ixtavan.syrabex.course.server.CocosHttpServer
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.syrabex.course.webview.CustomWebChromeClient
import com.ixtavan.syrabex.course.webview.WebViewPool
import com.ixtavan.network.http.respone.ConfigConstants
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

/**
 * Web 题型的基类。
 * onAdd 时调用 initWebView 加载 web 题，web 题通过 js 接口 "syrabex" 与 native 通信，
 * startQuestion 回调时显示 webView 并隐藏 loading。
 */
abstract class BaseWebQuestionView : QBaseLiveCountDownQuestionView {
    companion object{
        /**
         * Log tag shared by every message from this class and its bridge callbacks.
         */
        val TAG = "baseWebQuestionView"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Assigned in createQuestionView; initWebView reads it, so the view must be created before
     * onAdd runs.
     */
    private lateinit var binding: QWebviewLayoutBinding
    lateinit var questionWebView : BaseWebView
    internal lateinit var loadingLayout : FrameLayout
    internal lateinit var loading : LoadingView
    /**
     * Created only when needServer() returns true, and closed and nulled in releaseQuestion.
     */
    private var server: CocosHttpServer? = null
    private var timer: Timer? = null

    //视频当前播放位置，由计时器定时刷新
    @Volatile
    internal var currentPosition: Long = 0L
    /**
     * 题目是否显示过了
     */
    internal var hasShowQuestion = false
    //题目是否结束
    @Volatile
    private var hasFinished = false
    //webQuestion加载完成
    private val loadFinished = AtomicBoolean(false)
    //showQuestion 已调用
    private val onAddFinished = AtomicBoolean(false)
    /**
     * 屏幕宽高
     */
    var screenWidth = ScreenUtils.getScreenWidth()
    var screenHeight = ScreenUtils.getScreenHeight()

    private val webQuestion = WebQuestion()

    abstract val url:String
    abstract val indexUrl : String
    /**
     * Base URL for loadDataWithBaseURL; initWebView appends an isPad query parameter to it.
     */
    abstract val loadBaseUrl : String
    open fun needServer() = false
    open fun loadIndexType() = true
    override fun needCountDown() = false
    /**
     * Default countdown length of 10 000 ms; it is suspend so subclasses can compute it off the
     * main thread.
     */
    open suspend fun getCountDownTime():Long = 10 * 1000L

    override fun createQuestionView(): ViewGroup {
        binding = QWebviewLayoutBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        // The timer is started here only when this is not question 0 of session 0, for example
        // qPosition 2 or sPosition 1. For the very first question, cloudExitAnimEnd starts it
        // instead.
        super.onAdd(qPosition, sPosition, delayTime)
        XLog.d(TAG, "onAdd")
        // on add initWebView
        initWebView()
        lifecycleScope?.launch(Dispatchers.Main) {
            // Cached so that showQuestionWhenRecord can start the countdown without suspending
            // again.
            curCountDownTime = getCountDownTime()
            if(qPosition > 0 || sPosition != 0){
                startTimer()
            }

        }
    }

    override fun onActivityResume() {
        // Tells the page the app is visible ('1'); stop sends '2'. This requires that initWebView
        // has already assigned questionWebView.
        super.onActivityResume()
        questionWebView.evaluateJavascript("window.callbackMap.appDisplayState('1')", null)
    }

    override fun onActivityStop() {
        super.onActivityStop()
        questionWebView.evaluateJavascript("window.callbackMap.appDisplayState('2')", null)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.run {
            // Portrait changes are ignored, so the stored size keeps its last landscape values.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                screenWidth = ScreenUtils.getScreenWidth()
                screenHeight = ScreenUtils.getScreenHeight()
                XLog.d(TAG,"onConfigurationChanged : w: $screenWidth  h: $screenHeight")
            }
        }

    }

    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        // startTimer cancels any existing timer first, so calling it after onAdd already started
        // one restarts polling rather than adding a second timer.
        startTimer()

    }

    open fun initWebView(){
        XLog.d(TAG, "initWebView: 开始")
        XLog.d(TAG,"onConfigurationChanged : w: $screenWidth  h: $screenHeight")
        loadingLayout = binding.loadingLayout
        loading = binding.loading
        // Config value 2 takes a pooled WebView and wipes its cache, history and form data; 3
        // takes a fresh instance from the pool; any other value reuses a pooled view as it is.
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
            else -> WebViewPool.getInstance().getWebView(context)
        }
        questionWebView.run{
            setBackgroundColor(this@BaseWebQuestionView.resources.getColor(com.ixtavan.common_library.R.color.white))
            val client = object : CustomWebChromeClient(this@BaseWebQuestionView.context as? ICourseStat) {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    XLog.d(TAG, "newProgress: $newProgress")
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    XLog.d(TAG, "consoleMessage ${consoleMessage?.messageLevel()} ${consoleMessage?.message()}")
                    return super.onConsoleMessage(consoleMessage)
                }
            }


            webChromeClient = client
            // Clears any bridge object left under the same name by a previous user of a pooled
            // WebView before registering this view's listener.
            removeJavascriptInterface("syrabex")

            addJavascriptInterface(
                WebQuestionJavaScriptInterface(
                    object :
                        WebQuestionJSListenerAdapter() {
                        // Called from the page; setQuestionParams posts to the main thread and
                        // sends the parameters only if showQuestion has also run.
                        override fun loadFinish() {
                            XLog.d(TAG,"loadFinish")
                            loadFinished.set(true)
                            setQuestionParams()
                        }

                        // The WebView stays INVISIBLE and the loading layout stays up until the
                        // page itself reports that it has started.
                        override fun startQuestion() {
                            XLog.d(TAG,"startQuestion")
                            lifecycleScope?.launch(Dispatchers.Main) {
                                questionWebView.visibility = View.VISIBLE
                                XLog.d(TAG,"hide loading view")
                                loadingLayout.visibility = View.GONE
                                loading.visibility = View.GONE
                            }
                        }

                        override fun finishedQuestion(params: String) {
                            XLog.d(TAG,"finishedQuestion")
                            finishQuestion(params)
                        }

                        override fun quitQuestion() {
                            XLog.d(TAG,"quitQuestion")
                        }

                        // Stores an interim score and stat model from the page; getScore falls
                        // back to these when the finish call carries no parameters.
                        override fun updateQuestionScore(params: String) {
                            XLog.d(TAG,"updateQuestionScore")
                            val gson = Gson()
                            val score = gson.fromJson(params, WebQuestionFinishModel::class.java)
                            updateScore = score.score
                            statModel = score.questionStatModel
                            XLog.d(TAG,"updateScore $updateScore updateStatModel: $statModel")
                        }

                        override fun noScore() {
                            XLog.d(TAG,"noScore")
                            // Passed on as !notShowLottie, so after this call showMagicStoneLottie
                            // receives false for its animation flag.
                            notShowLottie = true
                        }
                    }, WeakReference(questionWebView)
                ), "syrabex"
            )


            // Inserted at child index 0 so it is drawn beneath the other children, including the
            // loading layout.
            questionView?.addView(
                questionWebView, 0,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )

            questionWebView.visibility = View.INVISIBLE
        }
        // File reads and server start-up run on IO; any exception is logged and reported as
        // message 10011, the same message used when the index file cannot be read.
        lifecycleScope?.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG,"initWebView error : ${throwable.stackTraceToString()}")
            questionHandler?.sendEmptyMessage(10011)
        }) {
            if(needServer()){
                // The port matches the localhost URL built in the non-index branch below.
                server = CocosHttpServer(8887, File(serverPath()))
                server?.start()
            }

            if (loadIndexType()){
                val indexHtml = FileUtils.readExternal(indexUrl)
                XLog.d(TAG,"initWebView -> localFilePath = $indexUrl,exist=${File(indexUrl).exists()}")
                XLog.d(TAG,"initWebView -> indexHtml = $indexHtml}")
                withContext(Dispatchers.Main){
                    XLog.d(TAG,"start load url")
                    if (indexHtml != null){
                        val baseUrl = if (loadBaseUrl.contains("?")){
                            loadBaseUrl + "&isPad=" + RouterPath.IS_PAD
                        }else{
                            "$loadBaseUrl?isPad=" + RouterPath.IS_PAD
                        }
                        questionWebView.loadDataWithBaseURL(baseUrl,indexHtml,"text/html", "UTF-8", null)
                    }else{
                        XLog.d(TAG,"index is null")
                        questionHandler?.sendEmptyMessage(10011)
                    }
                }
            }else{
                withContext(Dispatchers.Main){
                    XLog.d(TAG,"start load url")
                    val finalUrl = "http://localhost:8887/$indexUrl"
                    questionWebView.loadUrl(finalUrl)
                }
            }

        }

        XLog.d(TAG, "initWebView: 结束")
    }
    open fun serverPath()=ResFilePathConstants.webQuestionRootPath

    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        super.initWithSessionAndQuestionV3(session, question)
        // Resource paths are converted to absolute ones before the subclass hook runs, so
        // overrides see the converted question.
        transferParams()
        doWhenTransferParamsFinished()
    }

    open fun doWhenTransferParamsFinished(){

    }

    private fun transferParams() {
        //处理后台返回题型资源的问题
        ResourceManager.parseQuestionResourceToAbsolutePath(questionV3)
    }

    override fun needShowCountDownView() = true

    override fun showQuestion() {
        super.showQuestion()
        // Pauses the video, marks showQuestion as done and attempts the parameter hand-off, which
        // succeeds now if the page already reported loadFinish.
        videoListener?.stopPlay()
        onAddFinished.set(true)
        qListener?.needBackBtn(true)
        lifecycleScope?.launch(Dispatchers.Main) {
            setQuestionParams()
            if (needCountDown()) {
                // Subtracts time already spent away from the question; for example, 10 000 ms
                // minus a quitDuringTime of 3 000 gives a 7 000 ms countdown.
                startCountDown(getCountDownTime() - quitDuringTime)
            }
        }
        XLog.d(TAG,"show loading view")
        // The loading view is shown here and hidden only by the page's startQuestion callback.
        loadingLayout.visibility = View.VISIBLE
        loading.visibility = View.VISIBLE
    }

    override fun showQuestionWhenRecord() {
        super.showQuestionWhenRecord()
        if (needCountDown()) {
            // Uses the value cached in onAdd rather than calling the suspend getter.
            startCountDown(curCountDownTime - quitDuringTime)
        }
    }

    private fun setQuestionParams(){
        lifecycleScope?.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG,"setQuestionParams -> error = ${throwable.message}")
        }) {
            // Whichever of loadFinish and showQuestion arrives second triggers the send; clearing
            // both flags prevents a repeat until both are set again.
            if (onAddFinished.get() && loadFinished.get()){
                onAddFinished.set(false)
                loadFinished.set(false)
                XLog.d(TAG,"setQuestionParams")
                val courseId = qListener?.getCourseId()?:0
                val teacherCharacter = sessionV3.sessionBody.teacherCharacter
                val courseInfo = (qListener?.getCourseInfoDto()?: CourseInfoDto())
                // The file list comes from the cached courseware looked up by the course's
                // base-info name, with "" used when the name is null.
                val cacheCoursewareInfo = CourseManagerV3.getCourseFromCache(CourseInfoUtil.getCourseBaseInfo(courseInfo).name ?: "")
                val questionFileInfoList= cacheCoursewareInfo?.fileModel?.fileList
                val json = Gson().toJson(WebQuestion(courseId,questionV3,questionV3.questionId,teacherCharacter,null, 0,0,null,questionFileInfoList))
                // The JSON is embedded as a JavaScript object literal and then stringified, so the
                // page callback receives a string.
                questionWebView.evaluateJavascript("window.callbackMap.setQuestionParams(JSON.stringify($json))", null)
            }

        }

    }

    override fun finishCountDown() {
        super.finishCountDown()
        XLog.d(TAG,"finishCountDown")
        // Null parameters make getScore use the interim score from updateQuestionScore.
        finishQuestion(null)
    }

    /**
     * -1 means no interim score has been received.
     */
    private var updateScore = -1
    private var notShowLottie = false
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        releaseQuestion()
    }

    override fun releaseQuestion() {
        // Release can run before initWebView, for example on an early destroy, so the lateinit
        // WebView is checked first.
        if (::questionWebView.isInitialized){
            questionWebView.release()
        }
        server?.closeAllConnections()
        server = null
        cancelTimer()
        super.releaseQuestion()
    }

    /**
     * With empty params, the score is updateScore, or 1 if that is -1. A score outside 0..3 is
     * replaced by updateScore, and a remaining -1 becomes 3. For example, params with score 5 and
     * no interim score give 3, and no params and no interim score give 1.
     */
    private fun getScore(params: String?): Pair<Int,QuestionStatModel?> {
        XLog.d(TAG,"getScore -> params: $params")
        XLog.d(TAG,"getScore -> updateScore: $updateScore")
        var score:Int
        var statModel : QuestionStatModel? = null
        if (params.isNullOrEmpty()) {
            score = updateScore.takeIf { it != -1 } ?: 1
            statModel = this.statModel
        } else {
            val realScore = parseFinishModel(params)
            score = realScore.score
            statModel = realScore.questionStatModel
        }
        if(score < 0 || score > 3){
            score = updateScore
        }
        if(score == -1){
            score = 3
        }
        return Pair(score, statModel)
    }

    /**
     * Any parse failure yields a default model instead of throwing.
     */
    private fun parseFinishModel(params: String?) = try {
        Gson().fromJson(params, WebQuestionFinishModel::class.java)
    } catch (e: Exception) {
        WebQuestionFinishModel()
    }

    private fun finishQuestion(params: String?, forceSelectError: Int = -1) {
        XLog.d(TAG,"finishQuestion -> hasFinished: $hasFinished")
        XLog.d(TAG,"finishQuestion -> params: $params")
        // The page's finish and the countdown's finish can both arrive, and only the first call is
        // scored.
        if (hasFinished){
            return
        }
        hasFinished = true
        val (score, questionStatModel) = getScore(params)
        XLog.d(TAG,"finishQuestion -> score: $score")
        lifecycleScope?.launch(Dispatchers.Main) {
            // Cancels the countdown first so it cannot call finishCountDown again after the result
            // is shown.
            cancelCountDown(true)
            if (params.isNullOrEmpty()) {
                // The first argument is 3 - score, so a score of 3 passes 0 and a score of 1
                // passes 2.
                qListener?.showMagicStoneLottie(3 - score, "", "", "", 0, 0L, !notShowLottie, true,
                    ArrayList(), questionStatModel
                )
            } else {
                val json = parseFinishModel(params)
                if (questionV3.qTypeId == 509){
                    var voiceForReport = VoiceInfoForReport()
                    // For question type 509, only the last voiceInfo entry is reported; an empty
                    // list leaves a default VoiceInfoForReport.
                    json.voiceInfo.forEach {
                        voiceForReport = it
                    }
                    qListener?.showMagicStoneLottie(3 - score, voiceForReport.voiceResult, voiceForReport.voiceUrl, voiceForReport.requestId, json.score, 0L, !notShowLottie, true,
                            mutableListOf(), questionStatModel
                    )
                }else{
                    qListener?.showMagicStoneLottie(3 - score, "", "", "", json.score, 0L, !notShowLottie, true,
                        json.voiceInfo, questionStatModel)

                }

            }
        }

    }

    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    override fun getStartTime(): Long {
        // Reports a start time 100 ms before the question's post time.
        return QRegulationManager.getPostTimeByQuestion(questionV3)[0] - 100
    }

    override fun startTimer() {
        XLog.d(TAG,"startTimer")
        cancelTimer()
        hasShowQuestion = false
        // Each startTimer call creates a new Timer after cancelTimer has discarded the old one.
        timer = Timer()
        var task: TimerTask? = null
        //开始时间
        val postTime = QRegulationManager.getPostTimeByQuestion(questionV3)
        val questionStartTimestamp = postTime[0]
        val questionEndTimestamp = postTime[1]
        XLog.d(TAG,"startTimer() called $questionStartTimestamp")
        task = object : TimerTask() {
            override fun run() {
                // Each 30 ms tick launches its own coroutine, so ticks can overlap; the
                // hasShowQuestion check stops later ones from sending 10010 again.
                lifecycleScope?.launch {
                    //防止重复显示题目
                    if(hasShowQuestion){
                        return@launch
                    }

                    withContext(Dispatchers.Main){
                        // The video position is read on the main thread; when no videoListener is
                        // present it becomes 0.
                        currentPosition = videoListener?.getCurrentPosition()?: 0
                    }


                    when {
                        // A position of -1 shows the question at once, whatever the timestamps
                        // are.
                        currentPosition == -1L -> {
                            hasShowQuestion = true
                            task!!.cancel()
                            questionHandler?.sendEmptyMessage(10010)
                        }
                        questionStartTimestamp != 0L -> {
                            when {
                                //主要用来做提前显示题目
                                currentPosition > questionStartTimestamp.toInt() - 100 && currentPosition < questionStartTimestamp.toInt()+ 100 -> {
                                    XLog.d(TAG,"will to show question")
                                    hasShowQuestion = true
                                    task!!.cancel()
                                    questionHandler?.sendEmptyMessage(10010)
                                }
                                // This catch-up case applies only to subclasses whose
                                // needCountDown() returns true, and only when an end timestamp
                                // exists, for example when resuming past the start but before the
                                // end.
                                questionEndTimestamp != 0L && currentPosition > questionStartTimestamp.toInt() -100  && currentPosition < questionEndTimestamp && needCountDown() -> {
                                    XLog.d(TAG,"已经过了开始时间戳，但没有到结束时间戳，showQuestion")
                                    hasShowQuestion = true
                                    task!!.cancel()
                                    questionHandler?.sendEmptyMessage(10010)
                                }
                            }
                            // If neither window matches, this tick ends and polling continues on
                            // the next one.
                            return@launch

                        }
                        else -> {
                            // A start timestamp of 0 means there is no scheduled position, so the
                            // question is shown on the first tick.
                            XLog.d(TAG,"start timer delay 0")
                            hasShowQuestion = true
                            task!!.cancel()
                            questionHandler?.sendEmptyMessage(10010)
                        }
                    }
                }


            }
        }
        // The first run happens immediately, then every 30 ms until the task or the timer is
        // cancelled.
        timer!!.schedule(task, 0L, 30L)
    }

}
