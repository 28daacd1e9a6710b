/*
 * Drives one live-course interactive question in which the student taps an area or speaks to fill
 * a progress sequence before a countdown ends. initLiveInteractBoard builds the board from the
 * regulation, and onPrepare wires a click or audio detector, a BehaviorExecutor and an
 * InteractionBehaviorManager. The manager's callbacks move currentState to 24 on error or 27 on
 * completion. Each state change is stored in currentState and signalled with message 10010, and
 * showQuestionNextStep dispatches on that state: 0 to 3 to the interaction, then feedback
 * animations and videos (27→14 or 24→30→31). Player completion or error ends the flow through
 * nextWhenInteractEnd, which hands back to the main teacher once.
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
import com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior.Detector.AudioDetector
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

class QCoursewareInteractBehavior : QBaseLiveInteractQuestionView {
    companion object {
        private const val TAG = "QCoursewareSelectVideoView"
    }

    /**
     * Set by initLiveInteractBoard; onPrepare and every state step read it, so they must run after
     * the board is built.
     */
    private lateinit var mData: BaseRegulation.RCourseWareInteractBehavior
    internal var board: CoursewareInteractBehaviorBoard? = null
    /**
     * Kept so state 24 can read currentProgress when scoring an unfinished attempt.
     */
    private var executor: BehaviorExecutor? = null

    /**
     * Computed once, on first access, from the regulation's post time and reused for every record.
     */
    private val startTime by lazy(LazyThreadSafetyMode.NONE) { QRegulationManager.getPostTime(regulation) }
    /**
     * Last 5-second watchdog posted by beforeItem, kept so releaseQuestion can cancel it.
     */
    private var progressCompleteMonitor: Runnable? = null

    private var bgmPlayer: MediaPlayer? = null
    var interactionBehaviorManager: InteractionBehaviorManager? = null

    /**
     * Recording content created by startRecording; it is attached to statModel only in the
     * full-success state 14.
     */
    private var mContent: ContentModel.Record? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun getQuestionRecord(): LiveCourseLiveRecordDto {
        val record = LiveCourseLiveRecordDto()
        record.questionId = questionV3.questionId
        // liveTime is filled only while the question is showing; otherwise the record carries just
        // the question id.
        if (isShowing) {
            record.liveTime = startTime
        }
        return record
    }

    /**
     * 录制任务的ObjectKey
     */
    private fun getRecordingObjectKey(): String =
        "live_student_question_video/client/${UserConstants.userInfo.userId}/${qListener?.getCourseId() ?: -1}/${questionV3.questionId}_${System.currentTimeMillis()}.mp4"

    override fun initLiveInteractBoard(regulation: BaseRegulation): View {
        // The cast throws ClassCastException for any other regulation kind, so this view accepts
        // only courseware-interact regulations.
        mData = regulation as BaseRegulation.RCourseWareInteractBehavior
        statModel = regulation.initStatModel
        val nB = CoursewareInteractBehaviorBoard(context)
        // The third argument is 0 for click interaction and 1 for any other type; a blank breath
        // video URL is passed as null.
        nB.bindData(
            mData.qBgImage,
            mData.interactiveCount,
            if (mData.interactDetail.first == InteractionType.CLICK) 0 else 1,
            mData.breathVideoOnlineUrl.takeIf { it.isNotBlank() }
        )
        board = nB
        return nB
    }

    override fun initWithSessionAndQuestionV3(session: Session, question: Question) {
        super.initWithSessionAndQuestionV3(session, question)
        currentState = 0
    }

    override fun onInteractPlayerComplete(vid: String, url: String) {
        super.onInteractPlayerComplete(vid, url)
        nextWhenInteractEnd(null, url)
    }

    override fun onInteractPlayerError(url: String, errorType: ErrorInfo) {
        super.onInteractPlayerError(url, errorType)
        nextWhenInteractEnd(errorType, url)
    }

    /**
     * 互动播视频调用
     */
    private fun isFrontShow(): Boolean = isShowing && hasFront

    /**
     * 互动结束后 1. 超时状态进入下一状态 2. 否则统计视频播放出错信息并返回主讲老师
     */
    private fun nextWhenInteractEnd(errorInfo: ErrorInfo?, playerUrl: String) {
        // Ignored unless the question is showing and in front, so players finishing in the
        // background do not advance it.
        if (!isFrontShow()) return

        // State 24 follows a failed attempt: once its no-select video ends, the flow goes on to 30
        // for the animation instead of ending. Example: click error → 24 → video finishes → 30 →
        // 31.
        if (currentState == 24) {
            changeQuestionState(30)
        } else {
            // Any other ending reports a player error with these two codes, if there is one, and
            // then hands back to the main teacher.
            errorInfo?.let {
                reportVideoError(
                    it,
                    playerUrl,
                    538006,
                    538008
                )
            }
            readyToMainTeacher()
        }
    }

    /**
     * 在互动中播放动画
     */
    private fun playFirstAnimation(nextState: Int) {
        XLog.d(TAG, "PLAY FIRST ANIMATION")
        val locationInformation = mData.locationInformation!!
        val oUrl = locationInformation.animatedVideoOnlineUrl

        if (oUrl.isNotBlank()) {
            // The reaction video plays only when the regulation asks for it; without one and with
            // nextState 31, the listen video is played again before the animation starts.
            val reVideoUrl = if (mData.isNeedReactionVideo) mData.reactionVideoOnlineUrl else ""

            if (reVideoUrl.isBlank()) {
                if (nextState == 31) {
                    readyToListen(mData.listenVideoUrl)
                }
            } else {
                liveAction?.playReactionVideo(reVideoUrl)
            }

            // The state advances only when the animation callback fires, after any error is
            // reported; a blank animation URL advances at once.
            board?.playAnimation(oUrl) { // 动画播完了
                if (it != null) {
                    reportVideoError(
                        it,
                        oUrl,
                        538004,
                        538014
                    )
                }
                changeQuestionState(nextState)
            }
        } else {
            changeQuestionState(nextState)
        }
    }

    private fun readyToMainTeacher() {
        // isFinished makes the hand-off run once even if both player completion and error arrive.
        if (isFinished) return
        isFinished = true
        lifecycleScope?.launch(Dispatchers.Main) {
            board?.release()
            board = null
            // The magic stones shown are 3 minus stoneVal: full success (3) shows 0, a partial
            // timeout score of 2 shows 1, and a missing statModel gives 0.
            qListener?.showMagicStoneLottie(3 - (statModel?.stoneVal ?: 3), "", "", "", 100, 0, false, false, arrayListOf(), statModel)
        }
    }

    /**
     * 背景音乐
     */
    private fun showBackgroundMusic(show: Boolean) {
        val bgm = mData.bgm
        if (bgm.isBlank()) return
        if (show) {
            // Releases any earlier player so that repeated calls keep only one looping track.
            bgmPlayer?.release()
            val player = MediaPlayer()
            player.setDataSource(bgm)
            player.isLooping = true
            bgmPlayer = player
            // Playback starts through the field once the async prepare completes.
            player.setOnPreparedListener {
                bgmPlayer?.start()
            }
            bgmPlayer?.prepareAsync()
        } else {
            bgmPlayer?.release()
        }
    }

    protected  fun readyToListen(url:String){
        XLog.d(TAG, "readyToListen")
        liveAction?.playListenVideo("", url)
    }

    protected fun playFeedbackVideo(url: String, resetPlayer: Boolean) {
        liveAction?.playOfflineAIVideo("", url, false, resetPlayer)
    }

    protected fun cancelInteract() {
        liveAction?.cancelInteractVideo()
    }

    /**
     * 录制用户的演示过程
     */
    private fun startRecording() {
        val recordingObjectKey = getRecordingObjectKey()
        // Starts an on-demand recording under the generated key with argument 5; the result is
        // only logged.
        liveAction?.onDemandRecordingManager?.startRecording(recordingObjectKey, 5) { result ->
            XLog.d(
                TAG, "recording result: " + if (result is OnDemandRecordingResult.Success)
                    result.url
                else
                    (result as OnDemandRecordingResult.Error).message
            )
        }

        // The content is created whatever the recording result; its video URL is built from
        // OssConfig.HOST and the same key used for the recording.
        val record = statModel?.newContent(538) as? ContentModel.Record
        mContent = record
        record?.videoUrl = OssConfig.HOST + recordingObjectKey
    }

    override fun changeQuestionState(state: Int) {
        // Every transition goes through here: the state is stored first, then message 10010
        // schedules the next step on the question handler.
        currentState = state
        questionHandler?.sendEmptyMessage(10010)
    }

    override fun onPrepare() {
        super.onPrepare()

        val data = mData
        val (interactionType, effect) = data.interactDetail

        // Message 10011 is sent and setup stops when a non-voice question has no location data or
        // the type is neither click nor voice.
        if (interactionType != InteractionType.VOICE && data.locationInformation == null) {
            questionHandler?.sendEmptyMessage(10011)
            return
        }

        if (interactionType != InteractionType.CLICK && interactionType != InteractionType.VOICE) {
            XLog.d(TAG, "不支持的交互类型：仅支持点击、语音")
            questionHandler?.sendEmptyMessage(10011)
            return
        }

        // One detector per question: AudioDetector on the board's galaxy view for voice, reporting
        // errors as 538011 and no response as 538010, or ClickDetector on the touch view over the
        // configured area for click.
        val interactionListeners = listOf(
            if (interactionType == InteractionType.VOICE) {
                val galaxyView = board!!.galaxyView
                AudioDetector(galaxyView, context, object : AudioDetectErrorListener {
                    override fun onError(logId: String, errorCode: String, errorMsg: String) {
                        qListener?.reporter?.monitorQuestionException(
                            538011,
                            errorCode,
                            errorMsg,
                            questionV3.questionId,
                            questionV3.qTypeId,
                            mapOf("logId" to logId)
                        )
                    }

                    override fun onNoResponse(logId: String) {
                        qListener?.reporter?.monitorQuestionException(
                            538010,
                            "0",
                            "no response",
                            questionV3.questionId,
                            questionV3.qTypeId,
                            mapOf("logId" to logId)
                        )
                    }
                })
            } else {
                val locationInformation = data.locationInformation!!
                val area = locationInformation.area
                val touchView = board!!.touchView
                ClickDetector(area, touchView, effect)
            },
        )

        // Steps are spaced 1000 ms apart for click and 500 ms for voice; beforeItem advances the
        // board and may start the recording.
        executor = BehaviorExecutor(
            beforeGroup = null,
            beforeItem = { index, progress ->
                if (progress != 1) {
                    // 该步5秒内未完成则上报异常
                    val monitor = if (progress != index) null else Runnable {
                        qListener?.reporter?.monitorQuestionException(
                            if (interactionType == InteractionType.CLICK) 538003 else 538013,
                            "0",
                            "5s未播完",
                            questionV3.questionId,
                            questionV3.qTypeId,
                            emptyMap()
                        )
                    }.also { progressCompleteMonitor = it }
                    // The watchdog exists only when progress is not 1 and equals index; it reports
                    // 538003 for click or 538013 for voice if it fires within 5 s of posting, and
                    // it is removed right after board.step() returns.
                    if (monitor != null) questionHandler?.postDelayed(monitor, 5000L)
                    board?.step()
                    monitor?.let { questionHandler?.removeCallbacks(it) }
                }
                if (progress == index) {
                    startRecording()
                }
            },
            afterItem = null,
            interactiveCount = data.interactiveCount,
            eachStepDelay = (if (interactionType == InteractionType.CLICK) 1000 else 500).toLong()
        )

        // A single behavior group, with the total duration converted from seconds to milliseconds
        // plus the hint voice.
        interactionBehaviorManager = InteractionBehaviorManager(lifecycleScope!!).apply {
            setBehaviorGroups(listOf(
                InteractionBehaviorGroup(
                    interactionListeners,
                    executor!!,
                    data.totalDuration * 1000L,
                    data.hintVoice,
                    { remain, total ->
                        val ceil = ((remain + 999) / 1000).toInt()
                        // remain is rounded up to whole seconds: 1500 ms gives (1500+999)/1000 =
                        // 2, exactly 1000 gives 1, and only 0 shows 0.
                        board?.updateTimer(ceil)
                    }
                )
            ), callback = when (interactionType) {
                // For click, an error leads to state 24 and completion to 27; both stop the timer
                // and the background music.
                InteractionType.CLICK -> object : InteractionCallback {
                    override fun onError() {
                        board?.hideTimer()
                        showBackgroundMusic(false)
                        board?.stopBreathVideo()
                        changeQuestionState(24)
                    }

                    override fun onAllGroupsCompleted() {
                        board?.hideTimer()
                        showBackgroundMusic(false)
                        // The breath video is stopped only when there is no animation URL;
                        // otherwise it is left running here.
                        mData.locationInformation?.animatedVideoOnlineUrl?.takeIf { it.isNotBlank() }
                            ?: run { board?.stopBreathVideo() }
                        changeQuestionState(27)
                    }
                }
                else -> object : InteractionCallback {
                    override fun onAllGroupsCompleted() {
                        board?.hideTimer()
                        mData.locationInformation?.animatedVideoOnlineUrl?.takeIf { it.isNotBlank() }
                            ?: run { board?.stopBreathVideo() }
                        board!!.galaxyView.hide()
                        // Voice completion waits for the success effect and then for the progress
                        // bar to hide before moving to 27.
                        board!!.playSuccess {
                            board!!.hideProgressBar {
                                changeQuestionState(27)
                            }
                        }
                    }

                    override fun onError() {
                        board?.hideTimer()
                        board?.stopBreathVideo()
                        board!!.galaxyView.hide()
                        board!!.hideProgressBar {
                            changeQuestionState(24)
                        }
                    }
                }

            })

            // 取出视频数据
            val interactionVideos = data.videos.ifEmpty { null }
            // Preloads only when the regulation lists videos.
            interactionVideos?.let {
                liveAction?.preloadVideos(
                    sessionV3.sessionId,
                    questionV3.questionId,
                    interactionVideos
                )
            }

            // Prepares the listen video at position 0 for this question before state 3 plays it.
            liveAction?.preparedListenVideo("", data.listenVideoUrl, 0L, "", questionV3.questionId)

        }
    }

    /**
     * 按当前状态推进下一步
     */
    override fun showQuestionNextStep() {
        super.showQuestionNextStep()
        when (currentState) {
            0 -> {
                // State 0 clears the question, broadcasts LiveCourseInteractEvent and moves to 3.
                cleanQuestion()

                EventBus.getDefault().post(LiveCourseInteractEvent())

                changeQuestionState(3)
            }
            3 -> {
                readyToListen(mData.listenVideoUrl)

                // The interaction process starts only after the board has finished showing.
                board?.show {
                    lifecycleScope?.launch {
                        interactionBehaviorManager?.startProcess()
                    }
                }

                if (mData.interactDetail.first == InteractionType.CLICK) {
                    // Click input comes from touches on the board's touch view, forwarded to the
                    // manager; background music plays only for click questions.
                    board?.touchView
                        ?.setOnTouchListener { _, event ->
                            interactionBehaviorManager?.handleTouchEvent(event) ?: false
                        }
                    showBackgroundMusic(true)
                }
            }
            24 -> {
                // Timeout scoring: with more than one interaction, reaching progress 1 or more
                // scores 2 and less scores 1, while a single-interaction question scores 1.
                // Example: 3 interactions, progress 1 → score 2, mistakes 2.
                val score = if (mData.interactiveCount > 1) {
                    if ((executor?.currentProgress ?: 0) >= 1) 2 else 1
                } else 1
                statModel?.calculateScore = score
                statModel?.mistakeCount = mData.interactiveCount - (executor?.currentProgress ?: 0)
                statModel?.stoneVal = score

                // Plays the no-select video when there is one; otherwise it calls
                // nextWhenInteractEnd directly, which in state 24 moves on to 30.
                mData.noSelectVideoOnlineUrl.takeIf { it.isNotBlank() }?.let {
                    playFeedbackVideo(it, true)
                } ?: nextWhenInteractEnd(null, "")
            }
            27 -> {
                playFirstAnimation(14)
            }
            30 -> {
                playFirstAnimation(31)
            }
            31 -> {
                // Without an animation, the feedback video plays only if there is no no-select
                // video; with an animation it plays whenever there is one. In every other case the
                // question ends.
                if (mData.locationInformation?.animatedVideoOnlineUrl.isNullOrBlank()) {
                    if (mData.noSelectVideoOnlineUrl.isBlank() && mData.feedbackVideoOnlineUrl.isNotBlank()) {
                        playFeedbackVideo(mData.feedbackVideoOnlineUrl, true)
                    } else {
                        nextWhenInteractEnd(null, "")
                    }
                } else if (mData.feedbackVideoOnlineUrl.isBlank()) {
                    nextWhenInteractEnd(null, "")
                } else {
                    playFeedbackVideo(mData.feedbackVideoOnlineUrl, true)
                }
            }
            14 -> {
                // Full success: score 3, no mistakes, and the recording content becomes the answer
                // content.
                statModel?.calculateScore = 3
                statModel?.mistakeCount = 0
                statModel?.stoneVal = 3
                mContent?.let { statModel?.content = it }
                mData.feedbackVideoOnlineUrl.takeIf { it.isNotBlank() }?.let {
                    playFeedbackVideo(it, true)
                } ?: nextWhenInteractEnd(null, "")
            }
        }
    }

    override fun showQuestion() {
        super.showQuestion()
        questionHandler?.sendEmptyMessage(10010)
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        // Releases media, background music, the interaction video, the board and any pending
        // watchdog, then stops the manager's process.
        MediaUtil.releasePlayer()
        bgmPlayer?.release()
        cancelInteract()
        board?.release()
        progressCompleteMonitor?.let {
            questionHandler?.removeCallbacks(it)
            progressCompleteMonitor = null
        }
        interactionBehaviorManager?.stopProcess()
        interactionBehaviorManager = null

        executor = null

        board = null
    }
}
