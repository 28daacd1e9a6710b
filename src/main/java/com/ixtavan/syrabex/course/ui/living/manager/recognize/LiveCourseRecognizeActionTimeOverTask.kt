/*
 * Times one spoken answer on the main looper. run marks the entity as waiting (status -1) and
 * schedules either a silence window or the answer countdown, then waits in converter.asyncToSync.
 * During the silence window a notice fires 4 s before it closes. If a check_status command finds
 * speech, the window is cancelled and the countdown starts; otherwise the answer ends as silent.
 * The countdown likewise notifies 4 s before recognizeDuration, then force-exits. endTask clears
 * every pending runnable and is the only place that resumes the converter.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import android.os.Handler
import android.os.Looper

import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.common_library.utils.MyAsyncToSyncConverter
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.manager.recognize.itask.AbstractLiveCourseRecognizeActionTimeOverTask

class LiveCourseRecognizeActionTimeOverTask: AbstractLiveCourseRecognizeActionTimeOverTask() {

    /**
     * This handler uses the main looper, so every runnable here and the listener calls it makes
     * run on the UI thread.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())
    protected val converter = MyAsyncToSyncConverter<Boolean>()

    override suspend fun run()  {
        mIEntity.getEntity().recognizeStatus = -1
        ThreadUtils.runOnUiThreadImmediately {
            mLiveCourseRecognizeListener?.onRecognizing(mIEntity.getEntity())
        }

        converter.asyncToSync {
            val silentDuration =
                helper.getSilentWaitTime(mIEntity.getEntity().audioAnswer, mIEntity.getEntity().evalLang)
            if (silentDuration > 0) {
                // The notice fires 4000 ms before the silence window ends, clamped at 0. With
                // silentDuration 10000 it fires at 6000 and the wait ends at 10000; with 3000 it
                // fires at once.
                val notifyWaitEndTimeOffset = (silentDuration - 4000).coerceAtLeast(0)
                mHandler.removeCallbacks(notifyStartSpeakRunnable)
                mHandler.postDelayed(notifyStartSpeakRunnable, notifyWaitEndTimeOffset)
                mHandler.postDelayed(endWaitRunnable, silentDuration)
            } else mHandler.post(recognizeTimeOverRunnable)
        }
    }

    //  即将准备评测的通知
    private val notifyStartSpeakRunnable: Runnable = Runnable {
        XLog.d(TAG, "waiting over in 4 seconds")
        mIEntity.getEntity().recognizeStatus = 4
        mLiveCourseRecognizeListener?.onRecognizing(mIEntity.getEntity())
    }

    //  即将结束评测的通知
    private val notifyEndSpeakRunnable: Runnable = Runnable {
        XLog.d(TAG, "recognizing over in 4 seconds")
        mIEntity.getEntity().recognizeStatus = 5
        mLiveCourseRecognizeListener?.onRecognizing(mIEntity.getEntity())
    }

    /**
     * The silence window elapsed without speech, so the status becomes 2 and needLastResult is
     * cleared before the force exit.
     */
    private val endWaitRunnable: Runnable = Runnable {
        XLog.d(TAG, "silent time out")
        mIEntity.getEntity().toTestMessage = "小明：沉默是金"
        mIEntity.getEntity().recognizeStatus = 2
        mIEntity.getEntity().needLastResult = false
        sendCommand("recognize_command_force_exit")
        endTask()
    }

    // 静默期太长，或则直接开始计时的倒计时
    private val recognizeTimeOverRunnable: Runnable = Runnable {
        // Returns without scheduling anything when recognizeStarted accepts the current status.
        // The status 0 set below is what later posts see.
        if (LiveCourseRecognizeActionDataEntity.recognizeStarted(mIEntity.getEntity().recognizeStatus)) return@Runnable
        mIEntity.getEntity().recognizeStatus = 0
        mIEntity.getEntity().recognizeDuration.let {
            // With recognizeDuration 30000, the end notice fires at 26000 ms and the force exit at
            // 30000 ms. Durations under 4000 notify immediately.
            val notifyEndSpeakTimeOffset = (it - 4000).coerceAtLeast(0)
            mHandler.postDelayed(notifyEndSpeakRunnable, notifyEndSpeakTimeOffset)
            mHandler.postDelayed(endRecognizeRunnable, it)
        }
        mLiveCourseRecognizeListener?.onRecognizing(mIEntity.getEntity())
    }

    // 问题的最后结束，超过回答总时长
    private val endRecognizeRunnable: Runnable = Runnable {
        XLog.d(TAG, "recognizeDuration time out")
        mIEntity.getEntity()
            .toTestMessage = "回答超时 + 超出了总超时时长"
        mIEntity.getEntity().recognizeStatus = 3
        sendCommand("recognize_command_force_exit")
        endTask()
    }

    override fun receiveCommand(command: String) {
        when (command) {
            "recognize_command_force_exit" -> endTask()
            "recognize_command_check_status" -> {
                // Acts only when leaving the waiting phase. It cancels the silence timers so the
                // silent ending cannot fire, then starts the answer countdown.
                if (startSpeaking(mIEntity.getEntity())) {
                    mHandler.removeCallbacks(notifyStartSpeakRunnable)
                    mHandler.removeCallbacks(endWaitRunnable)
                    mHandler.post(recognizeTimeOverRunnable)
                }
            }
        }
    }

    /**
     * Clears all five runnables so none fire after the task ends. Removing a callback that is not
     * pending has no effect.
     */
    protected fun endTask() {
        mHandler.removeCallbacks(notifyStartSpeakRunnable)
        mHandler.removeCallbacks(notifyEndSpeakRunnable)
        mHandler.removeCallbacks(endRecognizeRunnable)
        mHandler.removeCallbacks(endWaitRunnable)
        mHandler.removeCallbacks(recognizeTimeOverRunnable)
        converter.resume(true)
    }

    private fun startSpeaking(entity: LiveCourseRecognizeActionDataEntity): Boolean {
        // True only while still waiting (status -1 or 4), with recognize data present and a
        // positive speechTime.
        return (entity.recognizeStatus == -1 || entity.recognizeStatus == 4)
                && entity.hasRecognizeData() && entity.speechTime > 0
    }

    override fun getKey(): String {
        return "live_course_recognize_action_timeover_task"
    }

}
