/*
 * Runs a live-course courseware selection question as a small state machine driven by integer
 * states. changeQuestionState stores the state and posts message 10010 to questionHandler, and
 * showQuestionNextStep branches on the stored state. State 0 clears the view and moves to 3, which
 * shows the board. A selection moves to 27, which records and plays the feedback lottie; the
 * lottie's end moves to 14, the full-score feedback video. A timeout moves to 24, the no-selection
 * video. When the feedback video ends or fails, readyToMainTeacher hides the board once and shows
 * the magic stone lottie. initLiveInteractBoard must run first, because it sets mData and board.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.coursewareselect

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.question.interfaces.ContentModel
import com.ixtavan.syrabex.course.question.view.livecourse.ActionListener
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveInteractQuestionView
import com.ixtavan.syrabex.course.recording.OnDemandRecordingResult
import com.ixtavan.syrabex.course.ui.living.data.event.LiveCourseInteractEvent
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.oss.OssConfig
import com.ixtavan.user.UserConstants

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

open class QCoursewareSelectLottieView : QBaseLiveInteractQuestionView, ActionListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
        super(context, attributeSet, defStyleAttr)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attributeSet, defStyleAttr, defStyleRes)

    companion object {
        private const val TAG = "QCoursewareSelectLottieView"
    }

    /**
     * Assigned only in initLiveInteractBoard; reading it earlier, as onPrepare or
     * showQuestionNextStep would, throws UninitializedPropertyAccessException.
     */
    private lateinit var mData: BaseRegulation.RCourseWareSelectLottie
    /**
     * Null until initLiveInteractBoard runs, so every board call before that is skipped by the
     * safe call.
     */
    private var board: CoursewareSelectLottieBoard? = null

    /**
     * Created on selection with the recording URL, and copied into statModel only when state 14
     * runs.
     */
    private var mContent: ContentModel.Record? = null

    /**
     * Stays -1 until onItemSelected stores the chosen item index.
     */
    private var selectIndex = -1

    /**
     * Evaluated on the first read in getQuestionRecord and then fixed; NONE mode does no locking,
     * so it expects reads from a single thread.
     */
    private val startTime by lazy(LazyThreadSafetyMode.NONE) { QRegulationManager.getPostTime(regulation) }

    // URL of the feedback or reaction video currently playing
    private var currentVideoUrl: String? = null

    /**
     * For user 7, course 12 and question 45 this gives
     * "live_student_question_video/client/7/12/45_<millis>.mp4"; without a listener the course
     * part becomes -1, and the timestamp gives each selection its own key.
     */
    private fun getRecordingObjectKey(): String {
        return "live_student_question_video/client/${UserConstants.userInfo.userId}/${
            qListener?.getCourseId() ?: -1
        }/${questionV3.questionId}_${System.currentTimeMillis()}.mp4"
    }

    private fun isFrontShow(): Boolean {
        return isShowing() && hasFront
    }

    /**
     * Completion and error both end the question here; an error is reported under 533003/533004
     * first, and nothing happens once the view is no longer in front.
     */
    private fun nextWhenInteractEnd(url: String, errorInfo: ErrorInfo?) {
        if (!isFrontShow()) return
        errorInfo?.let {
            reportVideoError(it, url, 533003, 533004)
        }
        readyToMainTeacher()
    }

    private fun playFirstAnimation() {

        // Uses the question's own feedback audio when present, otherwise the bundled default
        // sound.
        if (mData.feedbackLottieAudio.isNotBlank()) {
            MediaUtil.playMp3(mData.feedbackLottieAudio, 0)
        } else {
            MediaUtil.playMp3("voice/live/courseware/correct_select.mp3", 1)
        }
        XLog.d(TAG, "Play lottie")
        // takeIf yields null when no reaction video is needed, and orEmpty turns that into "", so
        // the blank check skips playback.
        val reactionVideoUrl =
            mData.reactionVideoOnlineUrl.takeIf { mData.isNeedReactionVideo }.orEmpty()
        if (reactionVideoUrl.isNotBlank()) {
            if (mData.isTeacherStage) {
                board?.showTeacherReaction(reactionVideoUrl)
            } else {
                liveAction?.playReactionVideo(reactionVideoUrl)
            }
            // Recorded so that onInteractPlayerError accepts errors reported for this URL.
            currentVideoUrl = reactionVideoUrl
        }

        // The end of the click lottie drives the flow to state 14.
        board?.playClickLottie(mData.feedbackLottie) {
            XLog.d(TAG, "play feedbackLottie done, change to state_finish_praise")
            changeQuestionState(14)
        }
    }

    /**
     * Replaces the base behaviour: it stores the state and triggers the next step through the
     * handler.
     */
    override fun changeQuestionState(state: Int) {
        currentState = state
        questionHandler?.sendEmptyMessage(10010)
    }

    /**
     * The isFinished guard makes this run at most once, even if completion and error both arrive.
     */
    private fun readyToMainTeacher() {
        if (isFinished) return
        isFinished = true
        board?.hide {
            lifecycleScope?.launch(Dispatchers.Main) {
                // Gives 3 minus the stone value, with null counted as 3: stoneVal 3 gives 0 and
                // stoneVal 1 gives 2.
                val stoneCount = 3 - (statModel?.stoneVal ?: 3)
                qListener?.showMagicStoneLottie(
                    stoneCount,
                    "",
                    "",
                    "",
                    100,
                    0,
                    true,
                    false,
                    arrayListOf(),
                    statModel
                )
            }
        }
    }

    /**
     * liveTime is filled only while the view is showing; otherwise the record carries just the
     * question id.
     */
    override fun getQuestionRecord(): LiveCourseLiveRecordDto? {
        val record = LiveCourseLiveRecordDto()
        record.questionId = questionV3.questionId
        if (isShowing()) {
            record.liveTime = startTime
        }
        return record
    }

    override fun initLiveInteractBoard(regulation: BaseRegulation): View? {
        // The cast throws ClassCastException for any other regulation type.
        mData = regulation as BaseRegulation.RCourseWareSelectLottie
        statModel = regulation.initStatModel
        val board = CoursewareSelectLottieBoard(context)
        board.setListener(this, object :
            CoursewareSelectLottieBoard.LottieErrorListener {
            override fun onNotStart(
                playType: CoursewareSelectLottieBoard.Companion.LottiePlayType,
                errCode: String,
                message: String
            ) {
                // Lottie start failures are reported under 533001, tagged "entrance" for the
                // appear animation and "feedback" for the click animation; other play types are
                // ignored.
                when (playType) {
                    CoursewareSelectLottieBoard.Companion.LottiePlayType.APPEAR -> {
                        qListener?.reporter?.monitorQuestionException(
                            533001,
                            errCode,
                            message,
                            questionId = questionV3.questionId,
                            qTypeId = questionV3.qTypeId,
                            customParams = mapOf("type" to "entrance")
                        )
                    }
                    CoursewareSelectLottieBoard.Companion.LottiePlayType.CLICK -> {
                        qListener?.reporter?.monitorQuestionException(
                            533001,
                            errCode,
                            message,
                            questionId = questionV3.questionId,
                            qTypeId = questionV3.qTypeId,
                            customParams = mapOf("type" to "feedback")
                        )
                    }
                    else -> {}
                }
            }

        })
        this.board = board
        return board
    }

    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        super.initWithSessionAndQuestionV3(session, question)
        // Starts the flow at state 0, so the first handler step clears the view and moves to state
        // 3.
        currentState = 0
    }

    override fun onInteractPlayerComplete(vid: String, url: String) {
        super.onInteractPlayerComplete(vid, url)
        // Unlike the error path, completion does not compare the URL with currentVideoUrl.
        nextWhenInteractEnd(url, null)
    }

    override fun onInteractPlayerError(url: String, errorType: ErrorInfo) {
        super.onInteractPlayerError(url, errorType)
        // Errors from any video other than the current feedback or reaction video are ignored.
        if (currentVideoUrl != url) return
        nextWhenInteractEnd(url, errorType)
    }

    /**
     * A selection starts a recording and moves to state 27; the recording result is only logged.
     */
    override fun onItemSelected(itemInd: Int) {
        selectIndex = itemInd
        mContent = statModel?.newContent(533) as? ContentModel.Record
        val objectKey = getRecordingObjectKey()
        // The final URL is set before recording finishes, built from the same object key passed to
        // startRecording.
        mContent?.videoUrl = OssConfig.HOST + objectKey
        liveAction?.onDemandRecordingManager?.startRecording(objectKey, 5) {
            XLog.d(
                TAG, "recording result: " + when (it) {
                    is OnDemandRecordingResult.Success -> it.url
                    is OnDemandRecordingResult.Error -> it.message
                }
            )
        }
        changeQuestionState(27)
    }

    /**
     * When the notice time runs out without a selection, the flow moves to the low-score state 24.
     */
    override fun onNoticeTimeElapsed() {
        if (!isFrontShow()) return
        XLog.d(TAG, "noticeTimeElapsed")
        changeQuestionState(24)
    }

    override fun onPrepare() {
        super.onPrepare()
        mData.videos.takeIf { it.isNotEmpty() }?.let { liveAction?.preloadVideos(sessionV3.sessionId, questionV3.questionId, it) }
        // On the teacher stage the board plays the videos itself, so this callback routes its
        // events by type into the same completion and error handlers used for live-action
        // playback.
        var callback: ((String, String, ErrorInfo?) -> Unit)? = null
        if (mData.isTeacherStage) {
            callback = { type, url, errorInfo ->
                when (type) {
                    "PlatformInteract" -> {
                        if (errorInfo == null) {
                            onInteractPlayerComplete("", url)
                        } else {
                            onInteractPlayerError(url, errorInfo)
                        }
                    }
                    "PlatformReaction" -> {
                        if (errorInfo == null) {
                            onReactionPlayerComplete(url)
                        } else {
                            onReactionPlayerError(url, errorInfo)
                        }
                    }
                    "PlatformRollcall" -> {
                        if (errorInfo == null) {
                            onTransferPlayerComplete()
                        } else {
                            onTransferPlayerError(url, errorInfo)
                        }
                    }
                }
            }
        }
        // The !! throws if lifecycleScope is null at this point.
        board?.bindData(qListener?.liveInfoDto?.studyNickname ?: "", mData, lifecycleScope!!, mData.totalDuration, callback)
        // Only the student stage prepares the listen video through liveAction; the teacher stage
        // passes its listen URL to the board in readyToListen.
        if (!mData.isTeacherStage) {
            liveAction?.preparedListenVideo("", mData.listenVideoUrl, 0, "", questionV3.questionId)
        }
    }

    override fun onTick(sUntilFinished: Int) {}

    /**
     * Stops MP3 playback, then cancels the interact video, then releases the board.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        MediaUtil.releasePlayer()
        cancelInteract()
        board?.release()
    }

    protected open fun cancelInteract() {
        liveAction?.cancelInteractVideo()
    }

    /**
     * Posts the first handler message so that showQuestionNextStep runs for state 0.
     */
    override fun showQuestion() {
        super.showQuestion()
        questionHandler?.sendEmptyMessage(10010)
    }

    protected open fun playFeedbackVideo(url: String) {
        if (!isFrontShow()) return
        // On the teacher stage the video plays on the board; otherwise it plays through liveAction
        // as an offline AI video.
        if (mData.isTeacherStage) {
            board?.showTeacherInteraction(url)
        } else {
            liveAction?.playOfflineAIVideo("", url, listen = false, playFrontBackground = true)
        }
    }

    protected open fun readyToListen() {
        Log.d(TAG, "readyToListen")
        val listenUrl = mData.listenVideoUrl
        // The student stage plays the listen video, while the teacher stage pauses the main
        // teacher video.
        if (!mData.isTeacherStage) liveAction?.playListenVideo("", listenUrl)
        else liveAction?.pauseMainTeacherVideo()
        if (board != null) {
            // Each location string is empty unless its stage flag is set.
            val student = if (mData.isStudentStage) mData.studentStageLocationInformation else ""
            val teacher = if (mData.isTeacherStage) mData.teacherStageLocationInformation else ""
            board?.show(student, teacher, if (mData.isTeacherStage) listenUrl else null)
        }
    }

    override fun showQuestionNextStep() {
        super.showQuestionNextStep()
        when (currentState) {
            0 -> {
                cleanQuestion()
                EventBus.getDefault().post(LiveCourseInteractEvent())
                changeQuestionState(3)
            }
            3 -> {
                readyToListen()
            }
            14 -> {
                // A selection earns the full score: 3 points, no mistakes and 3 stones.
                statModel?.calculateScore = 3
                statModel?.mistakeCount = 0
                statModel?.stoneVal = 3
                mContent?.let { statModel?.content = it }
                // currentVideoUrl is set before playback starts, so errors for this URL are
                // accepted in onInteractPlayerError.
                playFeedbackVideo(mData.feedbackVideoOnlineUrl.also { currentVideoUrl = it })
            }
            24 -> {
                // No selection earns the minimum: 1 point, 1 mistake and 1 stone. There is no
                // recording, so statModel's content is left unchanged.
                statModel?.calculateScore = 1
                statModel?.mistakeCount = 1
                statModel?.stoneVal = 1
                playFeedbackVideo(mData.noSelectVideoOnlineUrl.also { currentVideoUrl = it })
            }
            27 -> {
                // Reached after onItemSelected; the end of the lottie then moves the flow to state
                // 14.
                playFirstAnimation()
            }
        }
    }
}
