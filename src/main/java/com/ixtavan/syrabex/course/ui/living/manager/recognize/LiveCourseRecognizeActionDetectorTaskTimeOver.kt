/*
 * Ends a running speech-detection task once the recognized text stops changing for longer than the
 * configured wait. An IO-dispatcher coroutine ticks every 100 ms and measures silence since the
 * last text change. It then either forces the detector out or stops once both detector and
 * evaluator report closed. Callers feed it through updateContent and updateSpeechTime, sharing
 * these timing fields with the loop.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.ILiveCourseRecognizeActionEntity
import com.ixtavan.syrabex.course.ui.living.manager.recognize.itask.AbstractLiveCourseRecognizeActionDetectorTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.itask.AbstractLiveCourseRecognizeActionEvaluatorTask

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class LiveCourseRecognizeActionDetectorTaskTimeOver(
        detectorTask: AbstractLiveCourseRecognizeActionDetectorTask,
        evaluatorTask: AbstractLiveCourseRecognizeActionEvaluatorTask,
        config: IAiSpeechDurationInfo,
        iEntity: ILiveCourseRecognizeActionEntity
) {

    companion object {
        private const val TAG = "LiveCourseRecognizeActionDetectorTaskTimeOver"

        /**
         * Tick interval in milliseconds; with the 10000-tick cap in startTimeOver the loop gives
         * up after roughly 1000 seconds if nothing else ends it.
         */
        private const val CYCLE_TIME_LONG = 100L
    }

    var mDetectorTask: AbstractLiveCourseRecognizeActionDetectorTask
    var mEvaluatorTask: AbstractLiveCourseRecognizeActionEvaluatorTask
    var mIEntity: ILiveCourseRecognizeActionEntity
    var mConfig: IAiSpeechDurationInfo

    /**
     * Stays 0 until updateContent records a first text change, so silence is only measured from
     * real text.
     */
    protected var mSilentTimeLong: Long = 0

    private var mSpeechTimeLong: Long = 0
    private var mUpdateTime: Long = 0
    private var mSpeechContent: String = ""

    private var running: Boolean = false

    var mJob: Job? = null

    init {
        this.mDetectorTask = detectorTask
        this.mEvaluatorTask = evaluatorTask
        this.mIEntity = iEntity
        this.mConfig = config

        mSpeechContent = ""
    }

    open fun startTimeOver() {
        running = true
        XLog.d(TAG, "startTimeOver")
        // Cancelling first keeps a repeated start from leaving two loops updating the same fields.
        mJob?.cancel()
        mJob = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "error -> ${throwable.message}")
        }).launch {
            repeat(10000) {
                delay(CYCLE_TIME_LONG)
                if (!running) {
                    return@launch
                }
                refreshTimeLong()
                // Example: last change at t=1000, now t=4200, so silence is 3200 ms; with a
                // configured wait of 3000 ms this returns true and the detector is forced out.
                if (checkTimeOut()) {
                    XLog.d(TAG, "looper -> needEnd = true")
                    forceEnd()
                    running = false
                    return@launch
                }
                // status 2: task closed
                if (mDetectorTask.getStatus() == 2
                        && mEvaluatorTask.getStatus() == 2
                ) {
                    XLog.d(TAG, "all tasks are closed")
                    running = false
                    return@launch
                }
            }
        }
    }

    /**
     * Acts only while the detector reports status 1, and both sends the force-exit command and
     * passes it to the detector's own receiveCommand.
     */
    fun forceEnd() {
        // status 1: task running
        if (mDetectorTask.getStatus() == 1) {
            mDetectorTask.sendCommand("recognize_command_force_exit")
            mDetectorTask.receiveCommand("recognize_command_force_exit")
        }
    }

    private fun refreshTimeLong() {
        if (mUpdateTime > 0) {
            mSilentTimeLong = System.currentTimeMillis() - mUpdateTime
        }
    }

    /**
     * Inert until updateSpeechTime sets a positive time; then each tick copies both times onto the
     * entity and, on timeout, stores a message and sets recognizeStatus to 3.
     */
    private fun checkTimeOut(): Boolean {
        if (mSpeechTimeLong > 0) {
            XLog.d(TAG, "checkNeedEnd -> speechTime = $mSpeechTimeLong")
            XLog.d(TAG, "checkNeedEnd -> endSilenceTime = $mSilentTimeLong")

            mIEntity.getEntity().detectorSpeechTime = mSpeechTimeLong
            mIEntity.getEntity().detectorEndWaitTime = mSilentTimeLong

            if (mSilentTimeLong > mConfig.getDetectorEndWaitTime()) {
                mIEntity.getEntity().toTestMessage =
                        "ASR识别无变化持续超过 ${mConfig.getDetectorEndWaitTime()}ms 退出任务"
                mIEntity.getEntity().recognizeStatus = 3
                return true
            }
        }
        return false
    }

    fun stopTimeOver() {
        running = false
        mJob?.cancel()
    }

    fun updateContent(result: String) {
        // Stripping punctuation means a result differing only in punctuation neither counts as a
        // change nor resets the silence clock.
        val updateContent = result.removePunctuation()
        XLog.d(TAG, "updateContent -> updateContent = $updateContent")
        if (updateContent.isEmpty()) {
            return
        }
        if (updateContent != mSpeechContent) {
            mSpeechContent = updateContent
            // Each real change restarts the silence measurement and logs its timestamp on the
            // entity.
            mUpdateTime = System.currentTimeMillis()
            mIEntity.getEntity()
                    .detectorOriginResultTimeList.add(mUpdateTime)
        }
    }

    fun updateSpeechTime(speechTimeLong: Long) {
        this.mSpeechTimeLong = speechTimeLong
    }
}
