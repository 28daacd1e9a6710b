/*
 * Handles a finished recognition. It treats the answer as silence when both the detection text and
 * the evaluator text are empty. Otherwise it stores the evaluator text on the view, counts the
 * interaction, advances the view with step 3 and reports a stop-recognize event.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

private class QLiveSelfIntroductionQuestionViewOnSuccessLambda(private val evaluatorResult: String, private val detectResult: String, private val view: QLiveSelfIntroductionQuestionView, private val entity: LiveCourseRecognizeActionDataEntity) {

   operator fun invoke() {
    XLog.d(
         "QLiveSelfIntroductionQuestionView",
         "onDetectorFinished " + evaluatorResult + " detectResult" + detectResult
     )
    // Both texts must be empty for silence. For example, detectResult "?!" is empty once
    // punctuation is removed, so with evaluatorResult "" it goes to onSilent, but "?!" with "hi"
    // continues.
    if (detectResult.isEmpty() || detectResult.removePunctuation().isEmpty()) {
         if (evaluatorResult.isEmpty()) {
             view.onSilent(entity)
             return
         }
     }
    // The end time is stamped before reporting so the event's time is end minus the view's start
    // time in seconds, e.g. 2500 ms gives 2.5.
    view.audioDetectorEndTime = System.currentTimeMillis()
    view.identifyContent = evaluatorResult ?: ""
    view.interactCount++
    LiveCourseReporter.reportLiveInfo.userSpeakCount = 1
    LiveCourseReporter.reportLiveInfo.identifyContent = view.identifyContent
    view.next(3, detectResult)
    view.reporter?.reportQuestionEvent(
        "yd_small_class_interaction_stop_recognize", mutableMapOf(
            "time" to (view.audioDetectorEndTime - view.audioDetectorStartTime) / 1000.0,
            "result" to view.userSpeakContent,
            "identify_result" to "",
            "requestid" to entity.requestId,
            "is_success" to 1,
            "times" to 1
        )
     )
   }
}
