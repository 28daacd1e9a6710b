/*
 * Runs the follow-and-evaluate real content of one gachapon question. It builds a
 * QLiveFollowEvaluateSubQuestionView527 on the shared player, forwards player interaction
 * callbacks into it, and acts as that view's QuestionListener. startRealContent plays the stem
 * animation and the guide video, and when the guide ends or fails the sub-view is prepared and
 * shown. Other listener calls are either ignored or forwarded to the outer questionListener, while
 * showMagicStoneLottie ends the content through the bound IQLiveGachaponManager. A resumed flag,
 * cleared on pause, stops the start and guide callbacks from acting while the activity is paused.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.impl

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.capsuletoys.IQLiveGachaponManager
import com.ixtavan.syrabex.course.question.view.capsuletoys.interfaces.IQLiveGachaponRealContent
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractDto
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

class QLiveGachaponFollowRealContent(
    private val player: QLiveGachaponPlayer,
    private val viewManager: QLiveGachaponFollowViewManager,
    liveAction: ILiveAction,
    session: Session,
    private val question: Question,
    followData: BaseRegulation.RLiveFollowEvaluator,
    private val questionListener: QuestionListener,
    private val lifeScope: LifecycleCoroutineScope,
    context: Context,
) : IQLiveGachaponRealContent, QuestionListener {

    private val followQuestionSubView: QLiveFollowEvaluateSubQuestionView527
    /**
     * Set by bindManager; while it is null, showMagicStoneLottie reports nothing.
     */
    private var manager: IQLiveGachaponManager? = null

    /**
     * Starts true, is switched by onActivityPause and onActivityResume, and is checked by
     * startRealContent and both guide callbacks.
     */
    private var resumed = true

    init {

        // QLiveFollowEvaluateSubQuestionView527 隶属于扭蛋机模式下的一种补充子题型
        followQuestionSubView = QLiveFollowEvaluateSubQuestionView527(context, player).apply {
            setActLifecycleScope(lifeScope)
            initWithSessionAndQuestionV3(session, question)
            this.liveAction = liveAction
            setQuestionRegulation(followData)
            // viewManager becomes the sub-view's board status listener and gets this object as its
            // own listener; the sub-view's QuestionListener is this object rather than the outer
            // questionListener, so its calls pass through the overrides below.
            boardStatusListener = viewManager
            viewManager.setListener(this)
            setQuestionListener(this@QLiveGachaponFollowRealContent)
        }
        // Videos the sub-view starts through the player report back here and are passed into the
        // sub-view.
        player.setRealContentVideoListener(object : IRealContentVideoListener {
            override fun onInteractComplete(url: String) {
                followQuestionSubView.onInteractPlayerComplete("", url)
            }

            override fun onInteractError(url: String, errorType: ErrorInfo) {
                followQuestionSubView.onInteractPlayerError(url, errorType)
            }
        })
    }

    override fun bindManager(manager: IQLiveGachaponManager) {
        this.manager = manager
    }

    override fun startRealContent() {
        // A call made while paused is dropped; onActivityResume does not repeat it.
        if (!resumed) return

        viewManager.startQuestionStemAnime()
        player.startGuideVideo()
    }


    override fun onActivityPause() {
        resumed = false
        followQuestionSubView.onActivityPause()
    }

    override fun onActivityResume() {
        resumed = true
        followQuestionSubView.onActivityResume()
    }

    override fun onQuestionFinished(qId: Int, qType: Int, star: Int, data: Any?) {

    }

    override fun onQuestionStart() {
    }

    override fun onQuestionStart(question: Question, session: Session) {
    }

    override fun questionReport(
        sessionId: Int,
        uid: String?,
        questionId: Int,
        qTypeId: Int,
        stoneVal: Int,
        xmlTojsonResult: String?,
        audioFileName: String,
        requestId: String?,
        score: Int,
        learnDuration: Long,
        voiceInfo: List<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?,
    ) {

    }

    override fun showMagicStoneLottie(
        selectErrorNumber: Int,
        voiceResult: String,
        voiceUrl: String,
        requestId: String,
        score: Int,
        learnDuration: Long,
        needChangeMagicStoneLottie: Boolean,
        withBackground: Boolean,
        voiceInfo: List<VoiceInfoForReport>,
        questionStatModel: QuestionStatModel?,
    ) {
        // Only questionStatModel is used, and it must be non-null at this point.
        manager?.onQuestionRealContentEnd(questionStatModel!!)
    }

    override fun back() {
    }

    override fun needBackBtn(need: Boolean) {
    }

    override suspend fun needCountDown(countDownTime: Long, endTime: Long, showCountdownView: Boolean) {
        // Countdown, package, course, reporter, video mode and audio upload calls pass straight
        // through to the outer listener.
        questionListener.needCountDown(countDownTime, endTime, showCountdownView)
    }

    override fun findPackageInfoById(id: Int): LiveCourseOfflineInteractDto? {
        return questionListener.findPackageInfoById(id)
    }

    override fun getCourseId(): Int {
        return questionListener.getCourseId()
    }

    override fun getCourseInfoDto(): CourseInfoDto {
        return questionListener.getCourseInfoDto()
    }

    // Always resolves the question following this real content's own question
    override fun getNextQuestionV3(id: Int): Question {
        return questionListener.getNextQuestionV3(question.questionId)
    }

    override fun getReporter(): LiveCourseReporter? {
        return questionListener.getReporter()
    }

    override fun getVideoMode(): Int {
        return questionListener.videoMode
    }

    override fun reportAudioFile(fileWavPath: String, url: String, requestId: String): String {
        return questionListener.reportAudioFile(fileWavPath, url, requestId)
    }

    override fun reportAudioFile(filePath: String, fileWavPath: String, url: String, taskId: String) {
        questionListener.reportAudioFile(filePath, fileWavPath, url, taskId)
    }

    override fun release() {
        // Only the sub-view is released here.
        followQuestionSubView.releaseQuestion()
    }

    override fun onGuideVideoEnd() {
        if (!resumed) return

        // Guide end and guide error both lead to prepare and then show, so the question still
        // appears when the guide fails.
        followQuestionSubView.onPrepare()
        followQuestionSubView.showQuestion()
    }

    override fun onGuideVideoError(url: String, errorInfo: ErrorInfo) {
        if (!resumed) return

        followQuestionSubView.onPrepare()
        followQuestionSubView.showQuestion()

        // Error codes -12307, -12306 and -12305 count as start errors and are reported as 535006;
        // any other code, for example -1, is reported as 535007. These match the sub-view's start
        // and error codes.
        val isStartError = when (errorInfo.errorCode) {
            -12307,
            -12306,
            -12305,
            -> true

            else -> false
        }

        // The reporter comes from questionListener, so nothing is reported when it returns null.
        getReporter()?.monitorQuestionException(
            code = if (isStartError) {
                535006
            } else {
                535007
            },
            errCode = errorInfo.errorCode.toString(),
            errMsg = errorInfo.errorMsg,
            questionId = question.questionId,
            qTypeId = question.qTypeId,
            messages = mapOf("url" to url)
        )
    }


}
