/*
 * Shows a review screen after a talk: a list of messages, a teacher character animation, and a
 * countdown that hides the view. bindTeacher loads the idle and speaking Lottie assets, and show
 * plays a sound, starts the idle animation, fills the list and runs an appear animation. hideDelay
 * enables the button and starts the countdown. Both the button click and the timer finish hide the
 * view, and the shared finished flag lets only the first of them call afterHide. notifyReviewStart
 * and notifyReviewComplete cross-fade between the speaking and idle animations, and after release,
 * show, hideDelay and both notify calls return early.
 */
package com.syrabex.platform.aitalk.view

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
import com.syrabex.platform.aitalk.R

import java.util.concurrent.atomic.AtomicBoolean

import unnamed.ChatMessage
import unnamed.Message

class AITalkReviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val messagesView: RecyclerView
    private val countDownButton: View
    private val buttonText: TextView
    private val timerText: TextView
    private val characterAnimation: LottieAnimationView
    private val characterSpeakAnimation: LottieAnimationView
    /**
     * Set only when bindTeacher receives a known teacher id. Every animation call checks it, so an
     * unbound or unknown teacher leaves both Lottie views untouched.
     */
    private var hasCharacterAnimation = false
    /**
     * Records which of the two animations is currently faded in. It starts as idle.
     */
    private var isSpeaking = false
    private var countDownTimer: CountDownTimer? = null

    init {
        val viewLayout = if (RouterPath.IS_PAD == 1) {
            R.layout.layout_video_talk_review_pad
        } else {
            R.layout.layout_video_talk_review
        }
        LayoutInflater.from(context).inflate(viewLayout, this)
        setBackgroundResource(R.mipmap.bg_video_talk_review)
        messagesView = findViewById(R.id.messages)
        messagesView.layoutManager = LinearLayoutManager(context)
        countDownButton = findViewById(R.id.count_down_button)
        // The button stays disabled until hideDelay gives it a click handler.
        countDownButton.isEnabled = false
        buttonText  = findViewById(R.id.button_text)
        timerText = findViewById(R.id.talk_timer)
        characterAnimation = findViewById(R.id.teacher_character)
        characterSpeakAnimation = findViewById(R.id.teacher_character_speak)
        // Only the idle animation is visible at first; the speaking one is faded in by
        // switchSpeaker.
        characterSpeakAnimation.alpha = 0f
    }

    private fun startCountDown(fromSecond: Int, afterHide: () -> Unit) {
        timerText.visibility = VISIBLE

        // Example: fromSecond 5 gives 5000 ms with a tick every 1000 ms. The text starts at 5s,
        // and each tick truncates, so 4999 ms left shows 4s.
        val totalMills = fromSecond * 1000L
        timerText.text = "${fromSecond}s"

        // The timer is kept so the button click and release can cancel it before onFinish runs.
        countDownTimer = object : CountDownTimer(totalMills, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val requestedLeft = millisUntilFinished / 1000
                timerText.text = "${requestedLeft}s"

            }

            override fun onFinish() {
                // This hides the whole review view, not just the timer text.
                visibility = GONE

                if (hasCharacterAnimation) {
                    characterAnimation.cancelAnimation()
                }
                // finished is never reset. Once afterHide has run from either path, a later
                // hideDelay on the same view hides it but does not call afterHide again.
                if (finished.compareAndSet(false, true)) {
                    afterHide.invoke()
                }
            }
        }
        countDownTimer?.start()
    }

    private fun switchSpeaker(toSpeak: Boolean) {
        if (!hasCharacterAnimation) {
            return
        }
        // Repeated start or complete notifications do nothing while already in that state, so a
        // running fade is not restarted.
        if (toSpeak == isSpeaking) {
            return
        }
        XLog.d("AITalkReviewView", "switch to speak: $toSpeak")

        val outView = if (toSpeak) { characterAnimation } else { characterSpeakAnimation }
        val inView = if (toSpeak) { characterSpeakAnimation } else { characterAnimation }

        // The incoming animation restarts from transparent and fades in over 500 ms. The outgoing
        // fade begins at the same moment, and its Lottie playback is cancelled only once it is
        // fully faded.
        inView.alpha = 0f
        inView.playAnimWithoutSystemScaleValue()
        inView.animate().alpha(1f).setDuration(500)
            .withStartAction { fadeOutView(outView) }
            .start()
        // Set right away, not when the fade ends, so a second call during the fade is compared
        // against the new state.
        isSpeaking = toSpeak
    }

    private fun fadeOutView(view: LottieAnimationView) {
        view.animate().alpha(0f).setDuration(500)
            .withEndAction { stopAnimationOf(view) }
            .start()
    }

    private fun stopAnimationOf(view: LottieAnimationView) {
        view.cancelAnimation()
    }

    fun bindTeacher(teacher: String) {
        var images = ""
        var anim = ""
        var speakImages = ""
        var animMouth = ""
        // Teacher ids "1", "2" and "3" map to asset folders. Any other id leaves the paths empty,
        // so the check below skips loading.
        when (teacher) {
            "1" -> {
                images = "lottie/review/chinesecharacter/images"
                anim = "lottie/review/chinesecharacter/data.json"
                speakImages = "lottie/review/chinesespeak/images"
                animMouth = "lottie/review/chinesespeak/data.json"
            }
            "2" -> {
                images = "lottie/review/foreigncharacter/images"
                anim = "lottie/review/foreigncharacter/data.json"
                speakImages = "lottie/review/foreignspeak/images"
                animMouth = "lottie/review/foreignspeak/data.json"
            }
            "3" -> {
                images = "lottie/review/mancharacter/images"
                anim = "lottie/review/mancharacter/data.json"
                speakImages = "lottie/review/manspeak/images"
                animMouth = "lottie/review/manspeak/data.json"
            }
        }
        if (images.isNotEmpty()) {
            hasCharacterAnimation = true
            characterAnimation.apply {
                setImageAssetsFolder(images)
                setAnimation(anim)
                alpha = 1f
            }
            characterSpeakAnimation.apply {
                setImageAssetsFolder(speakImages)
                setAnimation(animMouth)
                alpha = 0f
            }
        }
    }

    private val finished = AtomicBoolean(false)

    fun hideDelay(time: Int, afterHide: () -> Unit) {

        // prevent renders a view after release
        if (!active) {
            return
        }

        // Clicking cancels the countdown first, then runs the same hide steps as the timer's
        // onFinish.
        countDownButton.setOnClickListenerWithoutEffect {
            countDownTimer?.cancel()

            visibility = GONE
            if (hasCharacterAnimation) {
                characterAnimation.cancelAnimation()
            }
            if (finished.compareAndSet(false, true)) {
                afterHide()
            }
        }
        countDownButton.isEnabled = true

        startCountDown(time, afterHide)
    }

    fun setCountDownBtnText(text: String) {
        buttonText.text = text
    }

    /**
     * release clears this flag and nothing sets it back, so the view stays inert afterwards.
     */
    private var active = true
    fun release() {
        active = false
        // Only the timer is stopped. The button keeps its click handler, which can still hide the
        // view and call afterHide if finished is unset.
        countDownTimer?.cancel()
    }
    fun show(messages: List<Message>) {
        // prevent render a view after release
        if (!active) {
            return
        }

        MediaUtil.playMp3("voice/enterreview.mp3", 1)
        if (hasCharacterAnimation) {
            characterAnimation.playAnimWithoutSystemScaleValue()
        }
        // Non-chat messages are all kept, while chat messages with blank text are dropped. For
        // example, an item whose message is only spaces is filtered out.
        val filtered = messages.filter {
            if (it is ChatMessage) {
                it.message.isNotBlank()
            } else {
                true
            }
        }
        val reviewAdapter = VideoTalkReviewAdapter(filtered)
        messagesView.adapter = reviewAdapter

        // Runs the appear animation on this view with an empty completion block.
        QVideoTalkPositionReviewAppearAnimator().showPositionYAnimation(this) {
        }
    }

    fun notifyReviewComplete() {
        if (!active) {
            return
        }
        switchSpeaker(toSpeak = false)
    }

    fun notifyReviewStart() {
        if (!active) {
            return
        }
        switchSpeaker(toSpeak = true)
    }
}
