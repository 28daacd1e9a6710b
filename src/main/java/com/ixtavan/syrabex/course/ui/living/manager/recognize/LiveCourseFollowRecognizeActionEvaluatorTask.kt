/*
 * Runs one follow-read speech evaluation in the live course and turns the evaluator's callbacks
 * into status changes on the shared entity. run() must come first: it arms the timeout and the
 * near-end notice, and reads the silence limits. It then starts the speech manager, after which
 * results arrive through checkResult. Status 10 and 11 results update the shown text and the
 * score. A last response ends the task with recognizeStatus 3. Status 15 VAD reports end it early,
 * with status 2 on long leading silence or status 3 on trailing silence after a correct answer.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 直播间跟读評測任務
 */
class LiveCourseFollowRecognizeActionEvaluatorTask(): LiveCourseRecognizeActionEvaluatorTask() {


    override fun getKey(): String = "live_course_recognize_action_evaluator_follow_task"



    override fun initHelper(
        threshold: Int,
        config: IAiSpeechDurationInfo
    ): LiveCourseRecognizeActionManagerHelper {
        return LiveCourseFollowRecognizeActionManagerHelper(threshold, config)
    }

    /**
     * 开始口功检测倒计时
     */
    private fun scheduleNotifyTask(detectorDuration:Long) {
        // Schedules the notice 4000 ms before the detection window closes. For example, 15000 ms
        // gives 11000 ms; any duration of 4000 ms or less gives 0, so the notice fires at once.
        val notifyDelay = (detectorDuration - 4000L).coerceAtLeast(0)
        // Drops any pending notice first, so a repeated run leaves only one scheduled.
        mHandler.removeCallbacks(mNotifyTask)
        mHandler.postDelayed(mNotifyTask, notifyDelay)
    }

    /**
     * Stays -1 until run() reads it; the silence check needs a value above 0, so -1 or 0 turns off
     * the leading-silence timeout.
     */
    private var startWaitTime: Long = -1
    /**
     * Compared with >= 0, so 0 ends the task on any trailing silence once the answer is correct,
     * and a negative value turns the check off.
     */
    private var correctEndWaitTime: Long = 0



    override suspend fun run(){
        //需要开启严格点的评测
        mIEntity.getEntity().needRigorousAlign = true
        // Re-arms the timeout at 5500 ms, removing the old one so only a single timeout is
        // pending.
        mHandler.removeCallbacks(mTimeOutRunnable)
        mHandler.postDelayed(mTimeOutRunnable, 5500L)
        val detectorTime = mIEntity.getEntity().recognizeDuration

         scheduleNotifyTask(detectorTime)
        mIEntity.getEntity().recognizeStatus = 0
        withContext(Dispatchers.Main) {
            mLiveCourseRecognizeListener?.onRecognizing(mIEntity.getEntity())
        }
        startWaitTime = helper.getSilentWaitTime(
            mIEntity.getEntity().audioAnswer,mIEntity.getEntity().evalLang)
        correctEndWaitTime =
            helper.getCorrectEndWaitTime(
                mIEntity.getEntity().audioAnswer,mIEntity.getEntity().evalLang
            )
        val inCorrectEndWaitTime =
            helper.getInCorrectEndWaitTime(
                mIEntity.getEntity().audioAnswer,mIEntity.getEntity().evalLang
            )//下面传秒为单位
        // The speech manager takes seconds. 1500 ms becomes 1.5, and a value of zero or less
        // becomes 0.0.
        val endTailSec = if(inCorrectEndWaitTime<=0){
            0.0
        }else{
            inCorrectEndWaitTime / 1000.0
        }
        // Passes the detection window in seconds; 15000 ms becomes 15.0.
        converter.asyncToSync {
            initSpeechManager(
                mIEntity.getEntity().evaluationAudioPath,
                mIEntity.getEntity().audioAnswer,
                (detectorTime ) / 1000.0,
                endTailSec
            )
        }

    }

    override fun checkResult(result: EvaluatorResult){
        // 评测过程中返回的结果（含最终结果）
        if (result.status == 11 || result.status == 10) {
            XLog.d(TAG,"checkResult -> status = ${result.status}")
            XLog.d(TAG, "checkResult -> words = ${result.wordInfos}")
            val tempResultList =
                if(mIEntity.getEntity().evalLang== 2){
                    helper.getEvaluatorResultInfoEn(result)
                }else{
                    helper.getEvaluatorResultInfo(result)
                }
            val tempEvaluatorInfo =
                if(mIEntity.getEntity().evalLang== 2){
                    tempResultList.joinToString (" ") { it.word }
                }else{
                    tempResultList.joinToString(separator = "") { it.word }
                }
            val tempEvaluatorInfoAndScore = helper.getEvaluatorResultInfoAndScore(result)
            val isCorrect = if(mIEntity.getEntity().evalLang== 2){
                helper.resultIsCorrectEn(result, mIEntity.getEntity().audioAnswer)
            }else{
                helper.resultIsCorrect(result, mIEntity.getEntity().audioAnswer)
            }

            // 封闭题命中答案后标记为答对
            if (mIEntity.getEntity().isCloseQuestion && (mEvaluatorIsCorrected || isCorrect.isNotEmpty())) {
                mEvaluatorIsCorrected = true
                XLog.d(TAG,"checkResult -> result is correct")
            }

            // Before a hit, every partial result replaces the shown text. After a hit, it is
            // replaced only when the match string holds "|", so later partials cannot overwrite
            // the hit text.
            if (!mEvaluatorIsCorrected) {
                //设置显示结果
                mIEntity.getEntity().result.evaluatorResultInfo = "$tempEvaluatorInfo$isCorrect"
            } else {
                if (isCorrect.contains("|")) {
                    mIEntity.getEntity().result.evaluatorResultInfo = "$tempEvaluatorInfo$isCorrect"
                }
            }

            // Uses the pronunciation score when baseInfo and the score are present, otherwise
            // falls back to overall.
            mIEntity.getEntity().result.overAll = result.baseInfo?.pronunciationScore ?: result.overall
            mIEntity.getEntity().evaluatorInfoAndScore = tempEvaluatorInfoAndScore
            mIEntity.getEntity().result.evaluatorResultDetail = tempResultList

            if (result.isLastResponse) {

                XLog.d(TAG,"result.isLastResponse")
                //最后结果
                mIEntity.getEntity().toTestMessage = "${mIEntity.getEntity().toTestMessage}\n得到了评测最后的结果 ${result.baseInfo?.pronunciationScore} ${result.overall}"
                //设置等待时间
                mIEntity.getEntity().endWaitTime = -1L //评测结束就不用等了
                mIEntity.getEntity().evaluatorIsLastResponse = true
                //将URL地址保存好
                mIEntity.getEntity().evaluatorResultUrl = result.url ?: ""

                //在录音最大时长检测任务执行之前获取到结果 移除最大时长检测
                mIEntity.getEntity().recognizeStatus = 3
                // The final result arrived before the maximum-duration check ran, so that check is
                // removed before the forced exit.
                mHandler.removeCallbacks(mEndTimeRunnable)
                sendCommand("recognize_command_force_exit")

               realEndTask()
            }

        } else if (result.status == 15) {
            XLog.d(TAG, "checkResult -> status = ${result.status}")
            XLog.d(TAG, "checkResult -> result.vadDetail=${ Gson().toJson(result.vadDetail)}")
            // 如果是静默 算作超过最大开始时间不作答
            if (startWaitTime > 0 && result.vadDetail.frontSilenceDuration > startWaitTime) {
                XLog.d(TAG, "silent time out")
                mIEntity.getEntity().toTestMessage = "张哥哥哥：沉默是金"
                mIEntity.getEntity().recognizeStatus = 2
                // Clears needLastResult because the task ends on silence rather than on a final
                // evaluation.
                mIEntity.getEntity().needLastResult = false
                endTask()
                sendCommand("recognize_command_force_exit")
            } else {
                if (mEvaluatorIsCorrected) {
                    XLog.d(TAG,"checkResult -> result is correct")
                    XLog.d(TAG,"checkResult -> result is correct -> silent duration > ${result.vadDetail.lastSilenceDuration}，check-> $correctEndWaitTime")
                    // Applies only after a correct answer: trailing silence longer than the limit
                    // ends the task with status 3.
                    if (correctEndWaitTime >= 0 && result.vadDetail.lastSilenceDuration > correctEndWaitTime) {
                        mIEntity.getEntity().toTestMessage =
                            "回答命中 + 等待${result.vadDetail.lastSilenceDuration} ms, 超出静音检测时长:$correctEndWaitTime ms"
                        mIEntity.getEntity().recognizeStatus = 3
                        //维持这样 然后直接中断结束
                        endTask()
                        sendCommand("recognize_command_force_exit")
                    }
                }
            }

        }

    }

    override fun realEndTask() {
        // Removes the pending notice so status 5 cannot be set after the task has ended.
        mHandler.removeCallbacks(mNotifyTask)
        super.realEndTask()

    }

    override fun onCancel() {
        // Removes the pending notice on cancel as well.
        mHandler.removeCallbacks(mNotifyTask)
        super.onCancel()
    }

    /**
     * Sets status 5 and pushes the entity to the listener directly, without the Dispatchers.Main
     * switch that run() uses.
     */
    protected val mNotifyTask: Runnable = Runnable {
            XLog.d(TAG, "notify recognize ends in five seconds")
            mIEntity.getEntity().recognizeStatus = 5
            mLiveCourseRecognizeListener?.onRecognizing(mIEntity.getEntity())
        }




}
