/*
 * Shows a review panel that lists chat messages, with an optional teacher Lottie character that
 * has an idle clip and a speaking clip, and a countdown that hides the panel. Callers bind the
 * teacher first so that show can start the idle clip. notifyReviewStart and notifyReviewComplete
 * then cross-fade between the two clips. hideDelay arms both a countdown and a button, and either
 * one can hide the view. The hidden flag lets only the first of those two paths run afterHide, and
 * release turns show, the notify calls and hideDelay into no-ops.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.question.view.videotalk.animator.QVideoTalkPositionReviewAppearAnimator

import java.util.concurrent.atomic.AtomicBoolean

import unnamed.ChatMessage
import com.syrabex.platform.aitalk.view.VideoTalkReviewAdapter

class QVideoTalkReviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val mMessages: RecyclerView
    private val mCountDown: View
    private val mTimer: TextView
    private val mTeacherCharacter: LottieAnimationView
    private val mTeacherCharacterSpeak: LottieAnimationView

    /**
     * Set only when bindTeacher recognised the teacher value; every teacher clip call is skipped
     * while it is false.
     */
    private var hasTeacher = false
    /**
     * Tracks which clip is faded in, so a repeated start or complete notice does not restart the
     * cross-fade.
     */
    private var isSpeaking = false
    private var timer: CountDownTimer? = null
    /**
     * Cleared by release; checked first by show, the notify calls and hideDelay.
     */
    private var active = true
    /**
     * One-shot flag shared by the timer finish and the button click, so afterHide runs at most
     * once; for example, if the timer finishes and a click still arrives, compareAndSet fails and
     * afterHide is skipped.
     */
    private val hidden = AtomicBoolean(false)

    /**
     * Cross-fades to the other clip: the incoming one starts playing at alpha 0 and fades in over
     * 500 ms, and as that fade starts the outgoing one fades out over 500 ms and is then stopped,
     * so the two overlap instead of leaving a blank frame.
     */
    private fun switchTeacherAnimation(toSpeak: Boolean) {
        if (!hasTeacher) return
        if (toSpeak == isSpeaking) {
            return
        }

        XLog.d("QVideoTalkReviewView", "switch to speak: $toSpeak")

        val current = if (toSpeak) mTeacherCharacter else mTeacherCharacterSpeak
        val next = if (toSpeak) mTeacherCharacterSpeak else mTeacherCharacter

        next.alpha = 0f
        next.playAnimWithoutSystemScaleValue()

        next.animate().alpha(1f).setDuration(500).withStartAction {
            current.animate().alpha(0f).setDuration(500).withEndAction {
                current.cancelAnimation()
            }.start()
        }.start()

        // Updated right away rather than when the fades end, so the next call compares against the
        // requested state.
        isSpeaking = toSpeak
    }

    init {
        // The pad layout is used when RouterPath.IS_PAD equals 1, and any other value picks the
        // default layout; both layouts must provide every id looked up below.
        val view = if (RouterPath.IS_PAD == 1) {
            R.layout.layout_video_talk_review_pad
        } else {
            R.layout.layout_video_talk_review
        }
        LayoutInflater.from(context).inflate(view, this)
        setBackgroundResource(R.mipmap.bg_video_talk_review)
        mMessages = findViewById(R.id.messages)
        mMessages.layoutManager = LinearLayoutManager(context)
        mCountDown = findViewById(R.id.count_down_button)
        // Stays disabled until hideDelay installs its click handler.
        mCountDown.isEnabled = false
        mTimer = findViewById(R.id.timer)
        mTeacherCharacter = findViewById(R.id.teacher_character)
        mTeacherCharacterSpeak = findViewById(R.id.teacher_character_speak)
        // The speaking clip starts hidden so only the idle character shows until the first switch.
        mTeacherCharacterSpeak.alpha = 0f
    }

    /**
     * Loads both clips from assets for teacher "1" or "2"; any other value leaves the paths empty,
     * so no clip is loaded and hasTeacher keeps its current value. It must run before show for
     * show to start the idle clip.
     */
    fun bindTeacher(teacher: String) {
        var parentPath = ""
        var parentPathData = ""
        var speakParentPath = ""
        var speakParentPathData = ""
        if (teacher == "1") { // 中教
            parentPath = "lottie/live/videotalk/chinesecharacter/images"
            parentPathData = "lottie/live/videotalk/chinesecharacter/data.json"
            speakParentPath = "lottie/live/videotalk/chinesespeak/images"
            speakParentPathData = "lottie/live/videotalk/chinesespeak/data.json"
        } else if (teacher == "2") { // 外教
            parentPath = "lottie/live/videotalk/foreigncharacter/images"
            parentPathData = "lottie/live/videotalk/foreigncharacter/data.json"
            speakParentPath = "lottie/live/videotalk/foreignspeak/images"
            speakParentPathData = "lottie/live/videotalk/foreignspeak/data.json"
        }
        if (parentPath.isNotEmpty()) {
            hasTeacher = true
            mTeacherCharacter.imageAssetsFolder = parentPath
            mTeacherCharacter.setAnimation(parentPathData)
            mTeacherCharacter.alpha = 1f
            mTeacherCharacterSpeak.imageAssetsFolder = speakParentPath
            mTeacherCharacterSpeak.setAnimation(speakParentPathData)
            mTeacherCharacterSpeak.alpha = 0f
        }
    }

    /**
     * Plays the entry sound, starts the idle clip if a teacher is bound, gives the list a new
     * adapter over messages, and runs the slide-in animation on this view.
     */
    fun show(messages: List<ChatMessage>) {
        if (!active) return
        MediaUtil.playMp3("voice/live/videotalk/enterreview.mp3", 1)
        if (hasTeacher) {
            mTeacherCharacter.playAnimWithoutSystemScaleValue()
        }
        val adapter = VideoTalkReviewAdapter(messages)
        mMessages.adapter = adapter
        QVideoTalkPositionReviewAppearAnimator().showPositionYAnimation(this) {

        }
    }

    fun notifyReviewStart() {
        if (!active) return
        switchTeacherAnimation(true)
    }

    fun notifyReviewComplete() {
        if (!active) return
        switchTeacherAnimation(false)
    }

    /**
     * Enables the countdown button and starts a countdown of time seconds; the button or the timer
     * finish then hides the view and stops the idle clip, and through hidden only the first of
     * them calls afterHide.
     */
    fun hideDelay(time: Int, afterHide: () -> Unit) {
        if (!active) return
        // The click cancels the timer first so its onFinish cannot run after a manual hide.
        mCountDown.setOnClickListenerWithoutEffect {
            timer?.cancel()
            visibility = View.GONE
            if (hasTeacher) {
                mTeacherCharacter.cancelAnimation()
            }
            if (hidden.compareAndSet(false, true)) {
                afterHide.invoke()
            }
        }
        mCountDown.isEnabled = true
        startCountDown(time, afterHide)
    }

    /**
     * Marks the view inactive and cancels any running countdown so its onFinish never fires.
     */
    fun release() {
        active = false
        timer?.cancel()
    }

    /**
     * Shows the full duration at once, then updates every second; integer division truncates, so a
     * tick with 4999 ms left shows 4s.
     */
    private fun startCountDown(duration: Int, afterHide: () -> Unit) {
        mTimer.visibility = View.VISIBLE
        mTimer.text = "${duration}s"
        // Multiplying by 1000L makes the product a Long, so large durations do not overflow Int.
        timer = object : CountDownTimer(duration * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mTimer.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                visibility = View.GONE
                if (hasTeacher) {
                    mTeacherCharacter.cancelAnimation()
                }
                if (hidden.compareAndSet(false, true)) {
                    afterHide.invoke()
                }
            }
        }
        timer?.start()
    }

}
