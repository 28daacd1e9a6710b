/*
 * A follow-and-evaluate question view used as a sub-question in gachapon mode, built on
 * QLiveFollowEvaluateQuestionView527. It sends the parent's hooks outward: audio recognition goes
 * to its own LiveCourseRecognizeActionManager, which reports back to this view as listener, and
 * interaction and listen videos go to the shared QLiveGachaponPlayer. All three constructors
 * create the recognizer the same way.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.impl

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.BaseRegulation.RLiveFollowEvaluator
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveFollowEvaluateQuestionView527
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionManager
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.AudioDetectorInfoModel

/**
 * 隶属于扭蛋机模式下的补充题型
 */
class QLiveFollowEvaluateSubQuestionView527 : QLiveFollowEvaluateQuestionView527 {

    private val recognizeManager: LiveCourseRecognizeActionManager
    private val player: QLiveGachaponPlayer

    /**
     * Holds the regulation only when it is an RLiveFollowEvaluator.
     */
    private var rule: RLiveFollowEvaluator? = null

    constructor(context: Context, player: QLiveGachaponPlayer) : super(context) {
        this.player = player
        recognizeManager = LiveCourseRecognizeActionManager(context).apply {
            setRecognizeListener(this@QLiveFollowEvaluateSubQuestionView527)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, player: QLiveGachaponPlayer) : super(
        context,
        attrs
    ) {
        this.player = player
        recognizeManager = LiveCourseRecognizeActionManager(context).apply {
            setRecognizeListener(this@QLiveFollowEvaluateSubQuestionView527)
        }
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        player: QLiveGachaponPlayer,
    ) : super(context, attrs, defStyleAttr) {
        this.player = player
        recognizeManager = LiveCourseRecognizeActionManager(context).apply {
            setRecognizeListener(this@QLiveFollowEvaluateSubQuestionView527)
        }
    }

    /**
     * These codes override the parent's and tag exception reports raised by this sub-question;
     * QLiveGachaponFollowRealContent reuses the start and error values when a guide video fails.
     */
    override fun getInteractStartExceptionCode(): Int {
        return 535006
    }

    override fun getInteractErrorExceptionCode(): Int {
        return 535007
    }

    override fun getEvaluateExceptionCode(): Int {
        return 535010
    }

    /**
     * The empty body means nothing runs at this hook here.
     */
    override fun onDataPrepared() {
    }

    /**
     * Stores the session and question without calling super; totalQuestionCount is the size of the
     * whole session list, for example 5 for a five-question session.
     */
    override fun initWithSessionAndQuestionV3(
        session: Session,
        question: Question,
    ) {
        sessionV3 = session
        totalQuestionCount = sessionV3.questionList.size
        questionV3 = question
    }

    override fun startAudioDetector(audioDetectorInfoModel: AudioDetectorInfoModel) {
        // Results come back to this view, which was registered as the recognizer's listener in
        // each constructor.
        recognizeManager.startRecognizeAudio(audioDetectorInfoModel)
    }

    override fun stopRecognize() {
        recognizeManager.stop()
    }

    /**
     * Playback goes through the shared player, whose completion and error callbacks reach this
     * view through QLiveGachaponFollowRealContent.
     */
    override fun playInteractVideo(url: String) {
        player.startRealContentInteract(url)
    }

    override fun playListenVideo(url: String) {
        player.startListenVideo(url, true)
    }

    override fun releaseQuestion() {
        // The parent cleanup runs first, and then the recognizer is released.
        super.releaseQuestion()
        recognizeManager.release()
    }

    override fun setQuestionRegulation(regulation: BaseRegulation) {
        super.setQuestionRegulation(regulation)
        // as? leaves rule null when the regulation has another type, instead of throwing.
        rule = regulation as? RLiveFollowEvaluator
    }

}
