/*
 * Runs one speech-recognition attempt for a live-course question and ends it once the answer is
 * matched and enough trailing silence has passed. run() starts the inherited timer, then starts
 * the engine inside converter.asyncToSync; the engine's error and stop callbacks each call
 * converter.resume(true). Partial results are written into the shared entity and passed to the
 * listener on the main thread. For question type 521, each partial result is also checked against
 * the expected answer to choose how long trailing silence may last. A main-looper handler holds
 * that silence timeout, and reset() clears the timeout, the timer and the engine.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.ixtavan.common_library.utils.MyAsyncToSyncConverter
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.audiodecetor.AudioDetectorManagerV2
import com.ixtavan.syrabex.audiodecetor.AudioResultByteDanceV2
import com.ixtavan.syrabex.audiodecetor.OnAudioDetectorListenerV2
import com.ixtavan.syrabex.audiodecetor.engine.BaseAsrEngine
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.ILiveCourseRecognizeActionEntity
import com.ixtavan.user.UserConstants
import com.google.gson.Gson

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 一次后置静音正确则答案
 */
open class LiveCourseRecognizeActionDetectorOnceRightTask: LiveCourseRecognizeActionDetectorTask() {

    companion object{
        private const val TAG = "LiveCourseRecognizeActionDetectorOnceTask"
    }

    private lateinit var mContext: Context
    lateinit var mIEntity: ILiveCourseRecognizeActionEntity
    private lateinit var mConfig: IAiSpeechDurationInfo

    private lateinit var mHelper: LiveCourseRecognizeActionManagerHelper

    private var mAudioDetectorEngine: BaseAsrEngine? = null


    private var mIsEnd = false
    /**
     * Connects the engine callbacks back to run(); it is resumed with true from both detectorError
     * and onStopDetector.
     */
    private val converter = MyAsyncToSyncConverter<Boolean>()
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Runs when a scheduled silence wait runs out. It marks the entity with status 3 and forces
     * the timer to end. The catch swallows any exception, including access to mIEntity before init
     * has set it.
     */
    protected val mTimeOutRunnable = Runnable {
        try {
            XLog.d(TAG, "mTimeOutRunnable -> timeOut")
            mIEntity.getEntity().toTestMessage = "后置静音等待超时"
            mIEntity.getEntity().recognizeStatus = 3
            mTimeOver?.stopTimeOver()
            mTimeOver?.forceEnd()
        }catch (e: Exception){ }
    }


    /**
     * Must be called before run, receiveData or reset, because it sets the lateinit fields and
     * builds the once-right helper from the config.
     */
    override fun init(context: Context, config: IAiSpeechDurationInfo, iEntity: ILiveCourseRecognizeActionEntity, iLiveCourseRecognizeListener: ILiveCourseRecognizeListener?,) {
        super.init(context, config, iEntity, iLiveCourseRecognizeListener)
        mContext = context
        mIEntity = iEntity
        mConfig = config
        mHelper = LiveCourseRecognizeActionManagerHelperForOnceRight(config)
    }

    override suspend fun run() {
        mTimeOver?.startTimeOver()
        converter.asyncToSync {
            initAudioDetectorManager(mIEntity.getEntity().detectorAudioPath, mIEntity.getEntity().hotWord)
        }
    }

    override fun onCancel() {
        XLog.d(TAG, "onCancel")
        //先停止计时器，再停止语音引擎
        reset()
    }

    /**
     * Clears the previous result text, then builds an engine from the user id, language and stream
     * flag; a null path or hot word is passed as an empty string. The engine is given this class's
     * listener and started.
     */
    fun initAudioDetectorManager(
        evaluationAudioPath: String?,
        hotWord: String?
    ) {

        mIEntity.getEntity().result.detectorResultInfo = ""
        mAudioDetectorEngine = AudioDetectorManagerV2.getAsrBigModelEngine(
            mContext, UserConstants.userInfo.userId,
            evaluationAudioPath ?: "", hotWord ?: "", mIEntity.getEntity().evalLang, mIEntity.getEntity().detectorUseAudioStream,  mOnAudioDetectorListener
        )

        mAudioDetectorEngine?.start()
    }

    /**
     * evalLang 1 uses resultIsCorrect and any other value uses the English variant. Any non-empty
     * string returned by the helper counts as a hit.
     */
    private fun checkResultCorrect(result: String): Boolean {
        var correct = if (mIEntity.getEntity().evalLang == 1) {
            //语文
            mHelper!!.resultIsCorrect(result, mIEntity.getEntity().audioAnswer)
        } else {
            //英语
            mHelper!!.resultIsCorrectEn(result, mIEntity.getEntity().audioAnswer)
        }
        return correct.isNotEmpty()
    }


    override fun receiveData(data: ByteArray){
        XLog.d(TAG, "receiveData -> data.size = ${data.size}")
        // Audio that arrives before initAudioDetectorManager has built the engine is dropped,
        // because the engine is still null.
        mAudioDetectorEngine?.feedAudio(data)
    }

    override fun receiveCommand(command: String) {
        XLog.d(TAG, "receiveCommand -> command = $command")
        if (command == "recognize_command_force_exit") {
            reset()
        }
    }

    override fun reset(){
        XLog.d(TAG, "reset")
        // The pending silence timeout is removed first, so it cannot force-end the timer after
        // this reset.
        mHandler.removeCallbacks(mTimeOutRunnable)
        mTimeOver?.stopTimeOver()
        mAudioDetectorEngine?.stopDetector()
    }


    private val mOnAudioDetectorListener = object : OnAudioDetectorListenerV2 {
        override fun detectorError(errorCode: Int, errorMsg: String) {
            XLog.d(TAG, "detectorError -> errorCode=$errorCode,errorMsg=$errorMsg")
            mIsEnd = true
            // Sets bit 2 while keeping any bits already present, so an errorCode of 1 becomes 3.
            mIEntity.getEntity().errorCode = mIEntity.getEntity().errorCode or 2
            mIEntity.getEntity().errorMsg = errorMsg
            //停止计时
            mTimeOver?.stopTimeOver()
            mAudioDetectorEngine?.cancelDetector()

            LiveCourseReporter.reportInteractingFailed("语音识别失败", mIEntity!!.getEntity().questionName, errorMsg)
            converter.resume(true)

        }

        override fun onDetector(result: AudioResultByteDanceV2) {
            XLog.d(
                TAG,
                "detectorSlice -> result=${result.result.text}"
            )
            //更新超时计时器内容
            mTimeOver?.updateContent(result.result.text)
            //接收到检测结果
            mIEntity.getEntity().recognizingDetectorResult = result.result.text
            mIEntity.getEntity().result.detectorResultInfo = result.result.text

            //回调实时返回结果，UI
            sendCommand("recognize_command_check_status")

            //封闭式自我介绍题型，按是否命中答案开始后置计时
            if (mIEntity.getEntity().qTypeId == 521) {
                // On a hit, a helper wait of 0, or an endWaitTime above the wait, ends the attempt
                // at once. For example, with a wait of 1500 and an endWaitTime of 2000 it ends
                // now, while with an endWaitTime of 800 a 1500 ms timeout is scheduled. On a miss,
                // a wait of 0 schedules nothing.
                var waitTime: Long = 0
                if(checkResultCorrect(result.result.text)){
                    waitTime = mHelper.getCorrectEndWaitTime(mIEntity.getEntity().audioAnswer, mIEntity.getEntity().evalLang);
                    if ((waitTime == 0L) || (waitTime > 0 && mIEntity.getEntity().endWaitTime > waitTime)) {

                        XLog.d(TAG, "封闭式自我介绍，命中答案，检测到后置超时，结束")
                        //取消超时定时器，mTimeOverForce
                        mHandler.removeCallbacks(mTimeOutRunnable)
                        mIEntity.getEntity().toTestMessage =
                            "回答命中 + 等待${mIEntity.getEntity().endWaitTime} ms, 超出静音检测时长:${waitTime} ms"
                        mIEntity.getEntity().recognizeStatus = 3

                        //结束，mTimeOver
                        mTimeOver?.stopTimeOver()
                        mTimeOver?.forceEnd()

                        // Resetting to 0 stops the block below from scheduling a timeout after the
                        // attempt has already been forced to end.
                        waitTime = 0
                    }
                }else{
                    waitTime =
                        mHelper.getInCorrectEndWaitTime(mIEntity.getEntity().audioAnswer, mIEntity.getEntity().evalLang);
                    if ((waitTime > 0) && (mIEntity.getEntity().endWaitTime > waitTime)) {
                        //取消超时定时器，mTimeOverForce
                        mHandler.removeCallbacks(mTimeOutRunnable)

                        XLog.d(TAG, "封闭式自我介绍，未命中答案， 检测到后置超时， 结束")
                        mIEntity.getEntity().toTestMessage =
                            "回答未命中 + 等待${mIEntity.getEntity().endWaitTime} ms, 超出静音检测时长:${waitTime} ms"
                        mIEntity.getEntity().recognizeStatus = 3

                        //结束，mTimeOver
                        mTimeOver?.stopTimeOver()
                        mTimeOver?.forceEnd()

                        waitTime = 0
                    }
                }
                //开启后置静音计数器
                if (waitTime > 0) {
                    // Removing before posting keeps only one timeout pending, so each new partial
                    // result restarts the silence countdown.
                    mHandler.removeCallbacks(mTimeOutRunnable)
                    mHandler.postDelayed(mTimeOutRunnable, waitTime)
                }
            }

            //回调，
            MainScope().launch {
                try {
                    mLiveCourseRecognizeListener?.onRecognizing(mIEntity.getEntity())
                } catch (e: Exception) {
                    XLog.d(TAG, "onRecognizing -> error = ${e.message}")
                }
            }
        }

        override fun onStopDetector(result: AudioResultByteDanceV2) {
            XLog.d(TAG, "detector -> result=${Gson().toJson(result)}")
            // The final text overwrites the partial text in both fields before the engine is
            // cancelled and run() is released.
            mIEntity.getEntity().recognizingDetectorResult = result.result.text
            mIEntity.getEntity().result.detectorResultInfo = result.result.text

            mIsEnd = true
            mAudioDetectorEngine?.cancelDetector()
            converter.resume(true)
        }
    }

    override fun getKey(): String {
        return "live_course_recognize_action_detector_once_right_task"
    }


}
