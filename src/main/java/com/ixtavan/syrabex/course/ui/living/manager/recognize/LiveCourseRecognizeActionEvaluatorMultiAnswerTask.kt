/*
 * Checks streamed speech results against an answer made of several '|'-separated parts, and
 * decides when to stop listening. init sets how many parts must be matched. Each status-11 result
 * recomputes the recognized text, the matched-answer string and its match count, writes them to
 * the entity, and latches mEvaluatorIsCorrected once the count reaches the target. Each status-15
 * result compares trailing silence with the wait time chosen by that latch. Past the limit, the
 * entity is marked finished, the task ends and a force-exit command is sent.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.ILiveCourseRecognizeActionEntity
import com.google.gson.Gson

/**
 * describe:识别任务-语音识别-多答案
 * 多个答案以 |（竖线） 分隔，全部命中后静音超过等待时长提前结束识别，否则静音超过未命中等待时长后结束识别。
 */
open class LiveCourseRecognizeActionEvaluatorMultiAnswerTask : LiveCourseRecognizeActionEvaluatorTask() {

    /**
     * Recognized words from the latest status-11 result, overwritten each time rather than
     * accumulated.
     */
    protected var tempEvaluatorInfo = ""
    protected var tempEvaluatorInfoAndScore = ""
    /**
     * Only the number of '|' characters in this helper string is used to decide correctness here.
     */
    protected var correctAnswer = ""

    /**
     * Stays 0 until init runs, so a result whose correctAnswer has no '|' would already count as
     * fully matched.
     */
    protected var targetCorrectNum = 0
    protected var correctNum = 0

    override fun getKey(): String =
        "live_course_recognize_action_evaluator_multi_answer_task"

    override fun init(
        iEntity: ILiveCourseRecognizeActionEntity,
        config: IAiSpeechDurationInfo,
        iLiveCourseRecognizeListener: ILiveCourseRecognizeListener?
    ) {
        super.init(iEntity, config, iLiveCourseRecognizeListener)
        // Example: "apple|pear|plum" has two '|', so the target is 3; an answer with no '|' gives
        // 1.
        targetCorrectNum = iEntity.getEntity().audioAnswer.count { it == '|' } + 1
    }

    override fun checkResult(result: EvaluatorResult) {
        when (result.status) {
            11 -> {
                XLog.d(TAG, "checkResult -> status = 11")
                XLog.d(TAG, "checkResult -> words = ${result.wordInfos}")
                // evalLang 2 uses the En helpers and joins words with spaces; any other value
                // joins them with no separator.
                val resultInfo = if (mIEntity.getEntity().evalLang == 2) {
                    helper.getEvaluatorResultInfoEn(result)
                } else {
                    helper.getEvaluatorResultInfo(result)
                }
                this.tempEvaluatorInfo = if (mIEntity.getEntity().evalLang == 2) {
                    resultInfo.joinToString(" ") {
                        it.word
                    }
                } else {
                    resultInfo.joinToString("") {
                        it.word
                    }
                }
                this.tempEvaluatorInfoAndScore = helper.getEvaluatorResultInfoAndScore(result)
                this.correctAnswer = if (mIEntity.getEntity().evalLang == 2) {
                    helper.resultIsCorrectEn(result, mIEntity.getEntity().audioAnswer)
                } else {
                    helper.resultIsCorrect(result, mIEntity.getEntity().audioAnswer)
                }

                // Recounted from each new result, so this can go down as well as up between
                // results.
                this.correctNum = this.correctAnswer.count { it == '|' }
                // Correctness is latched: once set, later results with fewer matches do not clear
                // it. A match needs exact equality, so a target of 3 needs exactly three '|' in
                // correctAnswer.
                if (mEvaluatorIsCorrected || this.targetCorrectNum == this.correctNum) {
                    mEvaluatorIsCorrected = true
                }

                XLog.d(TAG, "checkResult -> tempEvaluatorInfo = $tempEvaluatorInfo")
                XLog.d(TAG, "checkResult -> tempEvaluatorInfoAndScore = $tempEvaluatorInfoAndScore")
                XLog.d(TAG, "checkResult -> correctAnswer = $correctAnswer")
                XLog.d(TAG, "checkResult -> correctNum = $correctNum")
                XLog.d(TAG, "checkResult -> targetCorrectNum = $targetCorrectNum")

                // The stored result is the recognized text followed directly by the matched-answer
                // string, replaced on every status-11 result.
                mIEntity.getEntity().result.evaluatorResultInfo = tempEvaluatorInfo + correctAnswer
                mIEntity.getEntity().result.overAll = result.overall
                mIEntity.getEntity().result.evaluatorResultDetail = resultInfo
                mIEntity.getEntity().evaluatorInfoAndScore = tempEvaluatorInfoAndScore
            }
            // Status 15 only checks silence against a wait time; statuses other than 11 and 15 are
            // ignored.
            15 -> {
                XLog.d(TAG, "checkResult -> status = 15")
                XLog.d(TAG, "checkResult -> result.vadDetail=${Gson().toJson(result.vadDetail)}")

                if (mEvaluatorIsCorrected) {
                    XLog.d(TAG, "checkResult -> result is correct")
                    // 答案正确，多内容全部命中，静音超过等待时长后结束识别
                    val correctEndWaitTime = helper.getCorrectEndWaitTime(
                        mIEntity.getEntity().audioAnswer,
                        mIEntity.getEntity().evalLang
                    )
                    // With >= 0, a correct wait time of 0 ends on any positive silence, while a
                    // negative value disables early ending. Requiring recognize data means silence
                    // before anything is recognized never ends the task here.
                    if (mIEntity.getEntity().hasRecognizeData() && correctEndWaitTime >= 0 && result.vadDetail.lastSilenceDuration > correctEndWaitTime) {
                        XLog.d(
                            TAG,
                            "checkResult -> result is correct -> silent duration ${result.vadDetail.lastSilenceDuration} > $correctEndWaitTime ms"
                        )
                        mIEntity.getEntity().toTestMessage =
                            "回答命中 + 等待${result.vadDetail.lastSilenceDuration} ms, 超出静音检测时长:$correctEndWaitTime ms"
                        // The finished status and needLastResult are set before endTask and the
                        // force-exit command.
                        mIEntity.getEntity().recognizeStatus = 3
                        mIEntity.getEntity().needLastResult = false
                        endTask()
                        sendCommand("recognize_command_force_exit")
                    }
                } else {
                    XLog.d(TAG, "checkResult -> result is incorrect")
                    // 答案不正确，静音超过未命中等待时长后结束识别
                    val inCorrectEndWaitTime =
                        helper.getInCorrectEndWaitTime(mIEntity.getEntity().audioAnswer, mIEntity.getEntity().evalLang)
                    // Here the wait time must be above 0, so 0 or a negative value disables early
                    // ending when the answer is incorrect.
                    if (mIEntity.getEntity().hasRecognizeData() && inCorrectEndWaitTime > 0 && result.vadDetail.lastSilenceDuration > inCorrectEndWaitTime) {
                        XLog.d(
                            TAG,
                            "checkResult -> result is incorrect -> silent duration ${result.vadDetail.lastSilenceDuration} > $inCorrectEndWaitTime ms"
                        )
                        mIEntity.getEntity().toTestMessage =
                            "回答未命中 + 等待${result.vadDetail.lastSilenceDuration} ms, 超出了静音检测时长: $inCorrectEndWaitTime ms"
                        mIEntity.getEntity().recognizeStatus = 3
                        mIEntity.getEntity().needLastResult = false
                        endTask()
                        sendCommand("recognize_command_force_exit")
                    }
                }
            }
        }
    }

}
