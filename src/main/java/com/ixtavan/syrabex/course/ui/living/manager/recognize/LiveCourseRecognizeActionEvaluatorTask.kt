/*
 * Runs one speech-evaluation step of a live-course recognition flow and suspends the caller until
 * that step ends. `init` must come before `run`, because it fills the lateinit entity, config and
 * helper that every callback reads. `run` starts the evaluator through `SpeechManager` and waits
 * on `converter`, which is released only by `realEndTask`. The listener's callbacks write progress
 * into the shared entity, forward audio through the router and pass each result to `checkResult`,
 * which judges correctness and whether trailing silence should end the step. Ending goes through
 * `endTask`, guarded by a 5.5 s watchdog and a 1 s final-result wait, both posted on one
 * main-thread handler.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import android.os.Handler
import android.os.Looper

import com.ixtavan.common_library.utils.MyAsyncToSyncConverter
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.lib.speech.SpeechConstants
import com.ixtavan.lib.speech.SpeechError
import com.ixtavan.lib.speech.SpeechStatus
import com.ixtavan.lib.speech.response.EvaluatorResult
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.ILiveCourseRecognizeActionEntity
import com.ixtavan.syrabex.course.ui.living.manager.recognize.itask.AbstractLiveCourseRecognizeActionEvaluatorTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.router.LiveCourseRecognizeActionTaskRouter
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.speech.SpeechManager
import com.google.gson.Gson

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class LiveCourseRecognizeActionEvaluatorTask : AbstractLiveCourseRecognizeActionEvaluatorTask() {

    /**
     * The key tags this task's audio in `router.sendData` and its commands in
     * `router.sendCommand`.
     */
    override fun getKey(): String {
        return "live_course_recognize_action_evaluator_task"
    }

    /**
     * How long a subclass waits for the evaluator's callback, in ms; -1 means no limit of its own
     * (this task relies on the time-over task that bindTaskTimeOver hands in).
     */
    open fun getCallBackTimeOutDuration(): Long = -1L

    // 由 bindTaskTimeOver 传入的超时操作
    var mTimeOver: LiveCourseRecognizeActionDetectorTaskTimeOver? = null
    // 设置外面的 listener 接口
    protected var mLiveCourseRecognizeListener: ILiveCourseRecognizeListener? = null

    /**
     * Null until `bindLiveCourseRecognizeActionTaskRouter` is called; until then `sendCommand` and
     * audio forwarding do nothing because of the safe calls.
     */
    private var router: LiveCourseRecognizeActionTaskRouter? = null

    /**
     * Built from the runtime class, so subclasses log under their own name.
     */
    protected val TAG = this::class.java.simpleName

    protected lateinit var mIEntity: ILiveCourseRecognizeActionEntity
    protected lateinit var mConfig: IAiSpeechDurationInfo
    /**
     * Once set to true it stays true for the rest of the evaluation; only `reset()` clears it.
     */
    protected var mEvaluatorIsCorrected = false
    /**
     * `run` suspends on this converter and `realEndTask` resumes it with true; no path in this
     * class resumes it with false.
     */
    protected val converter = MyAsyncToSyncConverter<Boolean>()

    protected lateinit var helper: LiveCourseRecognizeActionManagerHelper

    /**
     * Both runnables are posted here, so timeouts run on the main thread.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Watchdog: `run` posts it and each `onResult` re-posts it 5500 ms ahead, so it fires only
     * after 5.5 s with no result; it marks status 3, ends the task, sends force exit and reports
     * the failure. Any exception inside is caught and dropped.
     */
    protected val mTimeOutRunnable = Runnable {
        try {
            XLog.d(TAG, "mTimeOutRunnable -> timeOut")
            mIEntity.getEntity().toTestMessage =
                mIEntity.getEntity().toTestMessage + "\n触发熔断逻辑，熔断时长 5s"
            mIEntity.getEntity().recognizeStatus = 3
            endTask()
            sendCommand("recognize_command_force_exit")
            LiveCourseReporter.reportInteractingFailed("评测超时", mIEntity.getEntity().questionName, mIEntity.getEntity().errorMsg)
        } catch (e:Exception){
        }
    }

    // 停止评测后依然没有返回最后结果
    protected val mEndTimeRunnable =
        Runnable {
            XLog.d(TAG, "mEndTimeRunnable -> timeOut")
            mIEntity.getEntity().toTestMessage =
                mIEntity.getEntity().toTestMessage + "\n等待最后结果返回中。。。但并没有返回"
            // Finalizes directly, because `endTask` has already stopped the speech engine before
            // posting this runnable.
            realEndTask()
        }

    /**
     * Open hook so a subclass can supply a different helper; `init` calls it with the entity's
     * `evaluateThreshold`.
     */
    open fun initHelper(
        threshold: Int,
        config: IAiSpeechDurationInfo
    ): LiveCourseRecognizeActionManagerHelper {
        return LiveCourseRecognizeActionManagerHelper(threshold, config)
    }

    override fun init(
        iEntity: ILiveCourseRecognizeActionEntity,
        config: IAiSpeechDurationInfo,
        iLiveCourseRecognizeListener: ILiveCourseRecognizeListener?
    ) {
        this.mIEntity = iEntity
        this.mConfig = config
        this.mLiveCourseRecognizeListener = iLiveCourseRecognizeListener
        // Must run after `mIEntity` is assigned, since it reads the threshold from the entity.
        helper = initHelper(mIEntity.getEntity().evaluateThreshold, config)
    }

    protected fun initSpeechManager(
        path: String,
        answerText: String,
        duration: Double,
        tolerableSilenceInSecond: Double
    ) {
        XLog.d(TAG, "initSpeechManager -> path=$path,answerText=$answerText")
        // Clears the previous answer text so a new run never shows stale info.
        mIEntity.getEntity().result.evaluatorResultInfo = ""
        // An `evalLang` of 2 selects English and any other value Chinese; the engine reports back
        // through `mInteractEvaluatorListener`.
        SpeechManager.instance.startInteractQuestionSpeech(
            path,
            answerText,
            duration,
            if (mIEntity.getEntity().evalLang == 2) SpeechConstants.LANG_ENG else SpeechConstants.LANG_CHS,
            false,
            tolerableSilenceInSecond,
            mIEntity.getEntity().needRigorousAlign,
            mInteractEvaluatorListener
        )
    }

    private fun stopEvaSpeech() {
        XLog.d(TAG, "stopEvaSpeech")
        SpeechManager.instance
            .stopInteractQuestionSpeech()
    }

    private fun reset() {
        XLog.d(TAG, "reset")
        // Also clears the sticky correctness flag, so the next evaluation starts out as not
        // correct.
        SpeechManager.instance.reset()
        mEvaluatorIsCorrected = false
    }

    /**
     * Statuses 10 and 11 carry word results, status 15 carries voice-activity silence data, and
     * every other status is ignored.
     */
    protected open fun checkResult(result: EvaluatorResult) {
        when (result.status) {
            11, 10 -> {
                XLog.d(TAG, "checkResult -> status = ${result.status}")
                XLog.d(TAG, "checkResult -> words = ${result.wordInfos}")

                val wordInfos =
                    if (mIEntity.getEntity().evalLang == 2) {
                        helper.getEvaluatorResultInfoEn(result)
                    } else {
                        helper.getEvaluatorResultInfo(result)
                    }

                val strResult = if (mIEntity.getEntity().evalLang == 2) {
                    // English words are joined with spaces and Chinese words with no separator,
                    // e.g. "how are you" versus "你好".
                    wordInfos.joinToString(separator = " ") { it.word }
                } else {
                    wordInfos.joinToString(separator = "") { it.word }
                }
                val wordInfoAndScore = helper.getEvaluatorResultInfoAndScore(result)
                val correct =
                    if (mIEntity.getEntity().evalLang == 2) {
                        helper.resultIsCorrectEn(
                            result,
                            mIEntity.getEntity().audioAnswer
                        )
                    } else {
                        helper.resultIsCorrect(result, mIEntity.getEntity().audioAnswer)
                    }
                // Only close questions can set the sticky flag. A non-empty `correct` from any
                // result, partial or final, marks the answer correct for good.
                if (mIEntity.getEntity().isCloseQuestion) {
                    if (mEvaluatorIsCorrected || correct.isNotEmpty()) {
                        mEvaluatorIsCorrected = true
                        XLog.d(TAG, "checkResult -> result is correct")
                    }
                }
                // While not correct, the text is rewritten on every result. Once correct, it is
                // rewritten only when `correct` contains "|"; otherwise the first matching text
                // stays.
                if (!mEvaluatorIsCorrected) {
                    mIEntity.getEntity().result.evaluatorResultInfo = strResult + correct
                } else if (correct.contains("|")) {
                    mIEntity.getEntity().result.evaluatorResultInfo = strResult + correct
                }
                mIEntity.getEntity().result.overAll = result.overall
                mIEntity.getEntity().result.evaluatorResultDetail = wordInfos
                mIEntity.getEntity().evaluatorInfoAndScore = wordInfoAndScore
                // On the final response this clears `endWaitTime`, sets status 3, cancels the
                // pending 1 s wait and finalizes at once.
                if (result.isLastResponse) {
                    //最后返回的结果
                    mIEntity.getEntity().evaluatorIsLastResponse = true
                    XLog.d(TAG, "result.isLastResponse")
                    mIEntity.getEntity().endWaitTime = -1L
                    mIEntity.getEntity().recognizeStatus = 3
                    mHandler.removeCallbacks(mEndTimeRunnable)
                    realEndTask()
                }
            }
            15 -> {
                XLog.d(TAG, "checkResult -> status = ${result.status}")
                XLog.d(TAG, "checkResult -> result.vadDetail=${Gson().toJson(result.vadDetail)}")
                if (mEvaluatorIsCorrected) {
                    XLog.d(TAG, "checkResult -> result is correct")
                    // The correct branch accepts a threshold of 0: with `silentCheckDuration` 0,
                    // any `lastSilenceDuration` above 0 ends the task. With 800 and 900 ms of
                    // silence, it also ends.
                    val silentCheckDuration = helper.getCorrectEndWaitTime(
                        mIEntity.getEntity().audioAnswer,
                        mIEntity.getEntity().evalLang
                    )
                    // Without recognized data nothing happens, and listening continues however
                    // long the silence.
                    if (!mIEntity.getEntity().hasRecognizeData()) {
                    } else if (silentCheckDuration >= 0 &&
                        result.vadDetail.lastSilenceDuration > silentCheckDuration
                    ) {
                        XLog.d(
                            TAG,
                            "checkResult -> result is correct -> silent duration ${result.vadDetail.lastSilenceDuration} > $silentCheckDuration ms"
                        )
                        mIEntity.getEntity().toTestMessage = "回答命中 + 等待${result.vadDetail.lastSilenceDuration} ms, 超出静音检测时长:${silentCheckDuration} ms"
                        mIEntity.getEntity().recognizeStatus = 3
                        // Clearing `needLastResult` makes `endTask` finalize immediately instead
                        // of waiting 1 s for a final result.
                        mIEntity.getEntity().needLastResult = false
                        endTask()
                        sendCommand("recognize_command_force_exit")
                    }
                } else {
                    XLog.d(TAG, "checkResult -> result is incorrect")
                    // Unlike the correct branch, this one requires a threshold above 0, so 0 or
                    // less turns off the silence exit for wrong answers.
                    val silentCheckDuration = helper.getInCorrectEndWaitTime(
                        mIEntity.getEntity().audioAnswer,
                        mIEntity.getEntity().evalLang
                    )
                    if (!mIEntity.getEntity().hasRecognizeData()) {
                    } else if (silentCheckDuration > 0 &&
                        result.vadDetail.lastSilenceDuration > silentCheckDuration
                    ) {
                        XLog.d(
                            TAG,
                            "checkResult -> result is incorrect -> silent duration ${result.vadDetail.lastSilenceDuration} > $silentCheckDuration ms"
                        )
                        mIEntity.getEntity().toTestMessage = "回答未命中 + 等待${result.vadDetail.lastSilenceDuration} ms, 超出了静音检测时长: ${silentCheckDuration} ms"
                        mIEntity.getEntity().recognizeStatus = 3
                        mIEntity.getEntity().needLastResult = false
                        endTask()
                        sendCommand("recognize_command_force_exit")
                    }
                }
            }
            else -> {
            }
        }
    }

    private var mInteractEvaluatorListener: SpeechManager.IInteractEvaluatorListener =
        object : SpeechManager.IInteractEvaluatorListener {
            // Set when the status is `status_init`; each later status reports the milliseconds
            // elapsed since then.
            var lastTime: Long = 0L
            override fun onStartError(speechCode: Int?) {
                XLog.d(TAG, "onStartError -> speechCode=$speechCode")
                mIEntity.getEntity()
                    .toTestMessage = "阿明：语音评测启动异常"
                // The OR sets bit 1 and keeps any bits already set in `errorCode`.
                mIEntity.getEntity().errorCode =
                    mIEntity.getEntity().errorCode or 1
                mIEntity.getEntity().errorMsg = speechCode.toString()
                // Start errors and `onError` set status 1, while normal, silence and timeout ends
                // set status 3.
                mIEntity.getEntity().recognizeStatus = 1
                mIEntity.getEntity().needLastResult = false
                endTask()
                sendCommand("recognize_command_force_exit")
            }

            override fun onBeginOfSpeech(requestId: String) {
                XLog.d(TAG, "onBeginOfSpeech -> requestId=$requestId")
                mIEntity.getEntity().evaluateRequestId = requestId
                // Mic start-up time is now minus `readyToEvaTime`; the field is then zeroed after
                // reporting.
                val isTime = System.currentTimeMillis() - mIEntity.getEntity().readyToEvaTime
                mIEntity.getEntity().micInitTime = isTime
                VolcReportConstants.onEvent("yd_micInitTime").addParam("time_int", isTime).report()
                mIEntity.getEntity().readyToEvaTime = 0L
            }

            override fun onVolumeChanged(
                volume: Int,
                data: ByteArray
            ) {
                XLog.d(TAG, "onVolumeChanged -> volume=$volume")
                mIEntity.getEntity().evaluatorVolume = volume
                // Raw audio goes both to the router, tagged with this task's key, and to the outer
                // listener.
                router?.sendData(data, getKey())
                mLiveCourseRecognizeListener?.onVolumeChanged(volume, data)
            }

            override fun onEndOfSpeech() {
                XLog.d(TAG, "onEndOfSpeech")
            }

            override fun onResult(
                result: EvaluatorResult,
                isLast: Boolean
            ) {
                // Re-arming here keeps the watchdog measuring 5.5 s from the latest result rather
                // than from `run`.
                mHandler.removeCallbacks(mTimeOutRunnable)
                mHandler.postDelayed(mTimeOutRunnable, 5500L)
                XLog.d(TAG, "onResult -> isLast=$isLast")
                XLog.d(TAG, "onResult -> result=${Gson().toJson(result)}")
                // Status 15 first copies the front-silence, speech and trailing-silence durations
                // into the entity, passes the speech duration to `mTimeOver` and asks the router
                // for a status check, all before `checkResult` runs.
                if (result.status == 15) {
                    // 诊断传值
                    mIEntity.getEntity().startWaitTime = result.vadDetail.frontSilenceDuration
                    mIEntity.getEntity().speechTime = result.vadDetail.speechDuration
                    mIEntity.getEntity().endWaitTime = result.vadDetail.lastSilenceDuration

                    mTimeOver?.updateSpeechTime(result.vadDetail?.speechDuration ?: 0L)
                    sendCommand("recognize_command_check_status")
                }
                checkResult(result)
                // The outer listener is notified in a new main-scope coroutine for each result;
                // its exceptions are logged and do not reach the engine.
                MainScope().launch {
                    try {
                        mLiveCourseRecognizeListener?.onRecognizing(mIEntity.getEntity())
                    } catch (e:Exception){
                        XLog.d(TAG, "onRecognizing -> error = ${e.message}")
                    }
                }
            }

            override fun onError(error: SpeechError) {
                XLog.d(TAG, "onError -> error=${Gson().toJson(error)}")
                // Engine errors end the step without waiting for a final result, then broadcast
                // force exit.
                mIEntity.getEntity().toTestMessage = "阿明：语音评测异常"
                mIEntity.getEntity().recognizeStatus = 1
                mIEntity.getEntity().needLastResult = false
                endTask()
                sendCommand("recognize_command_force_exit")
            }

            override fun onStatusChanged(status: SpeechStatus?) {
                XLog.d(TAG, "onStatusChanged -> status=${status?.name}")
                if (status?.name == "status_init") {
                    lastTime = System.currentTimeMillis()
                } else {
                    VolcReportConstants.onEvent("yd_micInitTime_detail")
                        .addParam("message", status?.name ?: "")
                        .addParam("time_int", System.currentTimeMillis() - lastTime).report()
                }
            }
        }

    /**
     * 实际结束 evaluator，关闭各种回调，和各种清理动作
     */
    protected open fun realEndTask() {
        // Stops the external timer and both handler runnables, resets the engine and flag, then
        // resumes the suspended `run`.
        mTimeOver?.stopTimeOver()
        mHandler.removeCallbacks(mTimeOutRunnable)
        mHandler.removeCallbacks(mEndTimeRunnable)
        reset()
        converter.resume(true)
    }

    /**
     * 停止评测；并给最后的答案一秒钟的计算时间
     */
    protected fun endTask() {
        // When `needLastResult` is true, the engine is stopped but finalizing waits up to 1000 ms
        // in `mEndTimeRunnable`. A last response in `checkResult` cancels that wait and finalizes
        // sooner.
        XLog.d(TAG, "endTask ${mIEntity.getEntity().needLastResult}")
        stopEvaSpeech()
        if (mIEntity.getEntity().needLastResult) {
            mHandler.removeCallbacks(mEndTimeRunnable)
            mHandler.postDelayed(mEndTimeRunnable, 1000)
        } else {
            realEndTask()
        }
    }

    override suspend fun run() {
        // The watchdog is armed before starting, so a start that never yields any result still
        // ends after 5.5 s.
        mHandler.removeCallbacks(mTimeOutRunnable)
        mHandler.postDelayed(mTimeOutRunnable, 5500L)
        converter.asyncToSync {
            // Duration `Double.MAX_VALUE` and silence tolerance 0.0 leave ending to `checkResult`,
            // the timers and commands.
            initSpeechManager(
                mIEntity.getEntity().evaluationAudioPath,
                mIEntity.getEntity().audioAnswer,
                Double.MAX_VALUE,
                0.0
            )
        }
    }

    /**
     * Does the same cleanup as `realEndTask` plus stopping the engine, but never resumes
     * `converter`.
     */
    override fun onCancel() {
        XLog.d(TAG, "onCancel")
        mTimeOver?.stopTimeOver()
        mHandler.removeCallbacks(mTimeOutRunnable)
        mHandler.removeCallbacks(mEndTimeRunnable)
        stopEvaSpeech()
        reset()
    }

    override fun receiveCommand(command: String) {
        // Force exit is the only command acted on; it goes through `endTask`, so the
        // `needLastResult` wait still applies.
        if (command == "recognize_command_force_exit") {
            XLog.d(TAG, "forceEnd")
            endTask()
        }
    }

    override fun bindLiveCourseRecognizeActionTaskRouter(router: LiveCourseRecognizeActionTaskRouter) {
        this.router = router
    }

    override fun sendCommand(command: String) {
        router?.sendCommand(command, getKey())
    }

    override fun bindTaskTimeOver(taskTimerOver: LiveCourseRecognizeActionDetectorTaskTimeOver) {
        // The bound time-over is stopped on every end and cancel, and it receives speech durations
        // from status-15 results.
        mTimeOver = taskTimerOver
    }
}
