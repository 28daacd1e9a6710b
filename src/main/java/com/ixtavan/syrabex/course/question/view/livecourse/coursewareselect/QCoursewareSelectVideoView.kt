/*
 * A live-course question in which the student picks one interactive area on a courseware board,
 * after which board animations, reaction, transition and feedback videos play and a stone reward
 * is shown. Steps run as a state machine: changeQuestionState stores currentState and posts
 * message 10010 to questionHandler, and showQuestionNextStep dispatches on currentState. Board
 * callbacks (onItemSelected, onNoticeTimeElapsed, animation completion through next) and
 * interact-player callbacks (through nextWhenInteractEnd) move the state forward. Every path ends
 * in readyToMainTeacher, which the isFinished flag lets run once. initLiveInteractBoard must run
 * before anything that reads mData.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.coursewareselect

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.BaseRegulation.RCourseWareSelectVideo
import com.ixtavan.syrabex.course.manager.InteractiveArea
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.player.ClipPlayer
import com.ixtavan.syrabex.course.question.interfaces.ContentModel
import com.ixtavan.syrabex.course.question.view.livecourse.ActionListener
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveInteractQuestionView
import com.ixtavan.syrabex.course.recording.OnDemandRecordingResult
import com.ixtavan.syrabex.course.ui.living.data.event.LiveCourseInteractEvent
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.oss.OssConfig
import com.ixtavan.user.UserConstants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

open class QCoursewareSelectVideoView : QBaseLiveInteractQuestionView, ActionListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context, attrs: AttributeSet?,
        defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Set in onItemSelected with getOrNull, so an out-of-range index leaves it null; the animation
     * steps then dereference it with !!.
     */
    private var selectArea: InteractiveArea? = null

    /**
     * Computed on first read in getQuestionRecord; mode NONE adds no locking, so reads are
     * expected on a single thread.
     */
    private val startTime by lazy(LazyThreadSafetyMode.NONE) { QRegulationManager.getPostTime(regulation) }

    private var mContent: ContentModel.Record? =
        null

    private var firstPlayer: ClipPlayer? = null
    private var secondPlayer: ClipPlayer? = null
    private var board: CoursewareSelectVideoBoard? = null
    private var bgmPlayer: MediaPlayer? = null
    /**
     * The video whose player errors are acted on; onInteractPlayerError ignores errors for any
     * other URL.
     */
    private var currentVideoUrl: String? = null

    /**
     * Assigned in initLiveInteractBoard; reading it earlier throws.
     */
    private lateinit var mData: RCourseWareSelectVideo

    private fun checkNeedSecondAnimation() = mData.feedbackVideoType == 2

    private fun isFrontShow(): Boolean {
        return isShowing && hasFront
    }

    /**
     * Called when a board animation ends, with or without error. From 27 it goes to 29
     * (transition) when a second animation is configured, else to 14 (feedback); from 28 it goes
     * to 14. In any other state a late callback does nothing.
     */
    private fun next() {
        if (!isFrontShow()) {
            return
        }
        when (currentState) {
            // first animation finished
            27 -> if (checkNeedSecondAnimation()) {
                changeQuestionState(29)
            } else {
                changeQuestionState(14)
            }

            // second animation finished
            28 -> changeQuestionState(14)
            else -> {

            }
        }
    }

    /**
     * Called when an interact video ends. An error is reported and ends the question at once.
     * Otherwise state 29 (transition done) leads to 28 (second animation), and any other state,
     * such as 14 or 24 after their feedback video, ends the question.
     */
    private fun nextWhenInteractEnd(url: String, errorInfo: ErrorInfo?) {
        if (!isFrontShow()) {
            return
        }
        if (errorInfo != null) {
            reportVideoError(errorInfo, url, 532002, 532007)
            readyToMainTeacher()
            return
        }
        when (currentState) {
            29 -> changeQuestionState(28)
            else -> readyToMainTeacher()
        }
    }

    private fun playFirstAnimation() {
        MediaUtil.playMp3("voice/live/courseware/correct_select.mp3", 1)
        XLog.d(TAG, "PLAY FIRST ANIMATION")
        val animatedVideoUrl = selectArea!!.animatedVideoOnlineUrl
        // The reaction video is tracked as currentVideoUrl only when it is configured and
        // non-blank.
        val reactionVideoUrl =
            if (mData.isNeedReactionVideo) mData.reactionVideoOnlineUrl else ""
        if (reactionVideoUrl.isNotBlank()) {
            liveAction?.playReactionVideo(reactionVideoUrl)
            currentVideoUrl = reactionVideoUrl
        }
        // The transition video is handed over here with autoPlay false; state 29 hands it over
        // again with autoPlay true.
        if (checkNeedSecondAnimation()) {
            playFeedbackVideo(mData.twoEndedTransitionVideoOnlineUrl, false)
        }
        // The callback receives an error or null; both lead to next(), so a failed animation does
        // not stall the flow.
        board?.playFirstAnimation(animatedVideoUrl) {
            if (it != null) {
                reportVideoError(it, animatedVideoUrl, 532005, 532001)
            }
            next()
        }
    }

    private fun playSecondAnimation() {
        val followAnimatedVideoUrl = selectArea!!.followAnimatedVideoOnlineUrl
        board?.playSecondAnimation(followAnimatedVideoUrl) {
            if (it != null) {
                reportVideoError(it, followAnimatedVideoUrl, 532005, 532001)
            }
            next()
        }
        // Plays either the follow reaction video or the listen video alongside the second
        // animation.
        if (mData.isNeedFollowReactionVideo) {
            liveAction?.playReactionVideo(mData.followReactionVideoOnlineUrl)
        } else {
            readyToListen(mData.listenVideoUrl)
        }
    }

    /**
     * The isFinished guard makes this terminal step run once, even if several callbacks reach it.
     */
    private fun readyToMainTeacher() {
        if (isFinished) {
            return
        }
        isFinished = true
        // The flag is set before launching, so if lifecycleScope is null the board is not released
        // here and the lottie is never shown. The first argument is 3 minus stoneVal: stoneVal 3
        // gives 0, stoneVal 1 gives 2, and a null statModel gives 0.
        lifecycleScope?.launch(Dispatchers.Main) {
            board?.release()
            qListener?.showMagicStoneLottie(
                3 - (statModel?.stoneVal ?: 3),
                "",
                "",
                "",
                100,
                0L,
                false,
                false,
                mutableListOf(),
                statModel)
        }
    }

    /**
     * With a blank bgm nothing happens. Opening releases any previous player, then starts a
     * looping one once asynchronous preparation finishes.
     */
    private fun showBackgroundMusic(isOpen: Boolean) {
        val music = mData.bgm
        if (music.isBlank()) {
            return
        }
        if (isOpen) {
            bgmPlayer?.release()
            bgmPlayer = MediaPlayer().also {
                it.setDataSource(music)
                it.isLooping = true
            }
            bgmPlayer?.setOnPreparedListener {
                bgmPlayer?.start()
            }
            bgmPlayer?.prepareAsync()

        } else {
            bgmPlayer?.release()
        }
    }

    protected open fun cancelInteract() {
        liveAction?.cancelInteractVideo()
    }

    /**
     * The step for the new state does not run inline; it runs when questionHandler handles message
     * 10010.
     */
    override fun changeQuestionState(questionState: Int) {
        currentState = questionState
        questionHandler?.sendEmptyMessage(10010)
    }

    /**
     * questionId is always filled; liveTime only while the question is showing.
     */
    override fun getQuestionRecord(): LiveCourseLiveRecordDto? {
        val info = LiveCourseLiveRecordDto()
        info.questionId = questionV3.questionId
        if (isShowing) {
            info.liveTime = startTime
        }
        return info
    }

    /**
     * Stores the regulation and its stat model, then builds the board with two ClipPlayers tagged
     * FIRST_ANIMATION and SECOND_ANIMATION. Each player is resumed before being bound to the
     * board.
     */
    override fun initLiveInteractBoard(regulation: BaseRegulation): View? {
        mData = regulation as RCourseWareSelectVideo
        statModel = regulation.initStatModel

        val activity = context
        val board = CoursewareSelectVideoBoard(context)
        val data = regulation as RCourseWareSelectVideo
        board.bindData(
            data.qBgImage,
            data.hintVoice ?: "",
            data.totalDuration,
            data.interactiveAreas,
            data.breathVideoOnlineUrl,
        )
        board.setListener(this)
        this.board = board
        val first = ClipPlayer(activity, FIRST_ANIMATION).also {
            firstPlayer = it
            it.onActivityResume()
        }
        val second = ClipPlayer(activity, SECOND_ANIMATION).also {
            secondPlayer = it
            it.onActivityResume()
        }
        board.bindPlayer(first, second)

        return board
    }

    override fun initWithSessionAndQuestionV3(
        session: Session,
        question: Question
    ) {
        super.initWithSessionAndQuestionV3(session, question)
        // Resetting to 0 makes the next dispatched step run the init branch.
        currentState = 0
    }

    override fun onInteractPlayerComplete(vid: String, url: String) {
        super.onInteractPlayerComplete(vid, url)
        nextWhenInteractEnd(url, null)
    }

    /**
     * The error is filtered by currentVideoUrl, so only the video this view is waiting on can end
     * the question.
     */
    override fun onInteractPlayerError(url: String, errorType: ErrorInfo) {
        super.onInteractPlayerError(url, errorType)
        if (currentVideoUrl != url) {
            return
        }
        nextWhenInteractEnd(url, errorType)
    }

    /**
     * Stops the background music, then starts recording to a fresh object key. The key is stored
     * as host plus key in the record content, and the question moves to the first animation (27).
     */
    override fun onItemSelected(itemInd: Int) {
        showBackgroundMusic(false)
        selectArea = mData.interactiveAreas.getOrNull(itemInd)
        val recordingObjectKey = getRecordingObjectKey()
        // Stays null when statModel is null or the new content is not a Record, so no video URL is
        // recorded.
        mContent = statModel?.newContent(532) as? ContentModel.Record
        mContent?.videoUrl = OssConfig.HOST + recordingObjectKey

        liveAction?.onDemandRecordingManager?.startRecording(
            recordingObjectKey,
            5
        ) { result ->
            XLog.d(
                TAG,
                "recording result: ${if (result is OnDemandRecordingResult.Success) result.url else (result as OnDemandRecordingResult.Error).message}"
            )
        }

        changeQuestionState(27)
    }

    /**
     * The music stops even when the question is not in front; the state change to 24 happens only
     * when it is.
     */
    override fun onNoticeTimeElapsed() {
        showBackgroundMusic(false)
        if (!isFrontShow()) {
            return
        }
        XLog.d(TAG, "noticeTimeElapsed")
        changeQuestionState(24)
    }

    override fun onPrepare() {
        super.onPrepare()
        // Preloading is skipped for an empty video list.
        mData.videos.takeIf { it.isNotEmpty() }?.let { videos ->
            liveAction?.preloadVideos(sessionV3.sessionId, questionV3.questionId, videos)
        }
        liveAction?.preparedListenVideo(
            "",
            mData.listenVideoUrl,
            0L,
            "",
            questionV3.questionId
        )
    }

    override fun onTick(sUntilFinished: Int) {

    }

    /**
     * For user 7, course 12, question 99 and time 1000 this gives
     * "live_student_question_video/client/7/12/99_1000.mp4"; the course is -1 when qListener is
     * null.
     */
    private fun getRecordingObjectKey(): String {
        return buildString {
            append("live_student_question_video/client/")
            append(UserConstants.userInfo.userId)
            append('/')
            append(qListener?.getCourseId() ?: -1)
            append('/')
            append(questionV3.questionId)
            append('_')
            append(System.currentTimeMillis())
            append(".mp4")
        }
    }

    protected open fun playFeedbackVideo(url: String, autoPlay: Boolean) {
        liveAction?.playOfflineAIVideo(
            "", url, false, autoPlay
        )
    }

    protected open fun readyToListen(url: String) {
        XLog.d(TAG, "readyToListen")
        liveAction?.playListenVideo("", url)
    }

    /**
     * Releases both clip players, the music, the shared MediaUtil player, the interact video and
     * the board.
     */
    override fun releaseQuestion() {
        super.releaseQuestion()
        firstPlayer?.release()
        bgmPlayer?.release()
        secondPlayer?.release()
        MediaUtil.releasePlayer()
        cancelInteract()
        board?.release()
    }

    override fun showQuestion() {
        super.showQuestion()
        // Posting 10010 runs the step for whatever currentState holds, which is 0 after
        // initWithSessionAndQuestionV3.
        questionHandler?.sendEmptyMessage(10010)
    }

    override fun showQuestionNextStep() {
        super.showQuestionNextStep()
        when (currentState) {
            // init
            0 -> {
                cleanQuestion()
                EventBus.getDefault().post(LiveCourseInteractEvent())
                selectArea = null
                changeQuestionState(3)
            }

            // guide: listen video and wait for a selection
            3 -> {
                currentVideoUrl = mData.listenVideoUrl
                readyToListen(mData.listenVideoUrl)
                showBackgroundMusic(true)
                // The guide shows the board with the listen video as currentVideoUrl, so a
                // listen-video error ends the question.
                board?.show(5000L)
            }

            27 -> {
                playFirstAnimation()
            }

            28 -> {
                playSecondAnimation()
            }

            // transition video before the second animation
            29 -> {
                currentVideoUrl = mData.twoEndedTransitionVideoOnlineUrl
                playFeedbackVideo(mData.twoEndedTransitionVideoOnlineUrl, true)
            }

            // feedback after a correct selection
            14 -> {
                // A correct selection always scores 3 with stone value 3; mistakes come from the
                // board's wrong clicks. Content is attached only if recording content exists.
                statModel?.run {
                    calculateScore = 3
                    mistakeCount = board?.wrongClickCount ?: 0
                    stoneVal = 3
                    mContent?.let {
                        content = it
                    }
                }
                val videoUrl = mData.feedbackVideoOnlineUrl
                // A blank feedback URL is turned into an error with code -12305, which
                // nextWhenInteractEnd reports before finishing.
                if (videoUrl.isBlank()) {
                    nextWhenInteractEnd("", ErrorInfo().also {
                        it.errorCode = -12305
                    })
                } else {
                    currentVideoUrl = videoUrl
                    playFeedbackVideo(videoUrl, true)
                }
            }

            // feedback after the time ran out without a selection
            24 -> {
                val wrongClickCount = board?.wrongClickCount ?: 0
                // With no selection, any wrong click gives 2, otherwise 1. With 2 wrong clicks the
                // score and stone are 2, and readyToMainTeacher later passes 3 - 2 = 1.
                val score = if (wrongClickCount != 0) {
                    2
                } else {
                    1
                }
                statModel?.run {
                    calculateScore = score
                    mistakeCount = wrongClickCount
                    stoneVal = score
                }
                val noSelectVideoOnlineUrl = mData.noSelectVideoOnlineUrl
                if (noSelectVideoOnlineUrl.isBlank()) {
                    nextWhenInteractEnd("", ErrorInfo().also {
                        it.errorCode = -12305
                    })
                } else {
                    currentVideoUrl = noSelectVideoOnlineUrl
                    playFeedbackVideo(noSelectVideoOnlineUrl, true)
                }
            }
        }
    }

    companion object {
        private const val TAG = "QCoursewareSelectVideoView"
        /**
         * Tags handed to the two ClipPlayer instances in initLiveInteractBoard.
         */
        const val FIRST_ANIMATION = "FIRST_ANIMATION"
        const val SECOND_ANIMATION = "SECOND_ANIMATION"
    }
}
