/*
 * Hosts the result screen shown after a detective course session: a horizontal list of the
 * learner's recorded answers sits beside a pooled WebView that shows a picture book. onCreate
 * reads the session and course extras and then runs initView, initObserver and initData in that
 * order. The view model's page-info LiveData fills the list and loads the book URL, while its
 * playState LiveData pauses or resumes the book around voice playback and re-recording. A
 * re-record opens a question view over the screen, and when it reports its result the view is
 * removed and the page data is fetched again.
 */
package com.ixtavan.syrabex.course.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.app_resource.dto.CourseBaseInfo
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.adapter.DetectiveResultAdapter
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.databinding.ActivityDetectiveResultLayoutBinding
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.view.BaseJsBridge
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.utils.WebViewInitManager
import com.ixtavan.syrabex.course.vm.DetectiveResultViewModel
import com.ixtavan.syrabex.course.webview.BaseWebView
import com.ixtavan.syrabex.course.webview.WebViewPool
import com.ixtavan.speech.SpeechConstants
import com.blankj.utilcode.util.PermissionUtils
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.vo.DetectiveResultResponse
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.question.interfaces.QuestionListenerAdapter
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.interfaces.QuestionVideoActionAdapter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class DetectiveResultActivity : BaseActivity() {

    companion object {
        const val TAG = "DetectiveResultActivity"
    }

    private lateinit var binding: ActivityDetectiveResultLayoutBinding
    /**
     * Holds the recorded-answer items. onRepeatRecordClick and onVoiceClick report the tapped
     * position and question id back to this activity.
     */
    val adapter = DetectiveResultAdapter()
    val webViewInitManager = WebViewInitManager()
    /**
     * Path or URL of the voice that is playing. It stays non-empty until playback completes or
     * fails, so onResume can restart that voice instead of resuming the picture book.
     */
    private var playVoice = ""
    /**
     * State value passed to MediaUtil.playMp3 with playVoice: 0 for a local recording file, 2 when
     * the voice string from the adapter is used.
     */
    private var playVoiceState = 0
    /**
     * List position of the playing item, used to find its icon when playback is restarted.
     */
    private var playPosition = 0
    /**
     * Replaced in onCreate by the "course_session" extra if it is a Session; otherwise this empty
     * default is used.
     */
    private var session = Session()

    lateinit var detectiveWebView: BaseWebView
    /**
     * Set to true only from the page's loadFinish callback. The page-info observer loads the book
     * URL only while this is false, so later refreshes leave the loaded page alone.
     */
    var isLoadWebView = false

    lateinit var viewModel: DetectiveResultViewModel
    lateinit var mCourseInfoDto: CourseInfoDto
    /**
     * Non-null only while a re-record question is on screen. The lifecycle callbacks send events
     * to it instead of driving the picture book and voice playback.
     */
    private var questionView: BaseQuestionView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetectiveResultLayoutBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(DetectiveResultViewModel::class.java)
        setContentView(binding.root)
        // A missing or wrongly typed extra falls back to the default Session created at the field.
        session = intent.getParcelableExtra<Parcelable>("course_session") as? Session ?: session
        // The course info is shared with the view model before any data request, because
        // reportQuestion and goToResult both read it later.
        mCourseInfoDto = intent.getParcelableExtra<CourseInfoDto>("course_info") ?: CourseInfoDto()
        viewModel.mCourseInfoDto = mCourseInfoDto
        val courseId = intent.getIntExtra("course_id", 0)
        val courseTitle = intent.getStringExtra("course_title") ?: ""
        XLog.d(TAG, "courseId ${courseId}  courseTitle $courseTitle")
        viewModel.setCourseInfo(courseId, courseTitle)
        // Order matters: initView assigns the lateinit detectiveWebView that the observers and
        // onDestroy use, and initObserver must be registered before initData posts the page info.
        initView()
        initObserver()
        initData()
    }


    override fun onResume() {
        super.onResume()
        // With no question open, a voice that was cut off by onPause is replayed from the start
        // with its saved state; otherwise the picture book is told to resume.
        if (questionView == null) {
            if (playVoice.isEmpty())
            {
                webPictureResume()
            } else {
                playUserVoice(playVoice, playVoiceState, playPosition)
            }
        } else {
            questionView?.onActivityResume()
        }
    }

    override fun onRestart() {
        super.onRestart()
        questionView?.onActivityRestart()
    }

    override fun onStart() {
        super.onStart()
        questionView?.onActivityStart()
    }

    override fun onPause() {
        super.onPause()
        // The player is released on every pause. playVoice is left as it is, which lets onResume
        // replay the same voice.
        MediaUtil.releasePlayer()
        if (questionView == null) {
            webPicturePause()
        } else {
            questionView?.onActivityPause()
        }

    }

    override fun onStop() {
        super.onStop()
        questionView?.onActivityStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        questionView?.onActivityDestroy()
        // Assumes initView has already assigned detectiveWebView, which onCreate guarantees.
        detectiveWebView.release()
    }

    private fun initView() {
        binding.detectiveFinishBtn.setOnClickListenerWithEffect {
            goToResult()
        }
        val context = this
        // Recorded answers scroll horizontally in their original order.
        val layoutManger = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.detectiveQuestionGroupRv.layoutManager = layoutManger
        binding.detectiveQuestionGroupRv.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        binding.detectiveQuestionGroupRv.adapter = adapter
        adapter.clickListener = (object : DetectiveResultAdapter.OnDetectiveItemClickListener {
            override fun onRepeatRecordClick(position: Int, questionId: Int) {
                XLog.d(TAG, "onRepeatRecordClick position: $position  questionId : $questionId")
                createQuestionView(questionId)
                // State 3 only pauses the picture book. The question view itself is added later,
                // once the microphone permission check finishes.
                viewModel.playState.postValue(3)
            }

            override fun onVoiceClick(position: Int, voice: String?, questionId: Int) {
                XLog.d(TAG, "onVoiceClick position: $position  voice : $voice")
                if (!voice.isNullOrEmpty()) {
                    val question = viewModel.findQuestion(questionId)
                    val userVoiceFile = File(
                            SpeechConstants.getRecordFilePath(),
                            SpeechConstants.getRecordFileNameByQuestionV3(
                                    question.questionOrder,
                                    question.qTypeId,
                                    question.questionId
                            )
                    )
                    // Example: if the local recording for this question exists and is non-empty it
                    // is played with state 0; a missing or zero-length file falls back to the
                    // voice string from the adapter with state 2. A null or empty voice string
                    // does nothing, even when a local file exists.
                    if (userVoiceFile.exists() && userVoiceFile.length() != 0L) {
                        playPosition = position
                        playVoice = userVoiceFile.absolutePath
                        playVoiceState = 0
                    } else {
                        playPosition = position
                        playVoice = voice
                        playVoiceState = 2
                    }
                    playUserVoice(playVoice, playVoiceState, playPosition)
                }
            }

        })
        // 初始化webview
        detectiveWebView = WebViewPool.getInstance().getWebView(context)
        // The pooled WebView fills its container and is added before the JavaScript bridge is
        // bound.
        binding.detectiveWebViewContainer.addView(detectiveWebView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // The WebView comes from a shared pool, so any "syrabex" bridge already on it is dropped
        // before this activity's bridge is bound under the same name.
        detectiveWebView.removeJavascriptInterface("syrabex")
        detectiveWebView.addJavascriptInterface(DetectiveWebviewJs(), "syrabex")
    }

    /**
     * Starts the item's Lottie icon and the MediaUtil player, then posts state 1 so the observer
     * pauses the picture book.
     */
    private fun playUserVoice(voicePath: String, voiceState: Int, voicePlayPosition: Int) {
        XLog.d(TAG, "playUserVoice $voicePath $voiceState")
        val layoutManager = binding.detectiveQuestionGroupRv.layoutManager as LinearLayoutManager
        // Returns null when the item is scrolled off screen. In that case the voice still plays,
        // but no icon animates or resets.
        val itemView = layoutManager.findViewByPosition(voicePlayPosition)
        val icon = itemView?.findViewById<LottieAnimationView>(R.id.detectiveVoiceIcon)
        icon?.let {
            it.playAnimWithoutSystemScaleValue(icon)
        }
        MediaUtil.playMp3(voicePath, voiceState)
        viewModel.playState.postValue(1)
        // Listeners are attached to the player created by playMp3. Completion and error both clear
        // the saved voice and post state 2, and the observer then releases the player and resumes
        // the book.
        MediaUtil.mediaPlayer?.let { player ->
            player.setOnCompletionListener {
                XLog.d(TAG, "MediaUtil finished")
                icon?.progress = 0f
                icon?.cancelAnimation()
                playVoice = ""
                playVoiceState = 0
                playPosition = 0
                viewModel.playState.postValue(2)
            }
        }
        MediaUtil.mediaPlayer?.let { player ->
            player.setOnErrorListener { _, what, extra ->
                XLog.d(TAG, "MediaUtil error $what $extra")
                icon?.progress = 0f
                icon?.cancelAnimation()
                playVoice = ""
                playVoiceState = 0
                playPosition = 0
                viewModel.playState.postValue(2)
                // Returning true marks the error as handled, so the completion listener is not
                // also called for this failure.
                true
            }
        }
    }

    /**
     * Bound to the page as "syrabex". The page calls loadFinish on a background bridge thread, so
     * the flag is set from a Main-dispatched coroutine.
     */
    inner class DetectiveWebviewJs : BaseJsBridge() {
        @JavascriptInterface
        override fun loadFinish() {
            super.loadFinish()
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "loadFinish error ${throwable.message}")
            }) {
                isLoadWebView = true
            }
        }
    }

    private fun initObserver() {
        viewModel.opusPageInfoLivedata.observe(this, Observer { response ->
            lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                XLog.d(TAG, "opusPageInfo error ${throwable.message}")
            }) {
                // The response list replaces the adapter's list by reference, and the whole list
                // is redrawn.
                adapter.detectiveVoiceList = response.opusQuestions
                adapter.notifyDataSetChanged()
                // Until the page reports loadFinish, each new response loads its URL again. The
                // URL is used as received, without going through webViewInitManager.
                if (!isLoadWebView) {
                    detectiveWebView.loadUrl(response.opusPicbookUrl)
                }
            }
        })
        // playState values: 1 means voice playing, 3 means re-record opening, 2 means voice
        // finished, 4 means question closed. For 4 the page data is also fetched again so the list
        // shows the new recording.
        viewModel.playState.observe(this, Observer {
            when (it) {
                1, 3 -> {
                    webPicturePause()
                }
                2 -> {
                    MediaUtil.releasePlayer()
                    webPictureResume()
                }
                4 -> {
                    MediaUtil.releasePlayer()
                    initData()
                    webPictureResume()
                }
            }
        })
    }

    /**
     * The request runs on IO. Its result reaches the screen only through opusPageInfoLivedata, and
     * failures are only logged.
     */
    private fun initData() {
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "initData error ${throwable.message}")
        }) {
            viewModel.getOpusPageInfo(session)
        }
    }

    /**
     * Waits for the microphone permission before it builds anything. On denial it shows an
     * explanatory dialog, and playState stays at 3 (book paused) until something else changes it.
     */
    private fun createQuestionView(questionId: Int) {
        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "createQuestionView error ${throwable.message}")
        }) {
            val permission = requestPermissionForSession(Manifest.permission.RECORD_AUDIO)
            if (permission) {
                val question = viewModel.findQuestion(questionId)
                // The factory picks the question view type from the question's type id.
                questionView = QuestionFactroyJava.getInstance().getBaseQuestionView(this@DetectiveResultActivity, question.qTypeId)
                questionView?.let {
                    it.setIntent(intent)
                    it.setActLifecycleScope(lifecycleScope)
                    it.setQuestionListener(QuestionListener(questionId, question))
                    it.setPermissionListener(PermissionAction())
                    it.setVideoActionListener(VideoAction())
                    it.initWithSessionAndQuestionV3(session, question)
                    binding.questionContainer.addView(it)
                    // The view is added to the container before onAdd is called.
                    it.onAdd(-1, -1, -1L)
                }
            } else {
                CommonDialog.Builder(this@DetectiveResultActivity)
                        .setTitle("录音权限被禁用")
                        .setMessage("需要使用录音功能来进行语音录制\n和测评请到“设置-应用-毛豆爱学\n”中打开麦克风权限")
                        .setPositiveButton("知道了", null)
                        .show()
            }
        }
    }

    /**
     * Called after the question reports its result. Releasing the view and nulling the field
     * returns lifecycle handling to the picture book, and state 4 triggers a data refresh.
     */
    fun removeQuestion() {
        questionView?.releaseQuestion()
        binding.questionContainer.removeAllViews()
        questionView = null
        viewModel.playState.postValue(4)
    }

    /**
     * Resumes immediately with true when the permission is already granted. Otherwise it shows an
     * in-page prompt and stays suspended until its button is tapped and the system request returns
     * a result.
     */
    private suspend fun requestPermissionForSession(permission: String): Boolean {
        return suspendCoroutine { cont ->
            XLog.d(TAG, "requestPermissionForSession $permission")
            val checkSelfPermission = ContextCompat.checkSelfPermission(this@DetectiveResultActivity, permission)
            if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                XLog.d(TAG, "have permission $permission")
                binding.requestLayoutRoot.requestLayoutRoot.visibility = View.GONE
                cont.resume(true)
                return@suspendCoroutine
            } else {
                XLog.d(TAG, "don't have permission $permission")
                binding.requestLayoutRoot.requestLayoutRoot.visibility = View.VISIBLE
                // Tapping the button hides the prompt and starts the system request. The callback
                // resumes the waiting coroutine with the granted or denied result.
                binding.requestLayoutRoot.surePermissionBtn.setOnClickListenerWithEffect {
                    binding.requestLayoutRoot.requestLayoutRoot.visibility = View.GONE
                    // do request record
                    PermissionUtils.permission(permission)
                            .callback(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    cont.resume(true)
                                }

                                override fun onDenied() {
                                    cont.resume(false)
                                }
                            })
                            .request()
                }
            }
        }
    }

    private fun webPicturePause() {
        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "webPicturePause error ${throwable.message}")
        }) {
            val jso = JSONObject().apply { put("type", "pause") }.toString()
            // The book page receives a JSON object whose type is "pause". webPictureResume sends
            // the same call with "resume".
            detectiveWebView.evaluateJavascript("javascript:window.callbackMap.handlePicbookH5(JSON.stringify($jso))", null)
        }
    }

    private fun webPictureResume() {
        lifecycleScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "webPictureResume error ${throwable.message}")
        }) {
            val jso = JSONObject().apply { put("type", "resume") }.toString()
            detectiveWebView.evaluateJavascript("javascript:window.callbackMap.handlePicbookH5(JSON.stringify($jso))", null)
        }
    }

    /**
     * Posts a result event, opens the phase screen with the session position one higher and
     * carries the course extras across, then finishes this activity.
     */
    private fun goToResult() {
        XLog.d(TAG, "goToResult")
        EventBus.getDefault().post(RecordResultToResultEVENT())
        // Example: a "session_position" extra of 2 sends 3; if the extra is missing, 0 + 1 = 1 is
        // sent.
        val nextPosition = intent.getIntExtra("session_position", 0) + 1
        val extraCourseBaseInfo = intent.getParcelableExtra<Parcelable>("course_base_info") ?: CourseBaseInfo()
        val extraShowResultForPhaseName = intent.getStringExtra("phase_name") ?: ""
        // A missing phase type id is sent as "0", and a missing phase name is sent as an empty
        // string.
        val extraShowResultForPhaseTypeId = intent.getStringExtra("phase_type_id") ?: "0"
        ARouter.getInstance().build("/course/PhaseActivity")
                .withString("course_title", intent.getStringExtra("course_title"))
                .withInt("session_position", nextPosition)
                .withParcelable("course_base_info", extraCourseBaseInfo)
                .withParcelable("course_info", mCourseInfoDto)
                .withBoolean("show_result", true)
                .withString("show_result_for_phase_name", extraShowResultForPhaseName)
                .withString("show_result_for_phase_type_id", extraShowResultForPhaseTypeId)
                .withBoolean("finish_after_show_result", intent.getBooleanExtra("finish_after_show_result", false))
                .navigation()
        finish()
    }

    /**
     * Back presses are ignored, so the finish button is the only way off this screen.
     */
    override fun onBackPressed() {}

    private suspend fun updateDetectiveView(info: DetectiveResultResponse) {
        adapter.detectiveVoiceList.clear()
        adapter.detectiveVoiceList.addAll(info.opusQuestions)
        adapter.notifyDataSetChanged()

        if (!isLoadWebView) {
            isLoadWebView = true
            val url: String = webViewInitManager.checkUrl(info.opusPicbookUrl)
            XLog.d(TAG, "url $url")
            detectiveWebView.loadUrl(url)
        } else {
            detectiveWebView.evaluateJavascript(
                "javascript:window.callbackMap.setPicbookData(JSON.stringify(${viewModel.createWebPictureParams()}))",
                null
            )
        }
    }

    inner class GetOpusPageInfoExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            XLog.d(TAG, "getOpusPageInfo error : ${exception.stackTraceToString()}")
        }
    }

    inner class ObserverExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            XLog.d(TAG, "error -> message = ${exception.message}")
        }
    }

    /**
     * Keeps the question id and question from when the re-record was opened, and returns the
     * activity's course info to the question view.
     */
    private inner class QuestionListener(private var questionId: Int, private var question: Question): QuestionListenerAdapter() {
        override fun getCourseInfoDto(): CourseInfoDto {
            return mCourseInfoDto
        }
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
            statModel: QuestionStatModel?,

            ) {
            // The report runs on IO; if it throws, the handler logs it and removeQuestion still
            // runs on Main.
            lifecycleScope.launch((Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                XLog.d(TAG, "reportQuestion error ${e.stackTraceToString()}")
                lifecycleScope.launch(Dispatchers.Main) { removeQuestion() }
            })
            ) {
                // Reports 3 - selectErrorNumber as the third argument, so 1 wrong selection sends
                // 2. The empty list is the final argument.
                viewModel.reportQuestion(
                    questionId,
                    question.qTypeId,
                    3 - selectErrorNumber,
                    voiceResult,
                    voiceUrl,
                    requestId,
                    score,
                    learnDuration,
                    "80",
                    mCourseInfoDto.courseTableId,
                    arrayListOf()
                )
                // On success the question is removed on Main, after the report call has returned.
                withContext(Dispatchers.Main) {
                    removeQuestion()
                }

            }
        }

        override fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String) {
        }
    }

    private class PermissionAction : IPermissionAction {
        override fun requestPermissionForQuestion(
            qType: Int,
            questionId: Int,
            permission: String
        ): Boolean {
            return true
        }
    }

    /**
     * Uses the adapter's defaults with no overrides.
     */
    private class VideoAction : QuestionVideoActionAdapter()
}
