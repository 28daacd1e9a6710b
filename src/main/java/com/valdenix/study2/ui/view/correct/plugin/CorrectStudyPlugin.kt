/*
 * Serves "gtstudy" calls from the correction web page, where only showCorrectFeedbackAlert acts.
 * It parses the page's first argument as JSON into a FeedbackUIState with the shared Gson instance
 * and passes the result to onFeedbackCallback. Every other overridden method has an empty body.
 */
package com.valdenix.study2.ui.view.correct.plugin

import com.valdenix.study2.ui.uistate.FeedbackUIState
import com.callaria.noah.plugin.CallbackContext
import com.callaria.noah.plugin.NoahArgs
import com.callaria.noah.plugins.study.NoahStudyPlugin
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.network.rx.impl.GsonFactory

/**
 * onFeedbackCallback defaults to a no-op, so a plugin built without it still parses feedback
 * alerts but discards the result.
 */
class CorrectStudyPlugin(
    private val onFeedbackCallback: (FeedbackUIState) -> Unit = {}) : NoahStudyPlugin() {

    override fun getServiceName() = "gtstudy"

    override fun openMaterial(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun goToClassroomQuiz(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun refreshOfflineCache(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun choosePictureOrVideoFromAlbum(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun recordingAudioFromNative(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun goToDiagnosticOrFinalExam(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun goFinalExamLookParse(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun audioPlay(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun goToPlayVideo(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun setBeginnerGuideMarkFromNative(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun getBeginnerGuideMarkFromNative(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun codePracticeAudioRecord(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun loadNextQuestion(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun handleCalendar(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun cacheAudioList(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun shareStageReport(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun speakEvaluate(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun goHomeworkAnalysis(args: NoahArgs?, callbackContext: CallbackContext?) { }

    override fun showCorrectFeedbackAlert(args: NoahArgs?, callbackContext: CallbackContext?) {
        // Parsing and the callback share one try block. A malformed payload or an exception thrown
        // by onFeedbackCallback itself is caught here, and the callback is not reached when
        // parsing fails.
        try {
            // Returns early when args is null or its first string is null. The value read here is
            // discarded and read again below for parsing.
            args?.optString(0) ?: return
            onFeedbackCallback.invoke(
                GsonFactory.getGson().fromJson(
                    args.optString(0),
                    FeedbackUIState::class.java
                )
            )
        } catch (e: Exception) {
            // Failures are otherwise silent: the stack trace is printed only when Env.isDebug is
            // set, and nothing is returned through callbackContext.
            if (Env.isDebug) {
                e.printStackTrace()
            }
        }
    }
}
