/*
 * A live-course question view that stays hidden until the main video reaches the question's start
 * time, then starts the question by sending handler message 10010. onAdd and setQuestionRecord
 * lead into polling, and isFirstStart makes sure the question starts only once. showQuestion
 * pauses the main teacher video, loads the background and creates and starts a root manager that
 * is given the session, the course info and the stored talk context. finishQuestion resumes the
 * teacher video and shows the result animation. Pausing or releasing the view releases the manager
 * and clears the stored context.
 */
package com.ixtavan.syrabex.course.question.view.videotalk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveQuestion
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionRootManager
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseQuestionBaseRecordDto
import com.bumptech.glide.Glide
import com.google.gson.Gson
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class QVideoTalkQuestionRootView : QBaseLiveQuestion {

    /**
     * Makes finishQuestion run its body at most once; it is protected so subclasses can read it.
     */
    protected var isFinished = false
    /**
     * Holds the polling timer; it is null whenever no polling is running.
     */
    private var timer: Timer? = null
    private var mIQVideoTalkQuestionRootManager:IQVideoTalkQuestionRootManager? = null
    /**
     * Set in initWithSessionAndQuestionV3 and passed to the manager in initWithRule, so the view
     * must be initialised before showQuestion runs.
     */
    private var mSession: Session? = null


    constructor(context: Context) : super(context) {
        // Every constructor starts the view as GONE; only showQuestion makes it visible.
        visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        visibility = View.GONE
    }

    @Override
    override fun initWithSessionAndQuestionV3(
        session: Session,
        question: Question
    ) {
        // Resource references are turned into absolute paths before the base class stores the
        // question.
        ResourceManager.parseQuestionResourceToAbsolutePath(question)
        super.initWithSessionAndQuestionV3(session, question)
        mSession = session
    }

    private fun initWithRule(regulation: BaseRegulation.RVideoTalk) {
        val view = findViewById<ImageView>(R.id.background)
        Glide.with(context)
            .asBitmap()
            .load(regulation.qBgImage)
            .into(view)
        val dto = qListener?.getCourseInfoDto()
        // A new manager is created on each call; the talk context falls back to an empty string
        // when there is no listener or no stored context.
        mIQVideoTalkQuestionRootManager = QVideoTalkQuestionRootManager().apply {
            init(this@QVideoTalkQuestionRootView, regulation, dto, mSession, qListener?.getVideoTalkContext(questionV3.questionId, sessionV3.sessionId) ?: "")
            start()
        }
    }

    @Override
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        (regulation as? BaseRegulation.RVideoTalk)?.let { videoTalk ->
            qListener?.generateVideoTalkContext(videoTalk.AIDialogPromptGroup, questionV3.questionId, sessionV3.sessionId)
        }
        // The talk context is generated only for RVideoTalk regulations; polling starts for every
        // regulation.
        startTimer()
    }

    private fun startTimer() {
        // Cancelling first keeps repeated calls from leaving two timers running.
        cancelTimer()
        XLog.d(
            TAG,
            "startTimer "
        )
        val startTime = startTime
        // A start time of -1 skips polling and sends 10011 at once, without creating a Timer.
        if (startTime
                    == -1L
        ) {
            questionHandler?.sendEmptyMessage(10011)
            return
        }
        // The task fires every 30 ms with no delay; the player position is read on the main
        // thread.
        timer = Timer()
        // Poll the video position until it reaches the question's start time
        timer?.schedule(object :
            TimerTask() {
            override fun run() {
                lifecycleScope?.launch {
                    val time = withContext(Dispatchers.Main){
                        videoListener?.getCurrentPosition() ?: 0L
                    }
                    // The match window is ±100 ms, exclusive: a start time of 5000 matches
                    // positions 4901 to 4999 and 5001 to 5099. A position past the window does not
                    // match, so polling goes on.
                    if (time > startTime - 100
                        && time < startTime + 100
                    ) {
                        // A tick that is already in flight can still reach startQuestion; the
                        // compareAndSet there stops a second start.
                        cancel()
                        XLog.d(
                            TAG,
                            "isStart " + this@QVideoTalkQuestionRootView.isFirstStart.get()
                        )
                        startQuestion()
                    }
                }
            }
        }, 0, 30.toLong())
    }

    fun startQuestion() {
        // Only the first caller, whether a timer tick or a restore, cleans the question and sends
        // 10010; later calls do nothing.
        if (isFirstStart.compareAndSet(
                false,
                true
            )
        ) {
            XLog.d(
                TAG,
                "isStart2 " + this@QVideoTalkQuestionRootView.isFirstStart.get()
            )
            cleanQuestion()
            questionHandler?.sendEmptyMessage(10010)
        }
    }

    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.cancel()
        timer = null
    }

    /**
     * Read from the regulation again on every access.
     */
    private val startTime: Long
        get() = QRegulationManager.getPostTime(regulation)

    @Override
    override fun showQuestion() {
        super.showQuestion()
        // The main video is paused here and resumed in finishQuestion through resumeMainTeacher.
        liveAction?.pauseMainTeacherVideo()
        initWithRule(regulation as BaseRegulation.RVideoTalk)
        visibility = View.VISIBLE
    }

    /**
     * Open so subclasses can change how the main video is resumed; finishQuestion calls it on the
     * main thread.
     */
    protected open suspend fun resumeMainTeacher() {
        liveAction?.playMainTeacherVideo(null)
    }

    @Override
    override fun getLayoutId(): Int {
        return if (RouterPath.IS_PAD == 1) R.layout.layout_question_video_talk_root_pad else R.layout.layout_question_video_talk_root
    }

    @Override
    override fun changeQuestionState(state: Int) {

    }

    @Override
    override fun getQuestionRecord(): LiveCourseLiveRecordDto {
        // The record holds only the question id and the start time.
        val record = LiveCourseLiveRecordDto()
        record.questionId = questionV3.questionId
        val questionRecord = LiveCourseQuestionBaseRecordDto()
        questionRecord.questionStartTime = startTime
        record.setQuestionRecord(questionRecord)
        return record
    }

    @Override
    override fun setQuestionRecord(record: LiveCourseLiveRecordDto, liveTime: Long) {
        XLog.d(
            TAG,
            "setQuestionRecord -> liveTime = $liveTime,record = ${Gson().toJson(record)}"
        )
        // Restore example with a start time of 5000: a liveTime of 4850 (≤ 4900) resumes polling,
        // while 4950 or 9000 starts the question at once.
        if (liveTime <= startTime - 100) {
            XLog.d(
                TAG,
                "liveTime < getStartTime() $liveTime  $startTime"
            )
            startTimer()
            return
        }
        startQuestion()
    }

    fun finishQuestion(selectErrorNumber: Int) {
        XLog.d(TAG, "finish question")
        if (isFinished) {
            return
        }
        isFinished = true
        // The teacher video is resumed before the animation is shown; apart from
        // selectErrorNumber, every argument is fixed.
        lifecycleScope?.launch(Dispatchers.Main) {
            resumeMainTeacher()
            qListener?.showMagicStoneLottie(
                selectErrorNumber,
                "",
                "",
                "",
                100,
                0,
                true,
                false,
                arrayListOf<com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport>(),
                QuestionStatModel(-1, -1, "", "", "")
            );
        }

    }

    private fun reset() {
        // The manager reference is kept after release.
        mIQVideoTalkQuestionRootManager?.release()
        qListener?.clearVideoTalkContext(questionV3.questionId, sessionV3.sessionId)
    }

    override fun onActivityPause() {
        super.onActivityPause()
        // Pausing does not cancel the timer; only releaseQuestion does that.
        reset()
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        cancelTimer()
        reset()
    }

    override fun getType(): Int {
        // Fixed type code for this question view.
        return 530
    }

    companion object {
        private const val TAG = "QVideoTalkQuestionRootView"
    }
}
