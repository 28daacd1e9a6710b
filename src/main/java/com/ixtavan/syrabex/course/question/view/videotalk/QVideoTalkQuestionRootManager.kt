/*
 * Runs a spoken question-and-answer exchange between a student and a virtual character, then a
 * review screen. `init` binds the child views and creates the SSE client and byte player. `start`
 * sends the first request and has the character greet. SSE reply segments are serialized on one
 * executor and cached until the greeting ends, then fed to the byte player and the chat box. When
 * a reply finishes playing, the code either opens the next speech-recognition round or ends the
 * exchange. Ending always leads to `bye`, then `showReview`, then
 * `finishQuestion(selectErrorNum)`.
 */
package com.ixtavan.syrabex.course.question.view.videotalk

import android.view.View
import com.aliyun.svideo.common.utils.ThreadUtils
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.IVirtualManStateListener
import com.ixtavan.syrabex.course.question.view.videotalk.animator.QVideoTalkQuestionASRButtonAppearAnimator
import com.ixtavan.syrabex.course.question.view.videotalk.animator.QVideoTalkQuestionChatAppearAnimator
import com.ixtavan.syrabex.course.question.view.videotalk.impl.QVideoTalkQuestionBytePlayer
import com.ixtavan.syrabex.course.question.view.videotalk.impl.QVideoTalkQuestionSSE
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionBytePlayer
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionChat
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionRemind
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionRootManager
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionSSE
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionVirtualMan
import com.ixtavan.syrabex.course.question.view.videotalk.interfaces.IQVideoTalkQuestionVirtualRemind
import com.ixtavan.syrabex.course.question.view.videotalk.view.QVideoTalkQuestionASRButton
import com.ixtavan.syrabex.course.question.view.videotalk.view.QVideoTalkReviewView
import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 情景互动中台
 *
 * 管理SSE, ASR, TTS, ChatText Display 以及虚拟人
 *
 * #isTriggerImage 是否有配图
 * #chatText 对话框，可分为学生发来的转写以及老师回复的全文
 * #virtualRemind 配图的显示
 *
 */
class QVideoTalkQuestionRootManager : IQVideoTalkQuestionRootManager {

    private var mVirtualMan: IQVideoTalkQuestionVirtualMan? = null

    // 语音互动阶段的提示语
    private lateinit var mRemind: IQVideoTalkQuestionRemind

    // 语音识别麦克风
    private var mASR: QVideoTalkQuestionASRButton? = null

    // 控制聊天窗口
    private var mChat: IQVideoTalkQuestionChat? = null

    // 控制虚拟人player
    private var mBytePlayer: IQVideoTalkQuestionBytePlayer? = null

    // SSE逻辑
    private var mSSE: IQVideoTalkQuestionSSE? = null

    // 配图
    private var mVirtualRemind: IQVideoTalkQuestionVirtualRemind? = null

    // 情景互动复盘时使用的view
    private lateinit var mVideoTalkReviewView: QVideoTalkReviewView

    // 里面有聊天窗口以及麦的view
    private lateinit var mVideoTalkChatGroup: View

    // group里边包含图片以及remind
    private var mRootView: QVideoTalkQuestionRootView? = null

    /**
     * Counts submitted student answers, including blank ones; `dispatchSegment` compares it with
     * `mRule.maxInteraction`.
     */
    private var mCurInteractionRound = 0

    //后台下发配置中的根节点
    private lateinit var mRule: BaseRegulation.RVideoTalk

    /**
     * Stays false until cached segments have been flushed once; until then incoming segments go to
     * `sseCaches`.
     */
    private var interactStart = false
    /**
     * Set from a segment's `lastRound` or by a forced end; decides in `onBytePlayerEnd` and
     * `onSSEError` whether to finish or continue.
     */
    private var interactEnd = false
    /**
     * Once true, incoming SSE segments are dropped and the cache flush loop stops, leaving any
     * remaining segments unplayed.
     */
    private var ignoreSSE = false
    /**
     * `userInteract` becomes true on any ASR result, and `userSpeak` only on a non-blank one;
     * together they derive `selectErrorNum`.
     */
    private var userInteract = false
    private var userSpeak = false
    private var virtualManReady = false
    /**
     * Only read and written inside `sseExecutor` tasks, so the single worker thread orders all
     * cache access.
     */
    private val sseCaches = LinkedList<SSESegment>()
    private val sseExecutor = Executors.newSingleThreadExecutor()
    /**
     * Transcript of student and teacher lines, shown by the review view.
     */
    private val chatList = mutableListOf<unnamed.ChatMessage>()
    /**
     * Result code handed to `finishQuestion`: 0 for spoken answers, 1 for results with no speech,
     * 2 for no response at all.
     */
    private var selectErrorNum = 0
    /**
     * Timestamp of the last partial ASR text shown, used to throttle updates in `onASRListing`.
     */
    var mLastAsrTime: Long = System.currentTimeMillis()

    /**
     * `FORCE_END_*` make `finishInteract` play a bundled closing line first, while `GPT_END` goes
     * straight to `bye`.
     */
    companion object {
        const val TAG = "QVideoTalkQuestionRootManager"
        private const val FORCE_END_NOT_RESPOND = 0
        private const val FORCE_END_MAX_INTERACTION = 1
        private const val FORCE_END_NOT_RESPOND_MESSAGE =
            "Alright, I hope you can talk to me next time. Bye bye~"
        private const val FORCE_END_MAX_INTERACTION_MESSAGE =
            "Alright, I'm very happy talking to you today. See you next time! Bye!"
        private const val GPT_END = 2
    }

    /**
     * Must run before `start`, because it assigns the `lateinit` views and `mRule`. The picture
     * view is looked up only when `isTriggerImage` is set; otherwise `mVirtualRemind` stays null
     * and every call on it is skipped.
     */
    override fun init(
        rootView: QVideoTalkQuestionRootView, regulation: BaseRegulation.RVideoTalk,
        courseInfo: CourseInfoDto?, mSession: Session?, contextId: String
    ) {
        mRootView = rootView
        mCurInteractionRound = 0
        kotlin.run {
            if (regulation.isTriggerImage) {
                mVirtualRemind =
                    rootView.findViewById(R.id.video_talk_virtual_remind)
            }
            mASR = rootView.findViewById<QVideoTalkQuestionASRButton>(R.id.video_talk_asr_button)
            mChat = rootView.findViewById(R.id.video_talk_chat)
            mRemind = rootView.findViewById(R.id.video_talk_remind)
            mRemind.setIQVideoTalkQuestionRootManager(this)
            mVirtualMan =
                rootView.findViewById(R.id.video_talk_virtual_man)
            mVideoTalkChatGroup = rootView.findViewById(R.id.video_talk_chat_container)
            mVideoTalkReviewView = rootView.findViewById(R.id.video_talk_review_view)
            // Falls back to an empty teacher name when the session or its body is null.
            mVideoTalkReviewView.bindTeacher(mSession?.sessionBody?.teacherCharacter ?: "")
            mSSE = QVideoTalkQuestionSSE(
                regulation,
                courseInfo,
                mSession,
                contextId
            ).apply {
                setIQVideoTalkQuestionRootManager(this@QVideoTalkQuestionRootManager)
            }
            mRule = regulation
            mBytePlayer = QVideoTalkQuestionBytePlayer(rootView.context).apply {
                bindManager(this@QVideoTalkQuestionRootManager)
            }
            QVideoTalkQuestionChatAppearAnimator().showFadeInAnimation(mChat as? View) {}
            QVideoTalkQuestionASRButtonAppearAnimator().showAppearAnimation(mASR as? View) {}
            // Opens an empty, non-final teacher line so the chat starts with a pending reply.
            mChat?.inputTeacherText("", false)
        }
    }

    /**
     * Called both when the greeting ends and when each segment arrives, so whichever happens last
     * triggers the flush. For example, if three segments arrive during the greeting, they are
     * cached and then dispatched in arrival order. If the cache is empty at greeting end, this
     * returns without setting `interactStart`, and the next segment flushes instead.
     */
    private fun tryStartInteract() {
        if (!virtualManReady || sseCaches.isEmpty()) {// 虚拟人没准备好或没有缓存
            return
        }
        while (!ignoreSSE) {
            val seg = sseCaches.poll() ?: break
            dispatchSegment(seg)
        }
        interactStart = true
    }

    /**
     * Sends an empty message of type 0 to get the opening reply. `mASR!!` and `mRootView!!`
     * require `init` to have run.
     */
    override fun start() {
        mCurInteractionRound = 0
        mSSE?.start("", 0)
        mVirtualRemind?.initData(mRule.triggerImageList)
        mASR!!.init(mRootView!!.context)
        mASR!!.setIQVideoTalkQuestionRootManager(this)
        mVirtualMan?.show(object : IVirtualManStateListener {
            override fun onLoaded() {
                mVirtualMan?.greet()
            }

            override fun onGreetEnd() {
                // Hops onto the SSE executor so `virtualManReady` and the cache are changed on the
                // same thread as incoming segments.
                sseExecutor.execute {
                    virtualManReady = true
                    tryStartInteract()
                }
            }

            override fun onListenEnd() {
            }

            // The farewell animation ending is the only way the code reaches the review screen.
            override fun onByeEnd() {
                ThreadUtils.runOnUiThreadImmediately {
                    showReview()
                }
            }
        })
    }

    /**
     * Releases the character, then reviews by `reviewType`. Type 1 plays server audio and finishes
     * when it completes. Type 2 asks the SSE client for review speech, which ends through
     * `onBytePlayerEnd(1)`. Type 3 hides after a delay. Any other value neither plays nor
     * finishes.
     */
    private fun showReview() {
        XLog.d(TAG, "show review")
        mVirtualMan?.release()
        mVideoTalkReviewView.show(chatList)
        when (mRule.reviewType) {
            1 -> {
                mVideoTalkReviewView.notifyReviewStart()
                // 下发的复盘音频，直接播
                MediaUtil.playMp3(mRule.reviewAudio, 2)
                MediaUtil.mediaPlayer?.setOnCompletionListener {
                    mVideoTalkReviewView.notifyReviewComplete()
                    mVideoTalkReviewView.hideDelay(10) {
                        mRootView?.finishQuestion(selectErrorNum)
                    }
                }
            }

            2 -> {
                // 下发复盘文字，合成TTS
                mSSE?.start("", 1)
            }

            3 -> {
                mVideoTalkReviewView.hideDelay(10) {
                    mRootView?.finishQuestion(selectErrorNum)
                }
            }
        }
    }

    override fun onASRStart() {
        mChat?.inputASRText("", false)
    }

    /**
     * Shows at most one partial result per second. For example, with the last update at t=0, text
     * arriving at t=0.6s is skipped and text at t=1.2s is shown.
     */
    override fun onASRListing(asrListeningMessage: String) {
        val curTime = System.currentTimeMillis()
        if (asrListeningMessage.isNotEmpty() && (curTime - mLastAsrTime) > 1000) {
            mChat?.inputASRText(asrListeningMessage + "...", false)
            mLastAsrTime = curTime
        }
    }

    /**
     * Even a blank result counts as a round and is sent to the server, so silence still advances
     * toward `maxInteraction`.
     */
    override fun onASRSuccess(asrMessage: String) {
        userInteract = true
        if (!asrMessage.isNullOrBlank()) {
            userSpeak = true
            chatList.add(unnamed.ChatMessage(asrMessage, true))
        }
        mChat?.inputASRText(asrMessage, true)
        // The round count is raised before the request, so the reply to the Nth answer is checked
        // against the limit with a count of N.
        mCurInteractionRound++
        mSSE?.start(asrMessage, 0)
        mChat?.inputTeacherText("", false)
    }

    override fun onRemindStart() {
        mChat?.cancelASRText()
        mASR?.cancel()
    }

    /**
     * A recognition error ends the exchange with the not-responded closing line. The result code
     * reflects how far the student got.
     */
    override fun onASRError(errCode: Int, errMsg: String) {
        interactEnd = true
        selectErrorNum = if (userInteract) {
            if (userSpeak) {
                // 学生交互有语音：0
                0
            } else {
                // 学生交互无语音：1
                1
            }
        } else {
            // 学生没有回答：2
            2
        }
        finishInteract(FORCE_END_NOT_RESPOND, selectErrorNum)
    }

    override fun onRemindStop() {
        prepareASR()
    }

    /**
     * Type 0 is conversation speech and type 1 is review speech; the same values are passed to
     * `inputByteData`.
     */
    override fun onBytePlayerStart(type: Int) {
        XLog.d(TAG, "onBytePlayerStart")
        when (type) {
            0 -> {
                mVirtualMan?.speak()
                mRemind?.clear()
                mVirtualRemind?.show()
            }

            1 -> {
                mVideoTalkReviewView.notifyReviewStart()
            }
        }
    }

    /**
     * A review end finishes the question. A conversation end either closes with `GPT_END`, when
     * the server marked the last round, or resets the character, prompt and picture for another
     * listening round.
     */
    override fun onBytePlayerEnd(type: Int) {
        XLog.d(TAG, "onBytePlayerEnd type: $type")
        if (type == 1) {
            mVideoTalkReviewView.notifyReviewComplete()
            mVideoTalkReviewView.hideDelay(10) {
                mRootView?.finishQuestion(selectErrorNum)
            }
        } else if (interactEnd) {
            XLog.d(TAG, "GPT end interaction")
            finishInteract(
                GPT_END,
                if (!userSpeak) 1 else 0
            )
        } else {
            //进入下一轮
            XLog.d(TAG, "next interaction")
            mVirtualMan?.stopSpeak()
            prepareASR()
            mRemind?.prepare()
            mVirtualRemind?.clear()
        }
    }

    private fun prepareASR() {
        XLog.d(TAG, "prepareASR")
        // Treats `totalDuration` as seconds, so 30 becomes 30000 ms.
        val perTime = mRule.totalDuration * 1000L
        mASR?.prepare(
            perTime,
            5000L,
            20000L,
            2
        )
    }

    /**
     * Final segments (`isEnd`) go to the player as complete and are added to the transcript.
     * Partial ones are shown with a trailing "...". Both paths apply the round limit first. For
     * example, with `maxInteraction` 3 and three answers given, a reply segment not marked
     * `lastRound` forces the max-interaction ending and stops further SSE, while a `lastRound`
     * segment still plays.
     */
    private fun dispatchSegment(seg: SSESegment) {
        if (seg.isEnd) {
            if (mCurInteractionRound >= mRule.maxInteraction && !seg.lastRound) {
                ignoreSSE = true
                interactEnd = true
                finishInteract(
                    FORCE_END_MAX_INTERACTION,
                    if (!userSpeak) 1 else 0
                )
                return
            }
            interactEnd = seg.lastRound
            mBytePlayer?.inputByteData(seg.data, true, 0)
            // Chat and picture views are touched from the UI thread, while the player is fed from
            // the executor thread.
            ThreadUtils.runOnUiThreadImmediately {
                chatList.add(unnamed.ChatMessage(seg.fullText, false))
                mChat?.inputTeacherText(seg.fullText, true)
                mVirtualRemind?.setMessage(seg.fullText)
            }
        } else {

            if (mCurInteractionRound >= mRule.maxInteraction && !seg.lastRound) {
                ignoreSSE = true
                interactEnd = true
                finishInteract(
                    FORCE_END_MAX_INTERACTION,
                    if (!userSpeak) 1 else 0
                )
                return
            }
            interactEnd = seg.lastRound
            mBytePlayer?.inputByteData(seg.data, false, 0)
            ThreadUtils.runOnUiThreadImmediately {
                mChat?.inputTeacherText(seg.fullText + "...", false)
                mVirtualRemind?.setMessage(seg.fullText)
            }
        }
    }

    /**
     * Wraps a partial reply in a non-final segment. Before the flush it is cached; afterwards it
     * is dispatched directly, in executor order.
     */
    override fun onSSEReceiving(sseMessage: String, data: ByteArray, lastRound: Boolean) {
        sseExecutor.execute {
            if (ignoreSSE) {
                return@execute
            }
            val seg = SSESegment(data, sseMessage, false, lastRound)
            if (!interactStart) {
                sseCaches.offer(seg)
                tryStartInteract()
                return@execute
            }
            dispatchSegment(seg)
        }
    }

    /**
     * Same as `onSSEReceiving`, but marks the segment as the end of the reply.
     */
    override fun onSSEReceived(sseMessage: String, data: ByteArray, lastRound: Boolean) {
        sseExecutor.execute {
            if (ignoreSSE) {
                return@execute
            }
            val seg = SSESegment(data, sseMessage, true, lastRound)
            if (!interactStart) {
                sseCaches.offer(seg)
                tryStartInteract()
                return@execute
            }
            dispatchSegment(seg)
        }
    }

    override fun onSSEReceiveRemind(sseMessage: String, data: ByteArray) {
        mRemind.setRemindData(data, sseMessage)
    }

    /**
     * Review speech bypasses the segment cache and goes straight to the player as type 1.
     */
    override fun onSSEReviewReceiving(sseMessage: String, data: ByteArray) {
        mBytePlayer?.inputByteData(
            data,
            false,
            1
        )
    }

    override fun onSSEReviewReceived(sseMessage: String, data: ByteArray) {
        mBytePlayer?.inputByteData(
            data,
            true,
            1
        )
    }

    /**
     * After the exchange has ended, an error can only come from the review request, so the
     * question simply finishes. Otherwise the exchange is closed with the max-interaction line.
     */
    override fun onSSEError() {
        if (interactEnd) {
            // 对话结束，复述出错
            mVideoTalkReviewView.hideDelay(10) {
                mRootView?.finishQuestion(selectErrorNum)
            }
        } else {
            interactEnd = true
            finishInteract(
                FORCE_END_MAX_INTERACTION,
                if (!userSpeak) 1 else 0
            )
        }
    }

    /**
     * Stores the result code, then closes on the UI thread. Forced ends show and play a local
     * closing line and call `bye` when playback completes. `GPT_END` calls `bye` at once, because
     * the server's own closing reply has already played.
     */
    fun finishInteract(finishType: Int, selectErrorNum: Int) {
        this.selectErrorNum = selectErrorNum
        ThreadUtils.runOnUiThreadImmediately {
            if (finishType != GPT_END) {// 本地播放结束语后再结束
                val voicePath: String
                val message: String
                if (finishType == FORCE_END_MAX_INTERACTION) {
                    voicePath = "voice/live/videotalk/maxinteraction.mp3"
                    message = FORCE_END_MAX_INTERACTION_MESSAGE
                } else {
                    voicePath = "voice/live/videotalk/notrespond.mp3"
                    message = FORCE_END_NOT_RESPOND_MESSAGE
                    // Only the not-responded path finalizes an empty student line, replacing any
                    // partial recognition text.
                    mChat?.inputASRText("", true)
                }
                mVirtualMan?.speak()
                mRemind?.clear()
                chatList.add(unnamed.ChatMessage(message, false))
                mChat?.inputTeacherText(message, true)
                MediaUtil.playMp3(voicePath, 1)
                MediaUtil.mediaPlayer?.setOnCompletionListener {
                    XLog.d(TAG, "Virtualman bye")
                    mVirtualMan?.bye()
                }
            } else {
                mVirtualMan?.bye()
            }
        }
    }

    /**
     * Stops the character, the players, the microphone and the review view before stopping the SSE
     * executor.
     */
    override fun release() {
        mVirtualMan?.release()
        mBytePlayer?.release()
        MediaUtil.releasePlayer()
        mASR?.cancel()
        mVideoTalkReviewView.release()
        releaseExecutor()
    }

    /**
     * Waits up to one second for queued segment tasks, then forces shutdown. On interruption it
     * forces shutdown and restores the thread's interrupt flag.
     */
    private fun releaseExecutor() {
        try {
            if (!sseExecutor.isShutdown) {
                sseExecutor.shutdown()
                if (!sseExecutor.awaitTermination(1, TimeUnit.SECONDS)) {
                    sseExecutor.shutdownNow()
                }
            }
        } catch (e: InterruptedException) {
            sseExecutor.shutdownNow()
            Thread.currentThread().interrupt()
        }
    }

    /**
     * One piece of an SSE reply: audio bytes, its text, whether it ends the reply, and whether the
     * server marked the conversation's last round.
     */
    private data class SSESegment(
        val data: ByteArray, val fullText: String,
        val isEnd: Boolean, val lastRound: Boolean
    )
}
