/*
 * Decides when a live-course speech recognition attempt should end by inspecting each evaluator
 * result. For statuses 10 and 11 it acts only on the final response: it marks the shared entity
 * finished, cancels the pending end timer and calls realEndTask. For status 15 it compares the
 * last VAD silence with a configured wait time. A hit answer uses the correct-answer wait and a
 * miss uses the incorrect-answer wait. When the wait is reached it ends the task and sends a
 * force-exit command; otherwise it only updates notifyClick.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.google.gson.Gson
import kotlin.math.max

class LiveCourseRecognizeEvaluatorTaskForCheckEnd : LiveCourseRecognizeActionEvaluatorTask() {

    override fun getKey(): String {
        return "live_course_recognize_action_check_for_end_task"
    }

    override fun getCallBackTimeOutDuration(): Long {
        return -1L
    }

    override fun checkResult(result: EvaluatorResult) {
        when (result.status) {
            10, 11 -> {
                XLog.d(TAG, "checkResult -> status = ${result.status}")
                if (result.isLastResponse) {
                    mIEntity.getEntity().evaluatorIsLastResponse = true
                    XLog.d(TAG, "result.isLastResponse")
                    mIEntity.getEntity().recognizeStatus = 3
                    // Removing mEndTimeRunnable before realEndTask stops the queued end timer from
                    // running again after the task has already ended here.
                    mHandler.removeCallbacks(mEndTimeRunnable)
                    realEndTask()
                }
            }
            15 -> {
                XLog.d(TAG, "checkResult -> status = ${result.status}")
                XLog.d(TAG, "checkResult -> result.vadDetail=${Gson().toJson(result.vadDetail)}")
                if (mIEntity.getEntity().result.hitAnswerText.isNotEmpty()) {
                    XLog.d(TAG, "checkResult -> result is correct")
                    // A negative correct wait turns off ending on silence. A wait of zero ends on
                    // any silence. A positive wait that is not yet reached only updates
                    // notifyClick, using detectorEndWaitTime rather than the VAD silence.
                    val correctEndWaitTime = mConfig.getCorrectEndWaitTime()
                    // Example: a correct wait of 1500 and a silence of 1600 end the task with end
                    // type 5. A silence of 1400 falls through to the notifyClick branch.
                    if (correctEndWaitTime >= 0 && result.vadDetail.lastSilenceDuration >= correctEndWaitTime) {
                        XLog.d(TAG, "checkResult -> result is correct -> silent duration ${result.vadDetail.lastSilenceDuration} > $correctEndWaitTime ms")
                        mIEntity.getEntity().toTestMessage = "回答命中 + 等待${result.vadDetail.lastSilenceDuration} ms, 超出静音检测时长:${correctEndWaitTime} ms"
                        mIEntity.getEntity().recognizeStatus = 3
                        mIEntity.getEntity().needLastResult = false
                        mIEntity.getEntity().recognizeEndType = 5
                        endTask()
                        sendCommand("recognize_command_force_exit")
                    } else if (correctEndWaitTime > 0) {
                        /**
                         * 等待时长达到正确答案的静音时长时提示点击
                         */
                        mIEntity.getEntity().notifyClick = mIEntity.getEntity().detectorEndWaitTime >= correctEndWaitTime
                    }
                } else {
                    XLog.d(TAG, "checkResult -> result is incorrect")
                    val incorrectEndWaitTime = mConfig.getIncorrectEndWaitTime()
                    // Unlike the correct branch, this one needs recognized data and a strictly
                    // positive wait. Example: an incorrect wait of 3000 and a silence of 2000 do
                    // not end the task, and control falls to the else branch.
                    if (mIEntity.getEntity().hasRecognizeData() && incorrectEndWaitTime > 0 && result.vadDetail.lastSilenceDuration >= incorrectEndWaitTime) {
                        XLog.d(TAG, "checkResult -> result is incorrect -> silent duration ${result.vadDetail.lastSilenceDuration} > $incorrectEndWaitTime ms")
                        mIEntity.getEntity().toTestMessage = "回答未命中 + 等待${result.vadDetail.lastSilenceDuration} ms, 超出了静音检测时长: $incorrectEndWaitTime ms"
                        mIEntity.getEntity().recognizeStatus = 3
                        mIEntity.getEntity().recognizeEndType = 3
                        endTask()
                        sendCommand("recognize_command_force_exit")
                    } else {
                        /**
                         * 有识别数据且静音达到正确答案的等待时长时提示点击
                         */
                        val correctEndWaitTime = mConfig.getCorrectEndWaitTime()
                        // Takes the larger of the two silence sources, so either one can reach the
                        // correct-answer wait. Example: a silence of 800, a detectorEndWaitTime of
                        // 2100 and a correct wait of 2000 give notifyClick = true.
                        val vadSilence: Long = max(result.vadDetail.lastSilenceDuration, mIEntity.getEntity().detectorEndWaitTime)
                        if (mIEntity.getEntity().hasRecognizeData() && correctEndWaitTime > 0 && vadSilence >= correctEndWaitTime) {
                            mIEntity.getEntity().notifyClick = true
                        } else {
                            // Explicitly clears a notifyClick set by an earlier result once the
                            // conditions no longer hold.
                            mIEntity.getEntity().notifyClick = false
                        }
                    }
                }
            }
        }
    }

}
