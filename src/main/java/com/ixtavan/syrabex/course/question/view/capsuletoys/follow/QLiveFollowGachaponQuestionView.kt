/*
 * Sets up the follow variant of a gachapon question view. It creates a follow board, then builds a
 * player, a view manager, a content object and a QLiveGachaponManager from a follow regulation,
 * and wires them together. The board from getGachaponBoard is kept because initManager passes it
 * on and binds data to it, so the board must be created before initManager runs. Showing the
 * question also reports a show event.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.follow

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.capsuletoys.QLiveGachaponManager
import com.ixtavan.syrabex.course.question.view.capsuletoys.impl.QLiveGachaponFollowRealContent
import com.ixtavan.syrabex.course.question.view.capsuletoys.impl.QLiveGachaponFollowViewManager
import com.ixtavan.syrabex.course.question.view.capsuletoys.impl.QLiveGachaponPlayer
import com.ixtavan.report.VolcReportConstants

class QLiveFollowGachaponQuestionView : QLiveBaseGachaponQuestionView {
    /**
     * Set only by getGachaponBoard; initManager throws if it is still null at that point.
     */
    private var questionBoard: QLiveGachaponQuestionBoardFollowView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getGachaponBoard(): QLiveGachaponQuestionBoardView {
        return QLiveGachaponQuestionBoardFollowView(context).also {
            questionBoard = it
        }
    }

    override fun getType(): Int {
        return 535
    }

    /**
     * Throws unless the regulation is an RLiveGachaponFollow; the later !! calls also throw if
     * liveAction, qListener or lifecycleScope is null.
     */
    override fun initManager(regulation: BaseRegulation.RLiveBaseGachapon) {
        val questionBoard = questionBoard ?: throw Exception("questionBoard should not be null")
        val gachaponRegulation = regulation as? BaseRegulation.RLiveGachaponFollow
            ?: throw Exception("扭蛋跟读的regulation必须是RLiveGachaponFollow")
        val player = QLiveGachaponPlayer(
            liveAction!!,
            questionV3,
            sessionV3,
            gachaponRegulation
        )
        player.init()
        // The course id falls back to 0 when qListener is null.
        val viewManager = QLiveGachaponFollowViewManager(
            liveAction!!,
            boardStatusListener,
            qListener?.getCourseId() ?: 0,
            questionV3,
            sessionV3,
            gachaponRegulation,
            questionBoard
        )
        val realContent = QLiveGachaponFollowRealContent(
            player,
            viewManager,
            liveAction!!,
            sessionV3,
            questionV3,
            gachaponRegulation.followData,
            qListener!!,
            lifecycleScope!!,
            context
        )

        val qGachaponManager = QLiveGachaponManager(
            player,
            realContent,
            viewManager,
            regulation,
            this
        )
        // The manager takes the view manager and content in its constructor, so both get their
        // reference back to it only through these setters, after it exists.
        viewManager.setManager(qGachaponManager)
        realContent.bindManager(qGachaponManager)
        mRootManager = qGachaponManager
        // At the student stage this passes the study nickname, or "student" when the nickname or
        // qListener is missing; at other stages it passes an empty string.
        questionBoard.bindData(regulation, viewManager, if (regulation.isStudentStage) qListener?.liveInfoDto?.studyNickname ?: "student" else "")
    }

    override fun showQuestion() {
        super.showQuestion()
        // Sent after the base class has shown the question; course_id is null when qListener is
        // null.
        VolcReportConstants.onEvent("gachapon_question_show")
            .addParam("course_id", qListener?.getCourseId())
            .addParam("question_id", questionV3.questionId)
            .report()
    }
}
