/*
 * Runs a live-course open-mic question by opening the microphone when the question is shown and by
 * tracking the video position. After onAdd picks up the open-mic rule and the reporter, a
 * java.util.Timer ticks every 30 ms. Each tick launches a coroutine that reads the player position
 * on the main thread and compares it with the rule's start and stop timestamps. Two atomic flags
 * make the start step and the finish step run at most once each. releaseQuestion closes the mic
 * and cancels the timer.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QLiveOpenMicQuestionView : QBaseLiveQuestion {
    companion object {
        const val TAG = "QLiveOpenMicQuestionView"
    }

    /**
     * Holds the last sampled player position, or 0 when there is no video listener; it is written
     * from tick coroutines and read by later ticks, hence volatile.
     */
    @Volatile
    var currentPosition = 0L

    /**
     * Flips once from false to true on the first tick past the start threshold; nothing here
     * resets it, so the start step runs at most once per instance.
     */
    private val hasShowQuestion = AtomicBoolean(false)

    /**
     * Stays a default instance until onAdd replaces it, so a timer started earlier through
     * onActivityResume would read the default's timestamps.
     */
    private var rule: BaseRegulation.RLiveOpenMic = BaseRegulation.RLiveOpenMic()

    protected var reporter: LiveCourseReporter? = null
    private var timer: Timer? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onActivityPause() {
        super.onActivityPause()
    }

    override fun onActivityResume() {
        super.onActivityResume()
        // startTimer cancels any existing timer first, so repeated resumes never leave two timers
        // running.
        startTimer()
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        // The cast throws ClassCastException if the base regulation is any other rule type.
        rule = regulation as BaseRegulation.RLiveOpenMic
        reporter = qListener?.getReporter()

        startTimer()
    }

    override fun changeQuestionState(state: Int) {
    }

    override fun onInteractPlayerComplete(vid: String, url: String) {
    }

    override fun onTransferPlayerComplete() {
    }

    override fun onAiStreamComplete() {
    }

    override fun onTransferPlayerError() {
    }

    override fun onAiStreamAvailable() {
    }

    override fun getType(): Int {
        return 524
    }

    override fun showQuestion() {
        super.showQuestion()

        // ready to open mic
        readyToOpenMic()
    }

    // ready to open mic
    private fun readyToOpenMic() {
        liveAction?.openMic(true)
    }

    // ready to close mic
    private fun readyToCloseMic() {
        liveAction?.openMic(false)
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        // The mic close is launched on the main dispatcher in a new MainScope coroutine, while the
        // timer is cancelled synchronously right after it.
        MainScope().launch {
            readyToCloseMic()
        }
        cancelTimer()
    }

    // switch back to the main teacher video
    private fun readyToMainTeacher(currentRecord: LiveCourseLiveRecordDto?) {
        XLog.d(TAG, "readyToMainTeacher")
        lifecycleScope?.launch(Dispatchers.Main) {
            liveAction?.playMainTeacherVideo(currentRecord)
        }
    }


    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        // Timer.cancel stops future ticks but does not cancel coroutines that earlier ticks
        // already launched.
        timer?.cancel()
        timer = null
    }

    private fun startTimer() {
        cancelTimer()

        val startTimeStamp =rule.startTimeStamp
        val endTimeStamp = rule.stopTimeStamp
        XLog.d(
            TAG,
            "startTimer() called startTimeStamp: $startTimeStamp endTimeStamp $endTimeStamp"
        )
        timer = Timer()
        // Ticks run on the timer's own thread with no initial delay; when lifecycleScope is null a
        // tick does nothing.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                lifecycleScope?.launch {
                    withContext(Dispatchers.Main) {
                        currentPosition = videoListener?.getCurrentPosition() ?: 0
                    }
                    // The start step fires 100 ms early: with startTimeStamp 5000, a position of
                    // 4901 already passes.
                    if (currentPosition > startTimeStamp - 100) {
                        if (hasShowQuestion.compareAndSet(false, true)) {
                            XLog.d(
                                TAG,
                                "currentPosition=" + currentPosition + ",rule.timeStamp: " + startTimeStamp
                            )
                            // The sixth report argument is 1 here and 2 in the finish step.
                            questionHandler?.sendEmptyMessage(10010)
                            reporter?.reportInteract(
                                liveAction?.roomId ?: "",
                                "",
                                qListener?.getCourseId() ?: 0,
                                sessionV3.sessionId,
                                questionV3.questionId,
                                1,
                                qListener?.getCourseInfoDto()?.courseTableId ?: 0
                            )
                        }
                    }
                    // This check does not depend on the start branch, so a first tick at position
                    // 9000 with a start of 5000 and a stop of 8000 runs both steps, start first.
                    if (currentPosition >= endTimeStamp) {
                        // questionHasFinished guards the finish step, so ticks still in flight
                        // after it cannot report twice.
                        if (questionHasFinished.compareAndSet(false, true)) {
                            XLog.d(TAG, "endTimeStamp")
                            // stops this timer task
                            cancel()
                            reporter?.reportInteract(
                                liveAction?.roomId ?: "",
                                "",
                                qListener?.getCourseId() ?: 0,
                                sessionV3.sessionId,
                                questionV3.questionId,
                                2,
                                qListener?.getCourseInfoDto()?.courseTableId ?: 0
                            )
                            qListener?.showMagicStoneLottie(
                                2
                            )
                        }
                    }
                }
            }
        }, 0, 30)
    }

    override fun setQuestionRecord(
        record: LiveCourseLiveRecordDto,
        currentLiveTime: Long
    ) {
        // no need to set
    }

    override fun getQuestionRecord(): LiveCourseLiveRecordDto? {
        // no need to return
        return null
    }
}
