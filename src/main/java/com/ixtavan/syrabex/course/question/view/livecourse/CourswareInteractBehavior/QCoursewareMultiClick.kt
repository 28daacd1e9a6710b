/*
 * Runs a timed multi-click courseware question as a state machine kept in currentState, where each
 * changeQuestionState call stores a new state and signals the question handler, and
 * showQuestionNextStep branches on that state. onPrepare turns every CLICK entry of the regulation
 * into a ClickDetector and wires it to a BehaviorExecutor, which counts correct clicks and starts
 * a recording on the last one. The InteractionBehaviorManager reports success (state 27) or
 * timeout/error (state 24), and each path plays animations and feedback videos before handing back
 * through readyToMainTeacher. Board, detectors, executor and manager are created in
 * initLiveInteractBoard and onPrepare, so those must run before state 3.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior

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
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.question.interfaces.ContentModel
import com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.Detector.ClickDetector
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveInteractQuestionView
import com.ixtavan.syrabex.course.recording.OnDemandRecordingResult
import com.ixtavan.syrabex.course.ui.living.data.event.LiveCourseInteractEvent
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.oss.OssConfig
import com.ixtavan.user.UserConstants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class QCoursewareMultiClick : QBaseLiveInteractQuestionView {
    private var board: CoursewareInteractBehaviorBoard? = null
    private lateinit var mData: BaseRegulation.RCourseWareMultiClick
    internal var interactionBehaviorManager: InteractionBehaviorManager? = null
    private var executor: BehaviorExecutor? = null
    private var bgmPlayer: MediaPlayer? = null
    private var mContent: ContentModel.Record? = null
    /**
     * Computed on first read only; NONE locking assumes every read happens on one thread, here
     * only getQuestionRecord.
     */
    private val startTime: Long by lazy(LazyThreadSafetyMode.NONE) { QRegulationManager.getPostTime(regulation) }

    private fun getRecordingObjectKey(): String {
        // The millisecond suffix makes each call return a new key, so startRecording calls it once
        // and reuses that value for both the upload and the stored URL; a missing course id
        // becomes -1 in the path.
        return "live_student_question_video/client/${UserConstants.userInfo.userId}/${qListener?.getCourseId() ?: -1}/${questionV3.questionId}_${System.currentTimeMillis()}.mp4"
    }

    private val isFrontShow: Boolean
        get() = isShowing && hasFront

    /**
     * Called when an interaction video completes or fails: in state 24 the flow takes one more
     * pass through 30 and 31, and every other state finishes the question. Does nothing unless the
     * view is showing with a front.
     */
    private fun nextWhenInteractEnd() {
        if (!isFrontShow) return
        if (currentState == 24) {
            changeQuestionState(30)
        } else {
            readyToMainTeacher()
        }
    }

    /**
     * Moves to nextState at once if there is no animation URL; otherwise the state changes only
     * from the board's animation-finished callback.
     */
    private fun playFirstAnimation(nextState: Int) {
        XLog.d(TAG, "PLAY FIRST ANIMATION")

        val animationUrl = mData.animatedVideoOnlineUrl
        if (animationUrl.isBlank()) {
            changeQuestionState(nextState)
            return
        }

        // The reaction video is used only when the regulation asks for it, so a set URL with the
        // flag off is ignored.
        val reactionVideoUrl = (if (mData.isNeedReactionVideo) mData.reactionVideoOnlineUrl else "")

        if (reactionVideoUrl.isNotBlank()) {
            liveAction?.playReactionVideo(reactionVideoUrl)
        } else if (nextState == 31) {
            readyToListen(mData.listenVideoUrl)
        }
        board?.playAnimation(animationUrl) {
           changeQuestionState(nextState)
        }
    }

    private fun readyToMainTeacher() {
        // isFinished makes this one-shot, because both the complete and the error callback of the
        // same video can reach it.
        if (isFinished) return
        isFinished = true
        lifecycleScope?.launch(Dispatchers.Main) {
            board?.release()
            board = null

            // Stars are 3 minus stoneVal, with 3 used when statModel or stoneVal is null: stoneVal
            // 3 gives 0, and stoneVal 1 (state 24) gives 2.
            val starCount = 3 - (statModel?.stoneVal ?: 3)
            qListener?.showMagicStoneLottie(starCount, "", "", "", 100, 0, false, false, arrayListOf(), statModel)
        }
    }

    private fun showBackgroundMusic(show: Boolean) {
        val music = mData.bgm
        // A blank bgm URL means no music, so both start and stop do nothing.
        if (music.isBlank()) return
        if (show) {
            // Any earlier player is released first so that repeated starts do not leak a looping
            // player.
            bgmPlayer?.release()
            bgmPlayer = MediaPlayer()
            bgmPlayer?.setDataSource(music)
            bgmPlayer?.isLooping = true
            bgmPlayer?.setOnPreparedListener {
                bgmPlayer?.start()
            }
            bgmPlayer?.prepareAsync()
        } else {
            bgmPlayer?.release()
        }
    }

    /**
     * The recording runs for the duration 5 under the shared key. The result callback only logs,
     * and it treats every non-Success result as an Error.
     */
    private fun startRecording() {
        val key = getRecordingObjectKey()
        liveAction?.onDemandRecordingManager?.startRecording(key, 5) { result ->
            XLog.d(TAG, "recording result: ${if (result is OnDemandRecordingResult.Success) result.url else (result as OnDemandRecordingResult.Error).message}")
        }
        // The safe cast leaves mContent null if newContent does not return a Record, and then
        // state 14 keeps the existing content.
        mContent = statModel?.newContent(538) as? ContentModel.Record
        mContent?.videoUrl = OssConfig.HOST + key
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun initLiveInteractBoard(regulation: BaseRegulation): View? {
        // The cast throws if the regulation is not the multi-click kind, and mData stays
        // uninitialised.
        mData = regulation as BaseRegulation.RCourseWareMultiClick
        statModel = regulation.initStatModel
        board = CoursewareInteractBehaviorBoard(context)

        // Bind the data to the board
        val breathingVideoUrl = mData.breathVideoOnlineUrl
        // A blank breathing-video URL is passed as null.
        board!!.bindData(mData.qBgImage, mData.count, 0, breathingVideoUrl.ifBlank { null })
        return board!!
    }

    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        super.initWithSessionAndQuestionV3(session, question)
        // Each new session/question binding restarts the flow from state 0.
        currentState = 0
    }

    override fun onPrepare() {
        super.onPrepare()
        val behaviors = arrayListOf<BaseBehavior>()
        mData.interactiveList.forEach {
            val (type, param) = it.interactiveDetail
            // A single non-CLICK entry sends message 10011 and returns from onPrepare, so no
            // executor, group or manager is built.
            if (type != InteractionType.CLICK) {
                questionHandler?.sendEmptyMessage(10011)
                return
            }

            behaviors.add(ClickDetector(it.location, board!!.touchView, param).apply {
                // Each detector fires at most once, so every location counts toward progress only
                // one time.
                maxDetectionTime = 1
            })
        }

        // Progress callback example with count 3: click 1 does not step the board, clicks 2 and 3
        // step it, and click 3 also starts recording. With count 1 the first click records without
        // a step.
        executor = BehaviorExecutor(null, { max, current ->
            if (current != 1) {
                board?.step()
            }
            if (current == max) {
                startRecording()
            }
        }, null, mData.count, 0L)

        val group = InteractionBehaviorGroup(
            behaviors,
            executor!!,
            mData.totalDuration * 1000L,
            mData.hintVoice,
            { remainingTime, _ ->
                board?.updateTimer(((remainingTime + 999) / 1000).toInt())
            }
        )

        // Create interaction completion callback
        val callback = object : InteractionCallback {
            override fun onAllGroupsCompleted() {
                board?.hideTimer()
                showBackgroundMusic(false)
                // When there is no animation to replace it, the breathing video is stopped here;
                // otherwise it keeps running until the animation starts.
                if (mData.animatedVideoOnlineUrl.isBlank()) {
                    board?.stopBreathVideo()
                }
                changeQuestionState(27)
            }

            override fun onError() {
                board?.hideTimer()
                showBackgroundMusic(false)
                board?.stopBreathVideo()
                changeQuestionState(24)
            }
        }

        // The non-null assertion requires a lifecycle scope by this point.
        interactionBehaviorManager = InteractionBehaviorManager(lifecycleScope!!)
        interactionBehaviorManager?.setBehaviorGroups(listOf(group), callback)

        // Preloading is skipped when the video list is empty.
        mData.videos.ifEmpty { null }?.let {
            liveAction?.preloadVideos(sessionV3.sessionId, questionV3.questionId, it)
        }

        liveAction?.preparedListenVideo("", mData.listenVideoUrl, 0, "", questionV3.questionId)
    }

    override fun onInteractPlayerComplete(vid: String, url: String) {
        super.onInteractPlayerComplete(vid, url)
        nextWhenInteractEnd()
    }

    override fun onInteractPlayerError(url: String, errorType: ErrorInfo) {
        super.onInteractPlayerError(url, errorType)
        nextWhenInteractEnd()
    }

    override fun getQuestionRecord(): LiveCourseLiveRecordDto? {
        return LiveCourseLiveRecordDto().also {
            it.questionId = questionV3.questionId
            if (isShowing) {
                it.liveTime = startTime
            }
        }
    }

    override fun changeQuestionState(state: Int) {
        currentState = state
        // Message 10010 is the same signal that showQuestion sends.
        questionHandler?.sendEmptyMessage(10010)
    }

    override fun showQuestion() {
        super.showQuestion()
        questionHandler?.sendEmptyMessage(10010)
    }

    protected fun cancelInteract() {
        liveAction?.cancelInteractVideo()
    }

    override fun showQuestionNextStep() {
        super.showQuestionNextStep()
        when (currentState) {
            0 -> {
                cleanQuestion()
                // The event is posted once, when the flow leaves state 0.
                EventBus.getDefault().post(LiveCourseInteractEvent())
                changeQuestionState(3)
            }

            3 -> {
                readyToListen(mData.listenVideoUrl)
                // The behaviour process starts only after the board finishes showing, so the
                // countdown does not run while the board is hidden.
                board?.show {
                    lifecycleScope?.launch {
                        interactionBehaviorManager?.startProcess()
                    }
                }
                board?.touchView?.setOnTouchListener { _, event ->
                    interactionBehaviorManager?.handleTouchEvent(event) ?: false
                }
                showBackgroundMusic(true)
            }

            27 -> {
                playFirstAnimation(14)
            }

            30 -> {
                playFirstAnimation(31)
            }

            31 -> {
                // The feedback video is chosen differently depending on whether an animation
                // exists.
                if (mData.animatedVideoOnlineUrl.isBlank()) {
                    // Without an animation, the feedback video only plays when no "no select" video is set
                    if (mData.noSelectVideoOnlineUrl.isBlank() && mData.feedbackVideoOnlineUrl.isNotBlank()) {
                        playFeedbackVideo(mData.feedbackVideoOnlineUrl, true)
                    } else {
                        nextWhenInteractEnd()
                    }
                } else {
                    if (mData.feedbackVideoOnlineUrl.isBlank()) {
                        nextWhenInteractEnd()
                    } else {
                        playFeedbackVideo(mData.feedbackVideoOnlineUrl, true)
                    }
                }
            }

            24 -> {
                // Example: count 3 with 1 correct click gives score 2 and mistakeCount 2. With no
                // clicks, or with count 1, the score is 1.
                val scoreStar = if (mData.count > 1) {
                    if ((executor?.getCurrentProgress() ?: 0) >= 1) 2 else 1
                } else {
                    1
                }
                statModel?.calculateScore = scoreStar
                statModel?.mistakeCount = mData.count - (executor?.getCurrentProgress() ?: 0)
                statModel?.stoneVal = scoreStar
                val url = mData.noSelectVideoOnlineUrl
                if (url.isNotBlank()) {
                    playFeedbackVideo(url, true)
                } else {
                    nextWhenInteractEnd()
                }
            }

            14 -> {
                // All clicks were completed, so the score is full and the recording content from
                // startRecording is attached if it was created.
                statModel?.calculateScore = 3
                statModel?.mistakeCount = 0
                statModel?.stoneVal = 3
                mContent?.let {
                    statModel?.content = it
                }
                val url = mData.feedbackVideoOnlineUrl
                if (url.isBlank()) {
                    nextWhenInteractEnd()
                } else {
                    playFeedbackVideo(url, true)
                }
            }
        }
    }

    protected fun playFeedbackVideo(url: String, autoPlay: Boolean) {
        liveAction?.playOfflineAIVideo("", url, false, autoPlay)
    }

    protected fun readyToListen(url: String) {
        XLog.d(TAG, "readyToListen")
        liveAction?.playListenVideo("", url)
    }

    override fun releaseQuestion() {
        // The manager is stopped after the board is released, and all references are cleared so
        // that late callbacks find null and do nothing.
        super.releaseQuestion()
        MediaUtil.releasePlayer()
        bgmPlayer?.release()
        cancelInteract()
        board?.release()
        interactionBehaviorManager?.stopProcess()
        interactionBehaviorManager = null
        executor = null
        board = null
    }

    companion object {
        private const val TAG = "QCoursewareMultiClick"
    }
}
