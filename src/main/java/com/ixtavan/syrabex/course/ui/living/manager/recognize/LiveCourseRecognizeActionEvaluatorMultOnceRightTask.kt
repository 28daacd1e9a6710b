/*
 * Evaluator variant whose run re-arms a 5.5-second timeout and starts the speech manager on the
 * entity's evaluation audio path through converter.asyncToSync.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import com.ixtavan.lib.speech.response.EvaluatorResult

class LiveCourseRecognizeActionEvaluatorMultOnceRightTask : LiveCourseRecognizeActionEvaluatorTask() {

    override suspend fun run() {
        mHandler.removeCallbacks(mTimeOutRunnable)
        // Removing first makes a repeated run restart the window instead of stacking callbacks.
        mHandler.postDelayed(mTimeOutRunnable, 5500L)

        converter.asyncToSync {
            initSpeechManager(mIEntity.getEntity().evaluationAudioPath, "", Double.MAX_VALUE, 0.0)
        }
    }

    override fun checkResult(result: EvaluatorResult) {

    }

    override fun getKey(): String {
        return "live_course_recognize_action_evaluator_multi_once_right_task"
    }

}
