/*
 * Runs a courseware interaction in a live course where the student selects an item on a board, and
 * scores the answer. Progress is kept in currentState: changeQuestionState stores a new value and
 * posts message 10010, and showQuestionNextStep branches on the stored value. State 0 clears the
 * question and moves to 3, which starts the listen video and shows the board; a selection starts a
 * recording and moves to 27, whose animation ends in 14, while an elapsed notice time leads to 24.
 * mData is lateinit and is set only in initLiveInteractBoard, so that must run before onPrepare or
 * showQuestionNextStep. When the interact video completes or fails, readyToMainTeacher releases
 * the board once and shows the stone reward.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.coursewareselect

import android.content.Context
import android.util.AttributeSet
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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

// 课件圈选
open class QCoursewareSelectWipeView : QBaseLiveInteractQuestionView, ActionListener {
    companion object {
        private const val TAG = "QCoursewareSelectVideoView"
    }

    /**
     * Computed from regulation on first read. The NONE mode adds no locking, so a first read from
     * two threads at once could compute it twice.
     */
    private val startTime: Long by lazy(LazyThreadSafetyMode.NONE) { QRegulationManager.getPostTime(regulation) }

    /**
     * Reading this before initLiveInteractBoard assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mData: BaseRegulation.RCourseWareSelectWipe
    private var board: CoursewareSelectWipeBoard? = null

    private var mContent: ContentModel.Record? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    //录制视频的objectKey
    private fun getRecordingObjectKey(): String {
        // With user 12 and no course id, this gives
        // "live_student_question_video/client/12/-1/<questionId>_<millis>.mp4". The millisecond
        // suffix gives separate keys to repeated selections.
        return "live_student_question_video/client/" + UserConstants.userInfo.userId + "/" +
                (qListener?.getCourseId() ?: -1) + "/" + questionV3.questionId + "_" +
                System.currentTimeMillis() + ".mp4"
    }

    private fun isFrontShow(): Boolean {
        return super.isShowing && hasFront
    }

    //交互结束，继续下一阶段
    private fun nextWhenInteractEnd() {
        // Player callbacks that arrive while the view is not showing, or has no front, are
        // ignored.
        if (!isFrontShow()) return
        readyToMainTeacher()
    }

    //播放首次回答（视频）动画
    private fun playFirstAnimation() {
        MediaUtil.playMp3("voice/live/courseware/correct_select.mp3", 1)
        XLog.d(TAG, "PLAY FIRST ANIMATION")
        // This throws if locationInformation is null, a case where onPrepare posts 10011 instead
        // of preparing the videos.
        val animationUrl = mData.locationInformation!!.animatedVideoOnlineUrl
        // The reaction video plays only when the regulation asks for one and its URL is not blank.
        val reactionUrl = if (mData.isNeedReactionVideo) mData.reactionVideoOnlineUrl else ""

        //播放反应视频
        if (reactionUrl.isNotBlank()) {
            liveAction?.playReactionVideo(reactionUrl)
        }

        //播放动画
        board?.playAnimation(animationUrl) {
            // When the board animation finishes, the flow moves to the full-score state.
            changeQuestionState(14)
        }
    }

    private fun readyToMainTeacher() {
        // The flag makes the teardown run only once, even if both the complete and error callbacks
        // fire.
        if (isFinished) return
        isFinished = true

        lifecycleScope?.launch(Dispatchers.Main) {
            board?.release()
            board = null
            // The first argument is 3 minus the earned stones, with a missing statModel or
            // stoneVal counted as 3. For example, stoneVal 2 passes 1 and stoneVal 3 passes 0.
            qListener?.showMagicStoneLottie(3 - (statModel?.stoneVal ?: 3), "", "", "", 100, 0, true, false, ArrayList(), statModel)
        }
    }

    protected open fun cancelInteract() {
        liveAction?.cancelInteractVideo()
    }

    override fun changeQuestionState(state: Int) {
        currentState = state
        questionHandler?.sendEmptyMessage(10010)
    }

    override fun getQuestionRecord(): LiveCourseLiveRecordDto? {
        val questionRecord = LiveCourseLiveRecordDto()
        questionRecord.questionId = questionV3.questionId
        if (isShowing) {
            questionRecord.liveTime = startTime
        }
        return questionRecord
    }

    override fun initLiveInteractBoard(regulation: BaseRegulation): View? {
        // A regulation of any other type throws ClassCastException here.
        mData = regulation as BaseRegulation.RCourseWareSelectWipe
        statModel = regulation.initStatModel
        return CoursewareSelectWipeBoard(context).apply {
            bindData(mData.qBgImage, mData.blurBgImage, mData.hintVoice, mData.totalDuration, mData.locationInformation)
            listener = this@QCoursewareSelectWipeView
            board = this
        }
    }

    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        super.initWithSessionAndQuestionV3(session, question)
        currentState = 0
    }

    override fun onInteractPlayerComplete(vid: String, url: String) {
        super.onInteractPlayerComplete(vid, url)
        nextWhenInteractEnd()
    }

    override fun onInteractPlayerError(url: String, errorType: ErrorInfo) {
        super.onInteractPlayerError(url, errorType)
        nextWhenInteractEnd()
    }

    override fun onItemSelected(itemInd: Int) {
        //首先开始录制，然后是动画
        val recordingObjectKey = getRecordingObjectKey()

        // If the new content is not a Record, mContent stays null, no video URL is stored and
        // state 14 sets no content.
        mContent = statModel?.newContent(534) as? ContentModel.Record
        // The URL is set from the key before the recording finishes, so it points at the upload
        // location whatever the recording result is.
        mContent?.videoUrl = OssConfig.HOST + recordingObjectKey

        // The recording result is only logged and does not change the question flow.
        liveAction?.onDemandRecordingManager?.startRecording(recordingObjectKey, 5) {
            XLog.d(TAG, "recording result: ${if (it is OnDemandRecordingResult.Success) it.url else (it as OnDemandRecordingResult.Error).message}")
        }

        changeQuestionState(27)
    }

    override fun onNoticeTimeElapsed() {
        if (!isFrontShow()) return
        XLog.d(TAG, "noticeTimeElapsed")
        changeQuestionState(24)
    }

    override fun onPrepare() {
        super.onPrepare()
        if (mData.locationInformation == null) {
            // Without location information the previews are not preloaded and only message 10011
            // is posted.
            questionHandler?.sendEmptyMessage(10011)
            return
        }

        //预下载点播列表
        val videoList = mData.videos.let {
            // An empty list counts as no list, so nothing is preloaded.
            if (it.isNotEmpty()) it else null
        }
        videoList?.let {
            liveAction?.preloadVideos(sessionV3.sessionId, questionV3.questionId, it)
        }

        liveAction?.preparedListenVideo("", mData.listenVideoUrl, 0, "", questionV3.questionId)
    }

    override fun onTick(sUntilFinished: Int) {

    }

    protected open fun playFeedbackVideo(url: String, autoPlay: Boolean) {
        liveAction?.playOfflineAIVideo("", url, false, autoPlay)
    }

    protected open fun readyToListen(url: String) {
        XLog.d(TAG, "readyToListen")
        liveAction?.playListenVideo("", url)
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        MediaUtil.releasePlayer()
        cancelInteract()
        board?.release()
        board = null
    }

    override fun showQuestion() {
        super.showQuestion()
        // This posts the same message that changeQuestionState posts, keeping whatever state is
        // already stored.
        questionHandler?.sendEmptyMessage(10010)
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
                readyToListen(mData.listenVideoUrl)
                // The board receives 5000 ms for its display.
                board?.show(5000L)
            }
            27 -> {
                playFirstAnimation()
            }
            14 -> {
                // A selection earns the full score: 3 points, 3 stones and no mistakes.
                statModel?.calculateScore = 3
                statModel?.mistakeCount = 0
                statModel?.stoneVal = 3
                mContent?.let { statModel?.setContent(it) }
                playFeedbackVideo(mData.feedbackVideoOnlineUrl, true)
            }
            24 -> {
                // With no selection, a wiped board scores 2 and an unwiped or missing board scores
                // 1. Either case records one mistake.
                val score = if (board?.wiped == true) 2 else 1
                statModel?.calculateScore = score
                statModel?.mistakeCount = 1
                statModel?.stoneVal = score
                playFeedbackVideo(mData.noSelectVideoOnlineUrl, true)
            }
        }
    }
}
