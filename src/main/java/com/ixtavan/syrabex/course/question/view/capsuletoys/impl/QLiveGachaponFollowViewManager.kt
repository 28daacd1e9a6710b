/*
 * Runs the follow variant of the gachapon question board: the base view manager's flow, plus a
 * word-board listener that passes each board call on to an inner listener. The status update,
 * show, hide, stop-listener and volume calls reach that listener unchanged, except that priority
 * is replaced and show never asks for a background. startQuestionStemAnime loads the rule data
 * into the board before showing the stem. A waiting end of type 1 also reports a click event
 * carrying the course and question ids.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.impl

import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.view.capsuletoys.follow.QLiveGachaponQuestionBoardFollowView
import com.ixtavan.report.VolcReportConstants
import com.syrabex.framework.uikit.wordboard.IWordBoardListener
import com.syrabex.framework.uikit.wordboard.WordBoardStopListener

class QLiveGachaponFollowViewManager(
    liveAction: ILiveAction,
    boardStatusListener: IWordBoardListener?,
    private val courseId: Int,
    questionV3: Question,
    sessionV3: Session,
    data: BaseRegulation.RLiveGachaponFollow,
    boardView: QLiveGachaponQuestionBoardFollowView
) : QLiveGachaponViewManager(
    liveAction,
    questionV3,
    sessionV3,
    boardView
), IWordBoardListener {

    /**
     * Rule data used only to fill the question stem.
     */
    private val followrule = data

    /**
     * Same object the base class keeps privately as the plain board type; held here as the follow
     * subtype so its stem and listener methods can be reached.
     */
    private val followBoard = boardView

    // Falls back to the board's own listener when none is given
    private val innerListener = boardStatusListener ?: followBoard.getStatusListener()

    fun startQuestionStemAnime() {
        XLog.d(TAG, "startQuestionStemAnime: start question stem animation")
        // Data goes in before showQuestionStem so the stem appears with this rule's content; the
        // sound starts with the animation, not after it.
        followBoard.setQuestionStemData(followrule)
        followBoard.showQuestionStem()
        MediaUtil.playMp3("voice/live/gachapon/stem_open.mp3", 1)
    }

    // Board calls are forwarded with a fixed priority of 10
    override fun update(
        status: Int,
        type: Int,
        language: Int,
        content: String?,
        correctContent: String,
        showCountDown: Boolean?,
        countDownType: Int,
        countDownDuration: Int,
        priority: Int,
        needDuang: Boolean
    ) {
        // needDuang and the caller's priority are not passed on; if no inner listener exists,
        // every forward here does nothing.
        innerListener?.update(
            status,
            type,
            language,
            content,
            correctContent,
            showCountDown,
            countDownType,
            countDownDuration,
            10
        )
    }

    override fun show(updateToReady: Boolean?, needBackground: Boolean, priority: Int) {
        // needBackground is always sent as false, whatever the caller asked.
        innerListener?.show(updateToReady, false, 10)
    }

    override fun hide(onHideListener: (() -> Unit)?, priority: Int) {
        innerListener?.hide(onHideListener, 10)
    }

    override fun onWaitingEnd(waitingEndType: Int) {
        // The base handling runs first, but the report below does not depend on its resumed check.
        super.onWaitingEnd(waitingEndType)
        if (waitingEndType == 1) {
            VolcReportConstants.onEvent("gachapon_question_click")
                .addParam("course_id", courseId)
                .addParam("question_id", mQuestionV3.questionId)
                .report()
        }
    }

    override fun setListener(listener: WordBoardStopListener?) {
        innerListener?.setListener(listener)
    }

    override fun onVolumeChanged(volume: Int) {
        innerListener?.onVolumeChanged(volume)
    }

    override fun release() {
        super.release()
        // Called after super.release() has already hidden the board and dropped the manager; this
        // hide goes through the override above to the inner listener.
        this.hide()
    }
}
