/*
 * Restores a live-course question view from a saved record when the course resumes.
 * SetQuestionRecordTask copies the saved speaking counts, content, state, reply and recognized
 * text onto the view, or blanks them when the record asks for the interaction to restart. It then
 * either drives the view to the saved question status or starts the question again.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.LiveUserSpeakReply
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseQuestionLiveRecordDto

internal class SetQuestionRecordTask(
    private val record: LiveCourseLiveRecordDto,
    private val view: QLiveOfflineInteractQuestionView,
    private val questionRecord: LiveCourseQuestionLiveRecordDto
) {
    suspend fun execute() {
        // noReset is true unless reStartInteractiveWhenResume is set, and each assignment below
        // picks the saved value or a blank default from it.
        val noReset = !record.reStartInteractiveWhenResume
        view.userSpeakCount = if (noReset) questionRecord.userSpeakCount else 0
        view.userNoSpeakCount = if (noReset) questionRecord.userNoSpeakCount else 0
        view.userSpeakContent = if (noReset) questionRecord.userSpeakContent else ""
        view.userSpeakState = if (noReset) questionRecord.userSpeakState else 0
        // Both branches assign speakReply first and then pass that same object to parseSpeakReply;
        // on restart the object is a new LiveUserSpeakReply.
        if (noReset) {
            view.speakReply = questionRecord.speakReply
            view.parseSpeakReply(view.speakReply)
        } else {
            view.speakReply = LiveUserSpeakReply()
            view.parseSpeakReply(view.speakReply)
        }
        view.identifyContent = if (noReset) questionRecord.identifyContent else ""
        XLog.d(
            "QLiveOfflineInteractQuestionView",
            "setQuestionState ${view.userSpeakCount}  userNoSpeakCount : ${view.userNoSpeakCount} state : ${record.eventType} ${record.liveStatus} ${record.liveTime}"
        )
        if (noReset) {
            // Statuses 0 and 3 set currentState to 0, statuses 2 and 4 leave it unchanged, and 9
            // and 10 set it directly. An unlisted status is logged and set to 9. All of these
            // reach view.next below, while every other listed status goes to changeQuestionState
            // and returns early.
            when (questionRecord.questionStatus) {
                0, 3 -> view.currentState = 0
                2, 4 -> {}
                5 -> {
                    view.changeQuestionState(5)
                    return
                }
                6 -> {
                    view.changeQuestionState(6)
                    return
                }
                7 -> {
                    view.changeQuestionState(7)
                    return
                }
                8 -> {
                    // For status 8, showResultInBoard with the restored content is run on the UI
                    // thread before the state change.
                    ThreadUtils.runOnUiThreadImmediately { view.showResultInBoard(view.userSpeakContent) }
                    view.changeQuestionState(8)
                    return
                }
                9 -> view.currentState = 9
                10 -> view.currentState = 10
                11 -> {
                    view.changeQuestionState(11)
                    return
                }
                12 -> {
                    view.changeQuestionState(12)
                    return
                }
                13 -> {
                    view.changeQuestionState(13)
                    return
                }
                14 -> {
                    view.changeQuestionState(14)
                    return
                }
                20 -> {
                    view.changeQuestionState(20)
                    return
                }
                25 -> {
                    view.changeQuestionState(25)
                    return
                }
                else -> {
                    XLog.d("QLiveOfflineInteractQuestionView", "SET ERROR STATE")
                    view.currentState = 9
                }
            }
            // For example, a saved status of 3 sets currentState to 0, so next(0) is called.
            view.next(view.currentState)
        } else {
            // On restart, the counts are zero and the content is empty when startQuestion runs.
            view.startQuestion()
        }
    }
}
