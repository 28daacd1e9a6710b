/*
 * Runs speech recognition for a live-course question that accepts several answers, keeping all
 * progress and outcome in the shared entity from mIEntity.getEntity(). The base task drives the
 * ASR and calls the listener built in createListener. Each partial result is matched against the
 * "|"-separated audioAnswer, and the correct or incorrect end-wait time from mConfig decides
 * whether to force the end or only update notifyClick. init must run before run(), because the
 * listener reads the lateinit mIEntity and mConfig. After reset, if a final result is still
 * expected, a 5000 ms main-thread timeout ends the task when none arrives.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.audiodecetor.ASRResultData
import com.ixtavan.syrabex.audiodecetor.OnAudioDetectorListener
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.ILiveCourseRecognizeActionEntity
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter
import com.google.gson.Gson
import java.io.File
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 *@description 语音检测处理,多回答
 *
 */
class LiveCourseMultiAnswerDetectorTask : LiveCourseRecognizeActionDetectorTask() {
    companion object {
        private const val TAG = "LiveCourseMultiAnswerDetectorTask"
        /**
         * 判断回答命中
         * @param qAnswerText String 答案
         * @param text String 语音返回结果
         */
        fun hitAnswerSet(qAnswerText:String, text: String):Boolean {
            // Empty answer or empty text never matches. The answer is used as a regular
            // expression, not literal text, and both sides are lowercased with Locale.ROOT, so
            // case never matters. Example: answer "Apple" and text "an apple pie" gives true.
            if(qAnswerText.isNotEmpty()&&text.isNotEmpty()){
                val regex = Regex(qAnswerText.lowercase(Locale.ROOT))
                return regex.containsMatchIn(text.lowercase(Locale.ROOT))
            }
            return false
        }
    }
    // 课程中的数据类
    lateinit var mIEntity: ILiveCourseRecognizeActionEntity

    private lateinit var mConfig:IAiSpeechDurationInfo

    /**
     * Fetched from ServiceManager by interface and key when the task is built; only onASRStarted
     * reads it.
     */
    private var mTimer: ITimerCheckAndSyncManager = ServiceManager.getInstance()
        .getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager")


    /**
     * Posts only mEndTimeRunnable, which is removed on a final result, on an error, on cancel and
     * before every repost in reset.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * 最后结果返回超时处理
     */
    private val mEndTimeRunnable = Runnable {
        XLog.d(TAG, "mEndTimeRunnable -> timeOut")
        // Adds a note to the existing toTestMessage rather than replacing it, then ends as if the
        // final result had come.
        mIEntity.getEntity().toTestMessage = "${mIEntity.getEntity().toTestMessage}\n等待最后结果返回中。。。但并没有返回"
        realEndTask()
    }
    /**
     * 检测语音结果是否包含正确答案
     */
    private fun checkResultCorrect(result:String):List<String> {
        // Tests each option on its own and returns the options that hit, in order. Example:
        // audioAnswer "cat|dog" with text "a dog" gives ["dog"], while "cat and dog" gives two
        // hits. An empty option, as in "a||b", never hits.
        val resultList = mutableListOf<String>()
        val audioAnswer = mIEntity.getEntity().audioAnswer
        audioAnswer.split("|").forEach {
            if(hitAnswerSet(it, result)){
                resultList.add(it)
            }
        }
        return resultList
    }

    /**
     * 初始语音检测的回调
     */
    private fun createListener() = object : OnAudioDetectorListener {

        /**
         * 语音检测完成
         */
        override fun onASRRecognizeComplete(result: ASRResultData) {
            XLog.d(TAG, "detectorComplete -> result=${Gson().toJson(result)}")
            // The log id is stored only while none is stored yet.
            if(mIEntity.getEntity().asrLogId.isEmpty())
                mIEntity.getEntity().asrLogId = result.result.additions.log_id
            // Error handling clears needLastResult, and so does a correct hit that ends early. A
            // final result arriving after that only keeps its log id and is logged.
            if(!mIEntity.getEntity().needLastResult){
                return
            }
            mIEntity.getEntity().detectorIsLastResponse = true
            mIEntity.getEntity().recognizingDetectorResult = result.result.text
            mIEntity.getEntity().result.detectorResultInfo = result.result.text
            // The pending timeout is removed first so realEndTask is not run a second time by
            // mEndTimeRunnable.
            mHandler.removeCallbacks(mEndTimeRunnable)
            realEndTask()
        }
        /**
         * 语音检测出错
         */
        override fun onASRRecognizeError(errorCode: Int, errorMsg: String) {
            XLog.d(TAG, "detectorError -> errorCode=${errorCode},errorMsg=${errorMsg}")
            mHandler.removeCallbacks(mEndTimeRunnable)
            // OR sets bit 2 and keeps any flags already in errorCode. Clearing needLastResult
            // makes a later final result ignored and makes reset end at once.
            mIEntity.getEntity().errorCode = mIEntity.getEntity().errorCode or 2
            mIEntity.getEntity().errorMsg = errorMsg
            mIEntity.getEntity().toTestMessage = "张三：语音识别异常"
            mIEntity.getEntity().recognizeStatus = 7
            mIEntity.getEntity().needLastResult = false
            mIEntity.getEntity().recognizeEndType = 1
            mTimeOver?.stopTimeOver()
            sendCommand("recognize_command_force_exit")
            LiveCourseReporter.reportInteractingFailed("语音识别失败",mIEntity.getEntity().questionName,errorMsg)
            realEndTask()
        }
        /**
         * 语音识别中
         */
        override fun onASRRecognizing(result:ASRResultData) {
            XLog.d(TAG, "detectorSlice -> result=${result.result.text}")
            // The partial text goes to mTimeOver and is stored on the entity before any matching.
            mTimeOver?.updateContent(result.result.text)
            mIEntity.getEntity().recognizingDetectorResult = result.result.text
            mIEntity.getEntity().result.detectorResultInfo = result.result.text
            //检查当前的识别状态
            sendCommand("recognize_command_check_status")
            val correctAnswerList = checkResultCorrect(result.result.text)
            // Only exactly one hit counts as correct; zero hits or several hits take the else
            // branch.
            if(correctAnswerList.size==1){ //以下走判断正确的逻辑
                mIEntity.getEntity().result.hitAnswerText = correctAnswerList[0]
                var correctEndWaitTime = mConfig.getCorrectEndWaitTime()
                // Ends at once when the wait is 0, or when it is positive and endWaitTime has
                // reached it. Example: config 1500 and endWaitTime 1600 give status 3 and end type
                // 5. With a negative config, nothing here changes.
                if (correctEndWaitTime == 0L || (correctEndWaitTime > 0 && mIEntity.getEntity().endWaitTime >= correctEndWaitTime)) {
                    XLog.d(TAG, "带答案531，命中唯一答案，检测到后置超时，结束")
                    mIEntity.getEntity().toTestMessage = "回答命中 + 等待${mIEntity.getEntity().endWaitTime} ms, 超出静音检测时长:$correctEndWaitTime ms"
                    mIEntity.getEntity().recognizeStatus = 3
                    mIEntity.getEntity().notifyClick = false
                    mIEntity.getEntity().needLastResult = false
                    mIEntity.getEntity().recognizeEndType = 5
                    mTimeOver?.stopTimeOver()
                    mTimeOver?.forceEnd()
                } else {
                    if (correctEndWaitTime > 0)
                        // Otherwise notifyClick follows detectorEndWaitTime, a different counter
                        // from the endWaitTime tested above.
                        mIEntity.getEntity().notifyClick = mIEntity.getEntity().detectorEndWaitTime >= correctEndWaitTime
                }
            }else{//以下走判断不正确的逻辑

                // Cleared so that an earlier hit does not remain once later text stops matching.
                mIEntity.getEntity().result.hitAnswerText = ""
                // This path ends only if data was recognized, the wait is positive and endWaitTime
                // has reached it. Example: 3000 and 3200 give status 3 and end type 3. Unlike the
                // correct path, it leaves needLastResult and notifyClick unchanged.
                var incorrectEndWaitTime = mConfig.getIncorrectEndWaitTime()
                //结束时间>= 配置的结束时间，静音时间也够了
                if (mIEntity.getEntity().hasRecognizeData() && incorrectEndWaitTime > 0
                    && mIEntity.getEntity().endWaitTime >= incorrectEndWaitTime) {
                    XLog.d(TAG, "带答案531，未命中答案， 检测到后置超时， 结束")
                    mIEntity.getEntity().toTestMessage = "回答未命中 + 等待${mIEntity.getEntity().endWaitTime} ms, 超出静音检测时长:$incorrectEndWaitTime ms"
                    mIEntity.getEntity().recognizeStatus = 3
                    mIEntity.getEntity().recognizeEndType = 3
                    mTimeOver?.stopTimeOver()
                    mTimeOver?.forceEnd()
                } else {
                    var correctEndWaitTime = mConfig.getCorrectEndWaitTime()
                    // Otherwise notifyClick is set true once detectorEndWaitTime reaches the
                    // correct wait. It is set false while endWaitTime is still below it, and it
                    // keeps its old value in any other case.
                    if (correctEndWaitTime > 0 && mIEntity.getEntity().detectorEndWaitTime >= correctEndWaitTime) {
                        mIEntity.getEntity().notifyClick = true
                    } else if (correctEndWaitTime > 0){
                        if (mIEntity.getEntity().endWaitTime < correctEndWaitTime){
                            mIEntity.getEntity().notifyClick = false
                        }
                    }
                }

            }
            // A new MainScope is made for each partial result. The listener hears from
            // onRecognizing only while the status is not final, so a result that just set status 3
            // sends nothing. Exceptions are only logged.
            val mScope = MainScope()
            mScope.launch {
                try {
                    if(!LiveCourseRecognizeActionDataEntity.isFinalStatus(mIEntity.getEntity().recognizeStatus)){
                        mLiveCourseRecognizeListener?.onRecognizing(mIEntity.getEntity())
                    }
                    if(mIEntity.getEntity().asrLogId.isEmpty())
                        mIEntity.getEntity().asrLogId = result.result.additions.log_id
                }catch (ex:Exception){
                    XLog.d(TAG, "onRecognizing -> error = ${ex.message}")
                }
            }
        }

        /**
         * 开始语音检测
         */
        override fun onASRStart(reqId: String) {
            super.onASRStart(reqId)
            //如果可以，设置音频存储的地址
            mIEntity.getEntity().detectorRequestId = reqId
            // The audio path is set only when a directory is given, as dir, separator, then
            // "rec_<reqId>.wav".
            if(mIEntity.getEntity().detectorAudioDir.isNotEmpty()){
                mIEntity.getEntity().detectorAudioPath = "${mIEntity.getEntity().detectorAudioDir}${File.separator}rec_${reqId}.wav"
            }
        }

        /**
         * 语音检测已经开始
         */
        override fun onASRStarted(reqId: String) {
            super.onASRStarted(reqId)
            XLog.d(TAG, "onASRStarted -> reqId=${reqId}")
            // Stores the real start time from the synced timer in the reporter's shared info.
            LiveCourseReporter.reportLiveInfo.detectorRealStartTime = mTimer.getCurrentTime()
        }

        /**
         * 麦克风音量变化回调
         */
        override fun onVolumeChanged(volume: Float) {
            super.onVolumeChanged(volume)
        }
    }

    override fun getKey(): String {
        // Fixed key that identifies this task type.
        return "live_course_recognize_action_multi_answer_detector_task"
    }

    override fun init(
        context: Context,
        config: IAiSpeechDurationInfo,
        iEntity: ILiveCourseRecognizeActionEntity,
        iLiveCourseRecognizeListener: ILiveCourseRecognizeListener?
    ) {
        // The base init runs first, and then the entity and config are kept for the listener.
        super.init(context, config, iEntity, iLiveCourseRecognizeListener)
        mIEntity = iEntity
        mConfig = config
    }

    override fun onCancel() {
        // The timeout is dropped before the base cancel so it cannot fire on a cancelled task.
        mHandler.removeCallbacks(mEndTimeRunnable)
        super.onCancel()
    }

    override fun reset() {
        XLog.d(TAG, "reset")
        super.reset()
        // With no final result awaited, the task ends now. Otherwise the 5 s wait restarts, with
        // the old post removed first so only one is pending.
        if (!mIEntity.getEntity().needLastResult){
            realEndTask()
        } else {
            mHandler.removeCallbacks(mEndTimeRunnable)
            mHandler.postDelayed(mEndTimeRunnable, 5000)
        }
    }

    override suspend fun run() {
        // A new listener is built on every run and is set before the base run starts.
        mAsrListener = createListener()
        super.run()
    }
}
