/*
 * Runs a spoken-answer evaluation task and turns each speech-engine result into status, text and
 * score on the shared entity. startRunTask splits the expected answer into words or characters,
 * schedules an early "ending soon" notice, reads both silence limits and starts the speech engine.
 * Each result then goes through checkResult. For status 10 or 11 it realigns word scores against
 * the expected list, updates the entity, and ends on a hit or on the last response. For status 15
 * it ends on long leading silence, or on long trailing silence after a miss. onCancel, endTask and
 * realEndTask all remove the pending notice before calling the parent.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import android.util.Log
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.lib.speech.response.WordInfosItem
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
import com.google.gson.Gson
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 *
 * 口语评测
 *
 */
class LiveCourseRecognizeActionEvaluatorTaskQ527 : LiveCourseRecognizeActionEvaluatorTask() {

    // 回答未命中时结束任务前的静音等待时间 单位毫秒
    private var inCorrectEndWaitTime = 6000L

    // 开始之前等待多久的静音而结束任务 大于0时生效
    private var startWaitTime = -1L

    private var startTime = 0L

    //总结分数wordList
    private var wordList: MutableList<String>? = null

    //各个词汇最高得分汇总
    private var scores: Array<WordInfosItem?>? = null

    // 初始化答案词汇列表
    private fun initWordList() {
        // Only the first accepted answer is used, and a null or empty list yields "".
        var text = mIEntity.getEntity().audioAnswer?.firstOrNull() ?: ""
        val evalLang = mIEntity.getEntity().evalLang
        // For evalLang 1 each character is one slot, so "你好" gives ["你","好"]. Otherwise the text
        // is trimmed, lowercased and split on whitespace, so " Good  Morning" gives
        // ["good","morning"].
        wordList = if (evalLang == 1) {
            text.toCharArray().map { it.toString() }.toMutableList()
        } else {
            text.trim().lowercase().split("\\s+".toRegex()).toMutableList()
        }

        // 将得分结果和词汇列表对齐
        scores = arrayOfNulls(wordList!!.size)
    }

    /**
     *  相同匹配部分   得分最高者位置对齐  其余忽略
     */
    private fun reorganize(result: EvaluatorResult) {
        // If the result words, the word list or the scores are missing, the result is left
        // unchanged. That happens when startRunTask has not run yet.
        val wordInfos = result.wordInfos ?: return
        val wordList = this.wordList ?: return
        val scores = this.scores ?: return
        val list = mutableListOf<WordInfosItem>()
        // j points into the engine words and moves only on a match, while i walks the expected
        // words. For expected [a,b,c] and engine [b,c], i=0 misses and i=1 and i=2 match, giving
        // [b,c]. For expected [a,b] and engine [x,a,b], x never matches, so the list ends up
        // empty.
        var j = 0
        for (i in wordList.indices) {
            if (j >= wordInfos.size) break

            val cur = wordInfos[j]
            val expected = wordList[i]

            // Only the engine side is lowercased here. The expected side is lowercased only in the
            // whitespace-split branch of initWordList.
            if (expected == cur.baseInfo.textContent.lowercase()) {
                val maxTimes = scores[i]
                Log.d(
                    "reorganize", "${wordList[i]} ${maxTimes?.baseInfo?.pronunciationScore ?: -1}"
                )

                // scores persists across results, so each slot keeps the highest pronunciation
                // score seen so far. On a tie the earlier item stays.
                if (maxTimes == null) {
                    scores[i] = wordInfos[j]
                } else if (maxTimes.baseInfo.pronunciationScore < wordInfos[j].baseInfo.pronunciationScore) {
                    scores[i] = wordInfos[j]
                }

                Log.d(
                    "reorganize",
                    "add ${scores[i]?.baseInfo?.pronunciationScore}, ${scores[i]?.baseInfo?.textContent}"
                )

                // The item appended is the best so far for this slot, not necessarily the current
                // engine word.
                list.add(scores[i]!!)
                j++
            }
        }

        // Replacing wordInfos means the helper calls in checkResult read the aligned best-score
        // list. Engine words that matched no slot are dropped.
        result.wordInfos = list
    }

    /**
     * 识别结束前提前通知
     */
    protected val mNotifyTask = Runnable {
        XLog.d(TAG, "notify recognize ends in five seconds")

        // Status 5 is set only while the status is not final, so a late notice cannot overwrite an
        // ended task.
        if (!LiveCourseRecognizeActionDataEntity.isFinalStatus(mIEntity.getEntity().recognizeStatus)) {
            mIEntity.getEntity().recognizeStatus = 5
            mLiveCourseRecognizeListener?.onRecognizing(mIEntity.getEntity())
        }
    }

    private fun scheduleNotifyTask(detectorDuration: Long) {
        // A duration of 10000 ms fires the notice at 6000 ms. A duration of 3000 ms gives -1000,
        // which is clamped to 0, so the notice fires at once.
        val endTimeDelay = detectorDuration - 4000
        // 提前四秒通知
        val delay = (endTimeDelay).coerceAtLeast(0L)
        // Removing first leaves at most one pending notice if this is called again.
        mHandler.removeCallbacks(mNotifyTask)
        mHandler.postDelayed(mNotifyTask, delay)
    }

    private fun tempSendMessageToHouge() {
        // The event is posted only when the log board setting is on. Its text reads the entity
        // fields that checkResult has just written.
        if (MMKVManager.getMMKVLiveCourseConfig().showLogBoard()) {
            val event = RecognizeResultEvent()
            event.evaluatorResultInfo = mIEntity.getEntity().result.evaluatorResultInfo
            event.statusInfo = "当前打分情况: " + toResultString(mIEntity.getEntity().evaluatorInfoAndScore) + " 总分: " + mIEntity.getEntity().result.overAll
            EventBus.getDefault().post(event)
        }
    }

    /**
     * 首先根据结果获取得分和词汇对比结果
     * 判定是否要提前结束任务
     * 如果出静音错误，可以返回静音错误
     */
    override fun checkResult(result: EvaluatorResult) {
        // Only statuses 10, 11 and 15 are handled. Any other status leaves the entity untouched.
        if (result.status == 10 || result.status == 11) {
            XLog.d(TAG, "checkResult -> status = ${result.status}")
            XLog.d(TAG, "checkResult -> words = ${result.wordInfos}")

            reorganize(result)

            // 获取语音识别的词汇结果
            val evaluatorResultInfo = if (mIEntity.getEntity().evalLang == 2) {
                helper.getEvaluatorResultInfoEn(result)
            } else {
                helper.getEvaluatorResultInfo(result)
            }

            val evaluatorResultStr = if (mIEntity.getEntity().evalLang == 2) {
                evaluatorResultInfo.joinToString(" ") { it.word }
            } else {
                evaluatorResultInfo.joinToString("") { it.word }
            }

            // 获取当前得分情况
            val evaluatorResultInfoAndScore = helper.getEvaluatorResultInfoAndScore(result)

            val correctResult = if (mIEntity.getEntity().evalLang == 2) {
                helper.resultIsCorrectEn(result, mIEntity.getEntity().audioAnswer)
            } else {
                helper.resultIsCorrect(result, mIEntity.getEntity().audioAnswer)
            }

            // For closed questions, a non-empty correctResult sets mEvaluatorIsCorrected, and
            // nothing in this method clears it again. For other questions the flag is not set
            // here.
            if (mIEntity.getEntity().isCloseQuestion) {
                // 闭合题，命中答案即为回答命中
                if (mEvaluatorIsCorrected || correctResult.isNotEmpty()) {
                    mEvaluatorIsCorrected = true
                    XLog.d(TAG, "checkResult -> result is correct")
                }
            }

            // 更新结果
            if (!mEvaluatorIsCorrected) {
                // 没命中，传递全文
                mIEntity.getEntity().result.evaluatorResultInfo = evaluatorResultStr + correctResult
            } else if (correctResult.contains("|")) {
                // 命中且结果含分隔符时传递结果
                mIEntity.getEntity().result.evaluatorResultInfo =
                    evaluatorResultStr + correctResult
            }

            // The pronunciation score from baseInfo is preferred. When baseInfo is null, the
            // engine's overall score is used instead.
            mIEntity.getEntity().result.overAll = result.baseInfo?.pronunciationScore ?: result.overall
            mIEntity.getEntity().evaluatorInfoAndScore = evaluatorResultInfoAndScore
            mIEntity.getEntity().result.evaluatorResultDetail = evaluatorResultInfo

            tempSendMessageToHouge()

            // 是否已经回答对~~~
            if (mEvaluatorIsCorrected) {
                // On a hit the task ends right away with status 3 and end type 5. The return skips
                // the last-response branch.
                mIEntity.getEntity().toTestMessage = "checkResult -> 回答命中 + 立即结束"

                mIEntity.getEntity().recognizeStatus = 3
                mIEntity.getEntity().needLastResult = false
                mIEntity.getEntity().recognizeEndType = 5

                endTask()

                sendCommand("recognize_command_force_exit")
                return
            }

            // 已经是最后一次返回
            if (result.isLastResponse) {
                XLog.d(TAG, "result.isLastResponse")

                mIEntity.getEntity().toTestMessage =
                    mIEntity.getEntity().toTestMessage + "task评测结果：${
                        result.baseInfo?.pronunciationScore
                    }，总分=${result.overall}"
                // Trailing silence from the final response is stored as the end wait time.
                mIEntity.getEntity().endWaitTime = result.vadDetail.lastSilenceDuration
                // 最后一次返回替换状态
                mIEntity.getEntity().evaluatorIsLastResponse = true
                mIEntity.getEntity().evaluatorResultUrl = result.url ?: ""

                // Status 2 is used only when there was no speech time and the score is 0. For
                // example, speechTime 0 with overAll 40 still gives status 3.
                mIEntity.getEntity().recognizeStatus = if (mIEntity.getEntity().speechTime == 0L && mIEntity.getEntity().result.overAll == 0) {
                    2
                } else {
                    3
                }
                mIEntity.getEntity().recognizeEndType = 4
                // The max-duration callback is removed before realEndTask so it cannot fire after
                // this final end.
                mHandler.removeCallbacks(mEndTimeRunnable) // 移除最大超时回调
                sendCommand("recognize_command_force_exit")

                realEndTask()
            }
        } else if (result.status == 15) {
            XLog.d(TAG, "checkResult -> status = 15")
            XLog.d(TAG, "checkResult -> result.vadDetail=${Gson().toJson(result.vadDetail)}")

            // 开头静音超过等待时长，判定沉默失败
            if (startWaitTime > 0 && result.vadDetail.frontSilenceDuration >= startWaitTime) {
                XLog.d(TAG, "silent time out")
                mIEntity.getEntity().toTestMessage = "林工：沉默是金"
                mIEntity.getEntity().recognizeStatus = 2
                mIEntity.getEntity().recognizeEndType = 2

                endTask()

                sendCommand("recognize_command_force_exit")
            } else if (!mEvaluatorIsCorrected) {
                // 如果回答错误，但是静音过长也需要结束
                XLog.d(TAG, "checkResult -> result is incorrect")
                XLog.d(
                    TAG,
                    "checkResult -> 回答未命中:后置等待时长=${result.vadDetail.lastSilenceDuration} > 后置等待标准=${inCorrectEndWaitTime}"
                )

                // 如果评测结果静音已经达到超长，但是还没回答对，结束任务
                if (inCorrectEndWaitTime > 0 && result.vadDetail.lastSilenceDuration >= inCorrectEndWaitTime && mIEntity.getEntity().result.overAll > mIEntity.getEntity().configEvaluatorLowScore) {
                    mIEntity.getEntity().toTestMessage =
                        "回答未命中:等待${result.vadDetail.lastSilenceDuration} > 静音检测时长=${inCorrectEndWaitTime}"
                    mIEntity.getEntity().recognizeStatus = 3
                    mIEntity.getEntity().recognizeEndType = 3

                    endTask()

                    sendCommand("recognize_command_force_exit")
                }
            }
        }
    }

    override val key: String
        get() = "live_course_recognize_action_evaluator_follow_task_527"

    override fun getCallBackTimeOutDuration(): Long {
        // The callback timeout equals the recognition duration from the entity.
        return mIEntity.getEntity().recognizeDuration
    }

    override fun initHelper(
        threshold: Int,
        config: IAiSpeechDurationInfo
    ): LiveCourseRecognizeActionManagerHelper {
        return LiveCourseFollowRecognizeActionManagerHelper(threshold, config)
    }

    override fun onCancel() {
        // 关闭评测的时候移除提前通知回调
        mHandler.removeCallbacks(mNotifyTask)
        super.onCancel()
    }

    override fun endTask() {
        // 移除提前通知回调
        mHandler.removeCallbacks(mNotifyTask)
        super.endTask()
    }

    override fun realEndTask() {
        // 清除未完成回调 防止更改状态
        mHandler.removeCallbacks(mNotifyTask)
        super.realEndTask()
    }

    override suspend fun startRunTask() {

        LiveCourseRecognizeMetricsTracker.report("yd_recognize_stat_step_evaluator_task_start")

        // The word list must be built before any result arrives so that reorganize can align
        // against it.
        initWordList()

        startTime = System.currentTimeMillis()

        mIEntity.getEntity().needRigorousAlign = true


        val detectorDuration = mIEntity.getEntity().recognizeDuration
        scheduleNotifyTask(detectorDuration)
        // Status 0 is set before the speech engine starts, so the listener notified below sees a
        // non-final status unless a result has already ended the task.
        mIEntity.getEntity().recognizeStatus = 0

        val audioAnswer = mIEntity.getEntity().audioAnswer

        // 判定开始沉默为错误
        startWaitTime =
            helper.getSilentWaitTime(audioAnswer, mIEntity.getEntity().evalLang)

        // This replaces the 6000 ms default with the configured value. A value of 0 or less
        // disables the trailing-silence end.
        inCorrectEndWaitTime = mConfig.getIncorrectEndWaitTime()

        // The duration is passed in seconds, so 10000 ms becomes 10.0.
        converter.asyncToSync {
            initSpeechManager(
                mIEntity.getEntity().evaluationAudioPath, audioAnswer?.firstOrNull() ?: "",
                detectorDuration / 1000.0, 0.0
            )
        }

        // The listener is told on the main scope, and only if the task has not already reached a
        // final status.
        MainScope().launch {
            // 正在准备，通知识别状态
            if (!LiveCourseRecognizeActionDataEntity.isFinalStatus(mIEntity.getEntity().recognizeStatus)) {
                mLiveCourseRecognizeListener?.onRecognizing(mIEntity.getEntity())
            }
        }
    }

}
