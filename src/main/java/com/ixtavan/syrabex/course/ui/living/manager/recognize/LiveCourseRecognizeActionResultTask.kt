/*
 * Reports the recognition result held by the entity to the listener as success, silence or error,
 * chosen by the entity's recognizeStatus when the node task runs. A 60-second main-thread timeout,
 * armed by startTimeOut, reports error code 4 if no result gets there first. The shared isEnd flag
 * lets at most one listener callback fire per task: whichever of a run result, the timeout or
 * onCancel comes first wins. A success also copies timing and score data into the shared
 * LiveCourseReporter.reportLiveInfo before the callback. Both run and the timeout post a debug
 * event when the log board is enabled.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import android.os.Handler
import android.os.Looper

import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.config.constant.IAiSpeechDurationInfo
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseRecognizeListener
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.ILiveCourseRecognizeActionEntity
import com.ixtavan.syrabex.course.ui.living.manager.test.RecognizeResultEvent
import com.google.gson.Gson

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.AbstractCoroutineContextElement

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

internal class LiveCourseRecognizeActionResultTask(iEntity: ILiveCourseRecognizeActionEntity
                                                   , iLiveCourseRecognizeListener: ILiveCourseRecognizeListener?
                                                   , config: IAiSpeechDurationInfo):NodeTask() {
    companion object{
        private const val TAG = "LiveCourseRecognizeActionResultTask"
    }

    /**
     * Set by the first of onEvaluatorEnd, onSilent, onError or onCancel. Once it is true, every
     * later result or timeout returns without reaching the listener.
     */
    private var isEnd = false

    /**
     * 60 000 ms, the window between startTimeOut and the forced error.
     */
    val delayTime:Long = 1000 * 60
    /**
     * This handler uses the main looper, so the timeout runnable and its listener call run on the
     * UI thread.
     */
    private val timeOutHandler = Handler(Looper.getMainLooper())
    /**
     * Fires only if no result path or onCancel has removed it. It goes through onError with code 4
     * so the isEnd guard still applies, and it posts the debug event even when onError returned
     * early.
     */
    private val mTimeOutRunnable = Runnable {
        XLog.d(TAG, "mTimeOutRunnable -> timeOut")
        mIEntity.getEntity().toTestMessage = "触发超时逻辑，超时时长 $delayTime，强制中断语音评测"
        // 回调
        onError(4, "六十秒超时")
        tempSendMessageToHouge()
    }

    private val mIEntity: ILiveCourseRecognizeActionEntity = iEntity
    private val mILiveCourseRecognizeListener: ILiveCourseRecognizeListener? = iLiveCourseRecognizeListener
    private val mConfig:IAiSpeechDurationInfo = config

    /**
     * Removing the pending runnable first means a repeat call restarts the 60 s window instead of
     * queuing a second timeout.
     */
    fun startTimeOut(){
        timeOutHandler.removeCallbacks(mTimeOutRunnable)
        XLog.d(TAG, "startTimeOut -> max time = $delayTime")
        timeOutHandler.postDelayed(mTimeOutRunnable, delayTime)
    }

    override suspend fun run() {
        XLog.d(TAG, "run -> entity=${Gson().toJson(mIEntity.getEntity())}")

        // This is recorded before the status switch, so the request id reaches the reporter for
        // error, silent and unsupported statuses too.
        LiveCourseReporter.reportLiveInfo.evaluateRequestId = mIEntity.getEntity().evaluateRequestId

        // 3 is a normal end with a result, 2 is a normal end without speech, and 1 is an error
        // carrying errorCode and errorMsg. Any other status leaves the listener uncalled and any
        // pending timeout in place.
        when(mIEntity.getEntity().recognizeStatus){
            3 -> {
                // 正常结束
                // 回调到界面
                onEvaluatorEnd()
            }
            2-> {
                // 正常结束，但是无声
                // 回调到界面
                onSilent()
            }
            1 -> {
                // 错误
                // 回调到界面
                onError(mIEntity.getEntity().errorCode, mIEntity.getEntity().errorMsg)
            }
            else -> {
                // 不支持
                // 不进行回调
            }
        }
        // Runs for every status, including unsupported ones.
        tempSendMessageToHouge()
    }

    /**
     * Setting isEnd here means a result or timeout that arrives after cancellation is dropped.
     */
    override fun onCancel() {
        // 移除超时时钟
        timeOutHandler.removeCallbacks(mTimeOutRunnable)
        isEnd = true
    }

    private fun onEvaluatorEnd() {
        if (isEnd) {
            return
        }
        isEnd = true
        XLog.d(TAG, "onEvaluatorEnd -> isEnd = $isEnd")
        timeOutHandler.removeCallbacks(mTimeOutRunnable)

        // Listener onSuccess is called from this IO coroutine, not the main thread. A thrown
        // exception is only logged by the handler below.
        val ioIoIoIoIo: CoroutineContext = Dispatchers.IO
        val exception = object :AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler{
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                XLog.d(TAG, "onEvaluatorEnd -> error : ${exception.message}")
            }
        }

        // 利用IO协程，记录评测结果并进行上报
        val scope = CoroutineScope(ioIoIoIoIo + exception)

        scope.launch {
            XLog.d(TAG, "onEvaluatorEnd -> onSuccess :  mEvaluatorResultInfo=${mIEntity.getEntity().result.evaluatorResultInfo}")
            XLog.d(TAG, "onEvaluatorEnd -> onSuccess :  mAudioDetectorResultInfo=${mIEntity.getEntity().result.detectorResultInfo}")
            XLog.d(TAG, "reportLiveInfo -> endWaitTime=${mIEntity.getEntity().endWaitTime}")
            XLog.d(TAG, "reportLiveInfo -> speechTime=${mIEntity.getEntity().speechTime}")
            XLog.d(TAG, "reportLiveInfo -> evaluateRequestId=${mIEntity.getEntity().evaluateRequestId}")
            XLog.d(TAG, "reportLiveInfo -> evaluatorInfoAndScore=${mIEntity.getEntity().evaluatorInfoAndScore}")

            // These writes go into the shared reporter object, so its fields are overwritten by
            // each successful task.
            val reportLiveInfo = LiveCourseReporter.reportLiveInfo
            reportLiveInfo.muteDuration = mIEntity.getEntity().endWaitTime
            reportLiveInfo.evaluatDuration = mIEntity.getEntity().speechTime
            reportLiveInfo.evaluatorInfoAndScore = mIEntity.getEntity().evaluatorInfoAndScore
            reportLiveInfo.speechMuteTime = mIEntity.getEntity().detectorEndWaitTime
            reportLiveInfo.detectorOriginResult = mIEntity.getEntity().result.detectorResultInfo
            reportLiveInfo.micInitTime = mIEntity.getEntity().micInitTime
            val sb = StringBuilder()
            // Joins the times with a trailing comma: [120, 340] gives "120,340,", and an empty
            // list gives an empty string.
            for (l in mIEntity.getEntity().detectorOriginResultTimeList) {
                sb.append("${l},")
            }
            reportLiveInfo.detectorOriginTimeList = sb.toString()

            // Called after the reporter fields are filled, so a listener reading reportLiveInfo
            // sees this result.
            mILiveCourseRecognizeListener?.onSuccess(mIEntity.getEntity())
        }
    }

    private fun tempSendMessageToHouge(){
        // 使用事件展示日志
        if(MMKVManager.getMMKVLiveCourseConfig().showLogBoard()){
            EventBus.getDefault().post(
                RecognizeResultEvent().also {
                    it.evaluatorResultInfo = mIEntity.getEntity().result.evaluatorResultInfo
                    it.audioDetectorResultInfo = mIEntity.getEntity().result.detectorResultInfo
                    it.statusInfo = mIEntity.getEntity().toTestMessage
                    it.startWaitTime = mIEntity.getEntity().startWaitTime
                    it.speechTime = mIEntity.getEntity().speechTime
                    it.endWaitTime = mIEntity.getEntity().endWaitTime
                    it.detectorStartWaitTime = mIEntity.getEntity().detectorStartWaitTime
                    it.detectorSpeechTime = mIEntity.getEntity().detectorSpeechTime
                    it.detectorEndWaitTime = mIEntity.getEntity().detectorEndWaitTime
                    it.hotWords = mIEntity.getEntity().hotWord
                }
            )
        }
    }

    private fun onSilent(){
        // 进行超时清除的判断，如果已经超时，现在再回调，是无效的
        XLog.d(TAG, "onSilent -> isEnd = $isEnd")
        if (isEnd) {
            return
        }
        // 证明还没超时，赶紧进行置位并上报
        isEnd = true
        // 移除超时时钟
        timeOutHandler.removeCallbacks(mTimeOutRunnable)

        mILiveCourseRecognizeListener?.onSilent(mIEntity.getEntity())
    }

    /**
     * Used by the run path, with the entity's code and message, and by the timeout, with code 4.
     */
    private fun onError(errorCode: Int, errorMsg:String) {
        // 进行超时清除的判断，如果已经超时，现在再回调，是无效的
        XLog.d(TAG, "onError -> isEnd = $isEnd")
        if (isEnd) {
            return
        }
        // 证明还没超时，赶紧进行置位并上报
        isEnd = true
        // 移除超时时钟
        timeOutHandler.removeCallbacks(mTimeOutRunnable)

        mILiveCourseRecognizeListener?.onError(errorCode, errorMsg, mIEntity.getEntity())
    }
}
