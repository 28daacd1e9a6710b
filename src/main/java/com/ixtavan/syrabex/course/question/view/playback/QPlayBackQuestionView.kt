/*
 * Plays back a recorded interactive question as a list of records, each with a listen phase and
 * then a feedback phase, driving players through an ILivePlaybackAction. A Timer started by
 * setILivePlaybackAction polls the video position until it reaches startTime. It then sets
 * isFirstStart, starts the first record's listen phase, and replays seek and play/pause requests
 * queued before the start. Player completion and error callbacks call next(), which compares the
 * stored finished URL with the current record and moves LISTEN to FEEDBACK, or FEEDBACK to the
 * next record's LISTEN, or finishes after the last record. setProgress and getProgress convert
 * between one overall progress value and the pair currentRecordPosition/currentPlayBackState,
 * using each record's listenDuration and duration().
 */
package com.ixtavan.syrabex.course.question.view.playback

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.interfaces.ILivePlaybackAction
import com.ixtavan.syrabex.course.question.interfaces.IPlayBackQuestion
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import com.ixtavan.syrabex.course.question.view.livecourse.QBaseLiveQuestion
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackLocalInteractQuestionOnceInteractRecordDto
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackLocalInteractQuestionRecordDto
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePlaybackActionListener
import com.google.gson.Gson

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QPlayBackQuestionView : QBaseLiveQuestion, IPlayBackQuestion, LiveCoursePlaybackActionListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    companion object {
        const val TAG = "QPlayBackQuestionView"

        // showQuestion, next and checkCurrentStateFinished branch on these two values; any other
        // value makes them start nothing, do nothing, or report not finished.
        const val PLAY_BACK_STATE_LISTEN = 0 //听题
        const val PLAY_BACK_STATE_FEEDBACK = 1 //回应
    }

    /**
     * Result of culProgressByRecord: progress is the offset left inside the chosen phase, and
     * changeStatus tells SeekRunnable whether the phase must be restarted before seeking.
     */
    data class PlayBackCheckSeekModel(var progress: Long = 0, var changeStatus: Boolean = false)

    /**
     * Latest video position, sampled by the timer task and compared with startTime to detect when
     * the question begins.
     */
    @Volatile
    var currentPosition = 0L

    /**
     * Last value computed by getProgress; once isFinished is true, getProgress keeps returning
     * this value instead of querying the players.
     */
    @Volatile
    private var currentProgress = 0L
    /**
     * Video position at which the question starts; setData sets it from the regulation's
     * showTimeStamp, or to 0 when the regulation is not RLivePlayBack.
     */
    var startTime = 0L

    //定时器
    private var timer: Timer? = null

    /**
     * Set only by checkFinished; read by isEnd and getProgress.
     */
    private var isFinished: Boolean = false

    private var currentPlayBackState = 0

    /**
     * Index into records; next increments it only after a feedback phase completes on a record
     * that is not the last.
     */
    private var currentRecordPosition = 0

    /**
     * Replaced wholesale by setData; until then it is empty, and the play and progress methods
     * index it with currentRecordPosition.
     */
    private var records: List<LiveCoursePlaybackLocalInteractQuestionOnceInteractRecordDto> = ArrayList()

    //完成播放音频的url
    private var currentPlayCompleteInteractUrl = ""

    //完成播放用户音频的url
    private var currentPlayCompleteUserAudioUrl = ""

    /**
     * Seek and player-status runnables received before the question has started; the timer task
     * runs them in order right after requesting the first listen phase.
     */
    val needToDoRunnableList = mutableListOf<Runnable>()

    override fun onActivityResume() {
        super.onActivityResume()
    }

    override fun onActivityPause() {
        super.onActivityPause()
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
    }

    override fun getQuestionRecord(): LiveCourseLiveRecordDto? = LiveCourseLiveRecordDto()

    override fun getType(): Int = -500

    override fun setQuestionRecord(record: LiveCourseLiveRecordDto, currentLiveTime: Long) {

    }

    /**
     * An interact player error is treated like a completion: the URL is stored so the feedback
     * check can match it, and the sequence keeps moving.
     */
    override fun onInteractPlayerError(url: String, s: LivePlayerErrorInfo) {
        XLog.d(TAG, "onInteractPlayerError")
        currentPlayCompleteInteractUrl = url
        next()
    }

    override fun onInteractPlayerComplete(vid: String, url: String) {
        XLog.d(TAG, "onInteractPlayerComplete url $url")
        currentPlayCompleteInteractUrl = url
        next()
    }

    /**
     * User video completion and error only log; the listen phase ends on the user audio URL, not
     * on the video.
     */
    override fun onUserVideoCompletion(url: String) {
        XLog.d(TAG, "onUserVideoCompletion")
    }

    override fun onUserVideoError(url: String, error: Int) {
        XLog.d(TAG, "onUserVideoError")
    }

    /**
     * Stores the URL that checkCurrentStateFinished compares with the record's userAudio.
     * onUserAudioError does the same, so a failed audio still ends the listen phase.
     */
    override fun onUserAudioCompletion(url: String) {
        XLog.d(TAG, "onUserAudioCompletion")
        currentPlayCompleteUserAudioUrl = url
        next()
    }

    override fun onUserAudioError(url: String, error: Int) {
        XLog.d(TAG, "onUserAudioError")
        currentPlayCompleteUserAudioUrl = url
        next()
    }

    /**
     * Transfer player events carry no URL, so they advance the sequence only when the stored URLs
     * already match the current record.
     */
    override fun onTransferPlayerError() {
        XLog.d(TAG, "onTransferPlayerError")
        next()
    }

    override fun onTransferPlayerComplete() {
        XLog.d(TAG, "onTransferPlayerComplete")
        next()
    }

    override fun showQuestion() {
        super.showQuestion()
        XLog.d(TAG, "showQuestion currentPlayBackState $currentPlayBackState")
        // Playback starts in a coroutine on Main, so it runs after changeQuestionState returns.
        lifecycleScope?.launch(Dispatchers.Main) {
            when (currentPlayBackState) {
                PLAY_BACK_STATE_LISTEN -> {
                    doOnceInteractListen()
                }
                PLAY_BACK_STATE_FEEDBACK -> {
                    doOnceInteractFeedback()
                }
            }
        }
    }

    /**
     * 改变当前的状态 PlayBackState
     */
    override fun changeQuestionState(state: Int) {
        // The state is assigned before showQuestion so that the coroutine it launches reads the
        // new phase.
        currentPlayBackState = state
        showQuestion()
    }

    /**
     * 进行下一个PlayBackState
     */
    private fun next() {
        lifecycleScope?.launch(Dispatchers.Main) {
            XLog.d(TAG, "next")
            // One phase can trigger next several times through different player callbacks. Each
            // run re-checks the stored URLs, so a callback that does not match the current record
            // is ignored in LISTEN and only resumes VideoType(4) and VideoType(6) in FEEDBACK.
            XLog.d(TAG, "next currentPlayBackState:$currentPlayBackState  currentRecordPosition:$currentRecordPosition")
            //当前状态
            when (currentPlayBackState) {
                //听题状态
                PLAY_BACK_STATE_LISTEN -> {
                    //当前是否有超过知识点上限 超过知识点上限直接完成题目
                    if (checkOverRecord()) {
                        // Past every record, listening finishes the question instead of moving on
                        // to feedback.
                        doFinish()
                        return@launch
                    }
                    // The listen phase ends only when the last completed user audio URL equals the
                    // current record's userAudio. For example, a transfer completion arriving
                    // first is ignored; the later user audio completion passes here.
                    if (!checkCurrentStateFinished()) {
                        return@launch
                    }
                    //进入反馈
                    changeQuestionState(PLAY_BACK_STATE_FEEDBACK)
                }

                //反馈状态
                PLAY_BACK_STATE_FEEDBACK -> {
                    //是否是最后一个知识点且反馈播放完成
                    if (checkFinished()) {
                        //完成题目
                        doFinish()
                        // checkFinished runs before the per-record check so that the last record
                        // ends the question instead of incrementing past it.
                        return@launch
                    }
                    //当前知识点的反馈是否播放完成
                    if (checkCurrentStateFinished()) {
                        //下一个知识点
                        currentRecordPosition++
                        //换成下一个知识点的听题
                        changeQuestionState(PLAY_BACK_STATE_LISTEN)
                    } else {
                        (liveAction as ILivePlaybackAction).resume(VideoType(4), VideoType(6))
                    }
                }
            }
        }
    }

    /**
     * 听题
     */
    private suspend fun doOnceInteractListen() {
        //播放老师的音频
        readyToTransfer()
        //播放学生的视频
        readyToUserVideoAndAudio()
    }

    /**
     * 完成题目
     */
    private fun doFinish() {
        // Shows the lottie through qListener and stops VideoType 4, 3, 6 and 5; it does not change
        // currentPlayBackState or currentRecordPosition.
        XLog.d(TAG, "checkFinished")
        //显示磨豆石
        qListener?.showMagicStoneLottie()
        //停止播放器
        (liveAction as ILivePlaybackAction).stop(
            VideoType(4),
            VideoType(3),
            VideoType(6),
            VideoType(5)
        )
    }

    /**
     * 检查所有知识点是否完成
     */
    private fun checkFinished(): Boolean {
        //当前知识点是不是最后一个
        val isLastRecord = checkCurrentRecordFinished()
        //本题是否全部播放完成
        val isPlayOver = checkCurrentStateFinished()
        // This assignment is what makes isEnd true and freezes getProgress. With 3 records,
        // position 2 plus a matching feedback URL gives true; position 1 gives false even when the
        // URL matches.
        isFinished = isLastRecord && isPlayOver
        XLog.d(TAG, "isLastRecord:$isLastRecord  isPlayOver:$isPlayOver")
        return isFinished
    }

    /**
     * 当前进度是否是最后一个，不代表本题全部完成
     */
    private fun checkCurrentRecordFinished(): Boolean {
        XLog.d(TAG, "checkFinished currentRecordPosition:$currentRecordPosition records.size:${records.size}")
        // True on the last index, e.g. position 2 with records.size 3. With an empty list any
        // position satisfies it, because size - 1 is -1.
        return currentRecordPosition >= records.size - 1
    }

    /**
     * 检查当前位置是否已超出全部知识点
     */
    private fun checkOverRecord(): Boolean {
        XLog.d(TAG, "checkOverRecord currentRecordPosition:$currentRecordPosition  records.size:${records.size}")
        // Unlike checkCurrentRecordFinished, this is true only past the last index, e.g. position
        // 3 with 3 records.
        return currentRecordPosition >= records.size
    }

    /**
     * 当前知识点的本状态是否播放完成 听题or反馈
     */
    private fun checkCurrentStateFinished(): Boolean {
        XLog.d(TAG, "checkCurrentStateFinished currentPlayBackState:$currentPlayBackState currentRecordPosition:$currentRecordPosition")

        // Compares the URL that last completed for the current phase with the URL this record
        // expects; positions outside records count as finished.
        return when (currentPlayBackState) {
            PLAY_BACK_STATE_LISTEN -> {
                if (currentRecordPosition < records.size) {
                    val record = records[currentRecordPosition].endRecord
                    val lastUrl = record.userAudio
                    val playCompleteUserAudioUrl = currentPlayCompleteUserAudioUrl == lastUrl
                    XLog.d(TAG, "checkFinished currentPlayCompleteUserAudioUrl:$currentPlayCompleteUserAudioUrl lastUrl:$lastUrl")
                    playCompleteUserAudioUrl
                } else {
                    true
                }
            }

            PLAY_BACK_STATE_FEEDBACK -> {
                if (currentRecordPosition < records.size) {
                    val record = records[currentRecordPosition].endRecord
                    // Picks the URL the same way readyToInteract does (feedbackType 1 uses
                    // feedBackUrl, any other value uses feedBackGptUrl), so the check matches what
                    // was played.
                    val lastUrl = if (record.feedbackType == 1) record.feedBackUrl else record.feedBackGptUrl
                    val finished = currentPlayCompleteInteractUrl == lastUrl
                    XLog.d(TAG, "checkFinished currentPlayCompleteInteractUrl:$currentPlayCompleteInteractUrl lastUrl:$lastUrl")
                    finished
                } else {
                    true
                }
            }

            else -> {
                false
            }
        }
    }

    /**
     * 反馈
     */
    private suspend fun doOnceInteractFeedback() {
        //播放题目的反馈语音
        readyToInteract()
    }

    /**
     * 老师的音频
     */
    private suspend fun readyToTransfer() {
        // Indexes records directly, so currentRecordPosition must be inside records when a phase
        // is shown.
        val record = records[currentRecordPosition].endRecord
        (liveAction as ILivePlaybackAction).playPlaybackTransfer("", record.listenUrl, 0, "", record.questionId)
    }

    /**
     * 题目的反馈语音
     */
    private suspend fun readyToInteract() {
        val record = records[currentRecordPosition].endRecord
        (liveAction as ILivePlaybackAction).playPlaybackInteract("", if (record.feedbackType == 1) record.feedBackUrl else record.feedBackGptUrl, 0, "", record.questionId)
    }

    /**
     * 学生的回答
     */
    private suspend fun readyToUserVideoAndAudio() {
        val record = records[currentRecordPosition].endRecord
        (liveAction as ILivePlaybackAction).playUserVideoAndAudio("", record.customerVideoUrl, record.userAudio, 0, "", record.questionId)
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        (liveAction as ILivePlaybackAction).stop(
            VideoType(6),
            VideoType(4),
            VideoType(3)
        )
        // Stops VideoType 6, 4 and 3 and cancels the timer, so polling for the start ends with the
        // view's release.
        cancelTimer()
    }

    override fun setProgress(progress: Long) {

        XLog.d(TAG, "setProgress -> $progress")
        // Negative progress is clamped to 0. Before the timer marks the question as started, the
        // seek is queued and replayed at start; after that it runs immediately.
        val targetProgress = if (progress < 0) 0L else progress
        when (isFirstStart.get()) {
            true -> {
                SeekRunnable(targetProgress).run()
            }

            false -> {
                needToDoRunnableList.add(SeekRunnable(targetProgress))
            }
        }
    }

    //包含状态的检查的点
    private fun culProgressByRecord(progress: Long): PlayBackCheckSeekModel {
        //精确到每个Record的listenDuration和duration
        var tempProgress = progress
        //变化前的位置
        val oldPosition = currentRecordPosition
        val oldState = currentPlayBackState
        // Walks the records, subtracting each phase's length. Example: A (listenDuration 3000,
        // duration 5000) and B (2000, 4000) with progress 6500. A's listen leaves 3500, A's
        // feedback (2000) leaves 1500, and 1500 <= 2000 selects record 1 in LISTEN with offset
        // 1500.
        done@ for ((index, record) in records.withIndex()) {
            // A value exactly equal to listenDuration still counts as listening; the feedback
            // phase begins only past it.
            if (tempProgress <= record.endRecord.listenDuration) {
                //听题
                currentRecordPosition = index
                currentPlayBackState = PLAY_BACK_STATE_LISTEN
                break@done
            }
            tempProgress -= record.endRecord.listenDuration
            val hearDuration = record.duration() - record.endRecord.listenDuration
            if (tempProgress <= hearDuration) {
                //回应
                currentRecordPosition = index
                currentPlayBackState = PLAY_BACK_STATE_FEEDBACK
                break@done
            }
            // If progress exceeds the total of all durations, the loop ends without a match, keeps
            // the old position and state, and returns the leftover amount.
            tempProgress -= hearDuration
        }
        XLog.d(TAG, "culProgressByRecord progress:$progress  oldPosition:$oldPosition currentRecordPosition:$currentRecordPosition  currentPlayBackState:$currentPlayBackState")
        // changeStatus is set when the record index or the phase (listen/feedback) moves.
        return if (oldPosition != currentRecordPosition || oldState != currentPlayBackState) {
            PlayBackCheckSeekModel(tempProgress, true)
        } else {
            PlayBackCheckSeekModel(tempProgress)
        }
    }

    override fun getProgress(): Long {
        XLog.d(TAG, "getProgress currentPlayBackState:$currentPlayBackState  currentRecordPosition:$currentRecordPosition")
        // Throws if records is empty or the position is past its end, so records must already be
        // set by setData.
        val rootRecord = records[currentRecordPosition].endRecord
        var recordProgress = 0L
        when (currentPlayBackState) {
            PLAY_BACK_STATE_FEEDBACK -> {
                // The inverse of culProgressByRecord: in FEEDBACK the player position of
                // VideoType(4) is an offset after the listen phase, so listenDuration is added.
                recordProgress = rootRecord.listenDuration + (liveAction as ILivePlaybackAction).getProgress(VideoType(4))
            }

            PLAY_BACK_STATE_LISTEN -> {
                recordProgress = (liveAction as ILivePlaybackAction).getProgress(VideoType(6))
            }
        }
        //加上之前所有知识点的时长
        for (i in 0 until currentRecordPosition) {
            val record = records[i]
            XLog.d(TAG, "record duration ${record.duration()}")
            recordProgress += record.duration()
        }
        return if (isFinished) {
            currentProgress
        } else {
            currentProgress = recordProgress
            XLog.d(TAG, "getProgress $recordProgress")
            recordProgress
        }
    }

    override fun setQuestionPlayerStatus(status: Int) {
        // Uses the same queueing as setProgress: before the start, the status change is deferred
        // to needToDoRunnableList.
        when (isFirstStart.get()) {
            true -> {
                SetQuestionPlayerStatusRunnable(status).run()
            }

            false -> {
                needToDoRunnableList.add(SetQuestionPlayerStatusRunnable(status))
            }
        }
    }

    override fun getQuestionPlayerStatus(): Int {
        return (liveAction as ILivePlaybackAction).getPlayerStatus()
    }

    override fun isEnd(): Boolean {
        return isFinished
    }

    override fun hasStarted(): Boolean {
        return isFirstStart.get()
    }

    override fun setData(records: LiveCoursePlaybackLocalInteractQuestionRecordDto) {
        XLog.d(TAG, "questionView records = ${Gson().toJson(records.onceInteractRecordDtoList)}")
        // Replaces the records without resetting currentRecordPosition or currentPlayBackState.
        this.records = records.onceInteractRecordDtoList
        startTime = (regulation as? BaseRegulation.RLivePlayBack)?.showTimeStamp ?: 0L
    }

    /**
     * Registers this view as the playback listener, stores the action as liveAction (every
     * playback method here casts liveAction to ILivePlaybackAction), and starts the polling timer
     * that begins the question.
     */
    override fun setILivePlaybackAction(iLivePlaybackAction: ILivePlaybackAction) {
        //视频播放监听
        videoListener = iLivePlaybackAction.getIQuestionVideoAction()
        //播放事件监听
        liveAction = iLivePlaybackAction
        //播放数据监听
        iLivePlaybackAction.setLiveCoursePlaybackActionListener(this)
        //开启定时器
        startTimer()
    }

    /**
     * 取消定时器
     */
    private fun cancelTimer() {
        XLog.d(TAG, "cancelTimer() called")
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * 开启定时器
     */
    private fun startTimer() {
        // Cancelling first means a second call replaces the old timer instead of adding another
        // poller.
        cancelTimer()
        XLog.d(TAG, "startTimer() called")
        timer = Timer()
        // Runs at once and then every 30 ms on the Timer thread; each tick only launches a
        // coroutine, so coroutines from several ticks can overlap.
        timer?.schedule(
            object : TimerTask() {
                override fun run() {
                    val timerTask = this
                    lifecycleScope?.launch {
                        withContext(Dispatchers.Main) {
                            currentPosition = videoListener?.getCurrentPosition() ?: 0
                        }
                        // The start window is exclusive, 100 on each side: with startTime 10000,
                        // positions 9901 to 10099 qualify.
                        if (currentPosition > (startTime - 100) && currentPosition < (startTime + 100)) {
                            XLog.d(TAG, "currentPosition $currentPosition  rule.timeStamp: $startTime")
                            //取消定时任务
                            timerTask.cancel()
                            XLog.d(TAG, "isStart ${isFirstStart.get()}")
                            // compareAndSet lets only one coroutine start the question, even if
                            // overlapping ticks both hit the window.
                            if (isFirstStart.compareAndSet(false, true)) {
                                XLog.d(TAG, "isStart2 ${isFirstStart.get()} needToDoRunnableList size : ${needToDoRunnableList.size}")
                                //开始第一个知识点
                                changeQuestionState(PLAY_BACK_STATE_LISTEN)
                                // Queued runnables run after the first listen phase is requested,
                                // in arrival order, so a queued seek overrides the default start
                                // at record 0.
                                if (needToDoRunnableList.isNotEmpty()) {
                                    for (item in needToDoRunnableList) {
                                        XLog.d(TAG, "needToDoRunnableList Item : ${item.javaClass.simpleName}")
                                        item.run()
                                    }
                                }
                            }
                        }
                    }
                }
            },
            0L,
            30L
        )
    }

    /**
     * Maps an overall progress to a record and phase and restarts playback if either changed. It
     * then seeks VideoType(5) together with the phase's player (6 for listen, 4 for feedback) to
     * the offset inside that phase.
     */
    private inner class SeekRunnable(
        private val progress: Long
    ) : Runnable {
        override fun run() {
            XLog.d(TAG, "SeekRunnable progress:$progress")
            val checkProgress = culProgressByRecord(progress)
            if (checkProgress.changeStatus) {
                //当前知识点发生变化
                changeQuestionState(currentPlayBackState)
            }
            when (currentPlayBackState) {
                PLAY_BACK_STATE_LISTEN -> {
                    //听题
                    (liveAction as ILivePlaybackAction).seekToPosition(arrayOf(VideoType(5), VideoType(6)), checkProgress.progress)
                }

                PLAY_BACK_STATE_FEEDBACK -> {
                    //回应
                    (liveAction as ILivePlaybackAction).seekToPosition(arrayOf(VideoType(5), VideoType(4)), checkProgress.progress)
                }
            }
        }
    }

    /**
     * Status 2 pauses, status 1 resumes the players of the current phase, and any other status
     * does nothing.
     */
    private inner class SetQuestionPlayerStatusRunnable(
        private val status: Int
    ) : Runnable {
        override fun run() {
            XLog.d(TAG, "SetQuestionPlayerStatusRunnable status:$status")
            //修改播放状态
            when (status) {
                2 -> {
                    //暂停播放器
                    for (type in (liveAction as ILivePlaybackAction).getLivePlayerList()) {
                        when (type) {
                            // pause() takes no player argument and is called once for each
                            // matching entry of getLivePlayerList, so several matches call it
                            // several times.
                            6, 5,
                            3,
                            4 -> {
                                (liveAction as ILivePlaybackAction).pause()
                            }

                            else -> {
                                XLog.d(TAG, "当前播放器不是题目中的播放器，不需要暂停")
                            }
                        }
                    }
                }

                // The resumed players differ by phase: LISTEN resumes VideoType 3, 5 and 6, while
                // FEEDBACK resumes 4 and 5.
                1 -> {
                    //播放
                    when (currentPlayBackState) {
                        PLAY_BACK_STATE_LISTEN -> {
                            (liveAction as ILivePlaybackAction).resume(
                                VideoType(3),
                                VideoType(5),
                                VideoType(6)
                            )
                        }

                        PLAY_BACK_STATE_FEEDBACK -> {
                            (liveAction as ILivePlaybackAction).resume(
                                VideoType(4),
                                VideoType(5)
                            )
                        }
                    }
                }
            }
        }
    }
}
