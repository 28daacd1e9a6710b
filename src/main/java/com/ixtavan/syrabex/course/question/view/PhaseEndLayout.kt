/*
 * Shows an end-of-phase result screen: an animation or image chosen by an id, a description, a
 * spoken clip and a "next" button that counts down and then fires a callback. setDescription picks
 * the visuals and audio and plays the clip at once, and start then reveals the view with an
 * entrance animation. When that animation ends, a coroutine ticks once a second, decrementing
 * timeRemaining on the main thread until doNext runs the stored listener and hides the view. The
 * locked flag lets the listener run at most once per start, and the activity pause and resume
 * hooks stop and restart the countdown.
 */
package com.ixtavan.syrabex.course.question.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.controllers.RiveFileController
import app.rive.runtime.kotlin.core.Loop
import app.rive.runtime.kotlin.core.PlayableInstance
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.utils.CpuUtil
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Starts hidden (GONE) with every child at zero alpha, so it shows nothing until start runs the
 * entrance animation.
 */
class PhaseEndLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var mLottieAnimationView: LottieAnimationView
    private val mRiveAnimationView: RiveAnimationView
    private lateinit var mDescription: AppCompatTextView
    private lateinit var mNextBth: AppCompatTextView
    /**
     * Button label from the last setDescription call; null means the button is hidden when the
     * entrance animation starts.
     */
    private var mNextBtnText: String? = null
    /**
     * Callback for leaving the screen; it is a no-op until start stores the caller's function.
     */
    private var listener: () -> Unit = {

    }
    /**
     * The running countdown coroutine, if any; createJob, reset and doNext cancel it.
     */
    private var job: Job? = null
    private lateinit var openAnimation: ValueAnimator

    /**
     * Seconds left before doNext fires. start sets it back to DEFAULT_COUNT_DOWN_VALUE, but
     * resuming after a pause keeps the value reached so far.
     */
    var timeRemaining: Int = DEFAULT_COUNT_DOWN_VALUE
    /**
     * Upper bound on countdown ticks. The loop normally ends much sooner, because doNext cancels
     * the job once timeRemaining reaches zero.
     */
    private var jobRepeatCount = 99
    /**
     * True means the listener has not fired yet for the current start. doNext flips it to false
     * atomically, and reset sets it back to true.
     */
    private val locked: AtomicBoolean = AtomicBoolean(true)

    /**
     * Asset path of the clip for the current id; an empty string means no audio.
     */
    private var voice = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_session_result, this, true)
        setBackgroundColor(resources.getColor(com.ixtavan.common_library.R.color.white))

        mRiveAnimationView = findViewById(R.id.rive_animation_view)
        mRiveAnimationView.registerListener(object : RiveFileController.Listener {
            override fun notifyLoop(animation: PlayableInstance) {
                XLog.d(TAG, "notifyLoop")
            }

            override fun notifyPause(animation: PlayableInstance) {
                XLog.d(TAG, "notifyPause")
            }

            override fun notifyPlay(animation: PlayableInstance) {
                XLog.d(TAG, "notifyPlay")
                mRiveAnimationView.visibility = View.VISIBLE
            }

            override fun notifyStateChanged(stateMachineName: String, stateName: String) {
                XLog.d(TAG, "notifyStateChanged -> stateName=$stateName")
            }

            override fun notifyStop(animation: PlayableInstance) {
                XLog.d(TAG, "notifyStop")
            }
        })
        mDescription = findViewById(R.id.description)
        mNextBth = findViewById<AppCompatTextView>(R.id.commit).apply {
            setOnClickListener { doNext() }
        }
        // mNextBtnText is still null at this point, so the label is only a placeholder until start
        // refreshes it.
        refreshBtn()

        mLottieAnimationView = findViewById(R.id.lottie_animation_view)
        mLottieAnimationView.alpha = 0F
        mDescription.alpha = 0F
        mNextBth.alpha = 0F
        visibility = View.GONE

        // With no target object, the animator only produces values from 1 to 0 for the update
        // listener below to apply by hand.
        val openAnimation = ObjectAnimator.ofFloat(1F, 0F)
        openAnimation.interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f)
        openAnimation.duration = 350
        // Each frame maps the value v (1 down to 0) to offsets and alphas. For example, with
        // measuredHeight 1000 and v = 0.5, the Lottie view sits at translationY -400, the text and
        // button at +250, and every alpha is 0.5. At v = 0, all views are in place and fully
        // opaque.
        openAnimation.addUpdateListener {
            (it.animatedValue as? Float)?.let {
                mLottieAnimationView.translationY = -(measuredHeight * 0.8F) * it
                mDescription.translationY = (measuredHeight * 0.5F) * it
                mNextBth.translationY = (measuredHeight * 0.5F) * it
                mLottieAnimationView.alpha = 1F - it
                mRiveAnimationView.alpha = 1F - it
                mDescription.alpha = 1F - it
                mNextBth.alpha = 1F - it
            }
        }

        openAnimation.addListener(object : Animator.AnimatorListener {

            // Alphas are zeroed here so nothing shows at full opacity before the first frame,
            // because the view becomes visible at the same moment. Button visibility comes from
            // mNextBtnText, the label of the last setDescription call.
            override fun onAnimationStart(animation: Animator) {
                if (mNextBtnText == null) {
                    mNextBth.visibility = View.GONE
                } else {
                    mNextBth.visibility = View.VISIBLE
                }
                visibility = View.VISIBLE
                mLottieAnimationView.alpha = 0F
                mRiveAnimationView.alpha = 0F
                mDescription.alpha = 0F
                mNextBth.alpha = 0F
            }

            // The countdown only begins once the entrance animation finishes normally.
            override fun onAnimationEnd(animation: Animator) {
                createJob()
            }

            // Cancelling (from reset or doNext) snaps every view to its final, in-place and opaque
            // state, so a paused or skipped entrance never leaves them half-faded.
            override fun onAnimationCancel(animation: Animator) {
                mLottieAnimationView.translationY = 0F
                mDescription.translationY = 0F
                mNextBth.translationY = 0F
                mLottieAnimationView.alpha = 1F
                mRiveAnimationView.alpha = 1F
                mDescription.alpha = 1F
                mNextBth.alpha = 1F
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        // Stores the local animator in the lateinit field that start, reset and doNext use.
        this.openAnimation = openAnimation
    }

    /**
     * Sets the text, picks the visual and clip for the id, and starts the clip immediately rather
     * than waiting for start. It should be called before start, because onAnimationStart reads
     * mNextBtnText to decide whether to show the button.
     */
    fun setDescription(string: String, id: String, nextBtnString: String?) {
        // A null label hides the button and clears mNextBtnText.
        mNextBtnText = nextBtnString
        if (nextBtnString == null) {
            mNextBth.visibility = View.GONE
        } else {
            mNextBth.visibility = View.VISIBLE
        }
        mDescription.setText(string);
        // Hides both visual views and clears the voice first, so nothing from the previous id
        // carries over. Ids that set no voice then play no audio.
        mLottieAnimationView.visibility = View.GONE
        mRiveAnimationView.visibility = View.GONE
        mLottieAnimationView.alpha = 0F
        mRiveAnimationView.alpha = 0F
        voice = ""
        // Most ids set a clip and call showRive with their own Rive file and fallback image. The
        // ids that only set a drawable, and the else branch, show a static image in the Lottie
        // view and leave voice empty.
        when (id) {
            "32" -> {
                voice = "voice/session/end/DEFAULT.mp3";
                showRive(
                    riveRes = R.raw.session_end_learn_the_letters,
                    imageRes = R.mipmap.icon_session_end_class_recap
                )
            }

            "33" -> {
                voice = "voice/session/end/DEFAULT.mp3";
                showRive(
                    riveRes = R.raw.session_end_course_highlights,
                    imageRes = R.mipmap.icon_session_end_picbook_follow
                )
            }

            "35" -> {
                voice = "voice/session/end/DEFAULT.mp3";
                showRive(
                    riveRes = R.raw.session_end_book_reading,
                    imageRes = R.mipmap.icon_session_end_picture_book_intensive_reading
                )
            }
            "37" -> {
                voice = "voice/session/end/DEFAULT.mp3";
                showRive(
                    riveRes = R.raw.session_end_revision,
                    imageRes = R.mipmap.icon_session_end_idiom_game
                )

            }
            "51" -> {
                voice = "voice/session/end/PINYIN_ADVENTURE.mp3";
                showRive(
                    riveRes = R.raw.session_end_pinyin_adventure,
                    imageRes = R.mipmap.icon_session_end_pinyin_adventure
                )
            }
            "52" -> {
                voice = "voice/session/end/PINYIN_MOUTHPIECE.mp3";
                showRive(
                    riveRes = R.raw.session_end_pinyin_mouthpiece,
                    imageRes = R.mipmap.icon_session_end_pinyin_mouthpiece
                )
            }
            "53" -> {
                voice = "voice/session/end/PINYIN_SONG.mp3";
                showRive(
                    riveRes = R.raw.session_end_pinyin_song,
                    imageRes = R.mipmap.icon_session_end_pinyin_song
                )
            }
            "54" -> {
                voice = "voice/session/end/PINYIN_PASS.mp3";
                showRive(
                    riveRes = R.raw.session_end_pinyin_pass,
                    imageRes = R.mipmap.icon_session_end_pinyin_pass
                )
            }
            "62" -> {
                voice = "voice/session/end/KNOWLEDGE_EXPANSION.mp3";
                showRive(
                    riveRes = R.raw.session_end_knowledge_expansion,
                    imageRes = R.mipmap.icon_session_end_knowledge_expansion
                )
            }
            "63" -> {
                voice = "voice/session/end/STRENGTHEN_UNDERSTANDING.mp3";
                showRive(
                    riveRes = R.raw.session_end_strengthen_understanding,
                    imageRes = R.mipmap.icon_session_end_strengthen_understanding
                )
            }
            "64" -> {
                // Static-image branch: there is no Rive file and no voice, so playAudio returns
                // without playing.
                mLottieAnimationView.setImageResource(R.drawable.icon_session_result_ydts)
                mLottieAnimationView.visibility = View.VISIBLE
            }
            "67" -> {
                voice = "voice/session/end/EXPRESSION.mp3";
                showRive(
                    riveRes = R.raw.session_end_expression,
                    imageRes = R.mipmap.icon_session_end_expression
                )
            }
            "68" -> {
                voice = "voice/session/end/ANCIENT_POETRY_ACCURATE_EXPLANATION.mp3";
                showRive(
                    riveRes = R.raw.session_end_ancient_poetry_accurate_explanation,
                    imageRes = R.mipmap.icon_session_end_ancient_poetry_accurate_explanation
                )
            }
            "69" -> {
                voice = "voice/session/end/RECITATION_CHALLENGE.mp3";
                showRive(
                    riveRes = R.raw.session_end_recitation_challenge,
                    imageRes = R.mipmap.icon_session_end_recitation_challenge
                )
            }
            "72" -> {
                voice = "voice/session/end/WORD_ACCUMULATE.mp3";
                showRive(
                    riveRes = R.raw.session_end_word_accumulate,
                    imageRes = R.mipmap.icon_session_end_word_accumulate
                )
            }
            "74", "86" -> {
                voice = "voice/session/end/MIND_MAP.mp3";
                showRive(
                    riveRes = R.raw.session_end_mind_map,
                    imageRes = R.mipmap.icon_session_end_mind_map
                )
            }
            "79" -> {
                voice = "voice/session/end/PICTURE_BOOK_INTENSIVE_READING.mp3";
                showRive(
                    riveRes = R.raw.session_end_picture_book_intensive_reading,
                    imageRes = R.mipmap.icon_session_end_picture_book_intensive_reading
                )
            }
            "80" -> {
                mLottieAnimationView.setImageResource(R.drawable.icon_session_result_wsxzt)
                mLottieAnimationView.visibility = View.VISIBLE
            }
            "81" -> {
                voice = "voice/session/end/STORY_GUIDE.mp3";
                showRive(
                    riveRes = R.raw.session_end_story_guide,
                    imageRes = R.mipmap.icon_session_end_story_guide
                )
            }
            "82" -> {
                mLottieAnimationView.setImageResource(R.drawable.icon_session_result_hzxkt)
                mLottieAnimationView.visibility = View.VISIBLE
            }
            "83" -> {
                mLottieAnimationView.setImageResource(R.drawable.icon_session_result_qwbdk)
                mLottieAnimationView.visibility = View.VISIBLE
            }

            "87" -> {
                voice = "voice/session/end/HUIBENJINGJIANG_END.mp3";
                showRive(
                    riveRes = R.raw.session_end_huibenjingjiang,
                    imageRes = R.mipmap.icon_session_end_hui_ben_jing_jiang
                )
            }

            "88" -> {
                voice = "voice/session/end/GU_WEN_JINGJIANG_END.mp3";
                showRive(
                    riveRes = R.raw.session_end_guwenjingjiang,
                    imageRes = R.mipmap.icon_session_end_gu_wen_jing_jiang
                )
            }

            "89" -> {
                voice = "voice/session/end/KEQIANYUXI_ENGLISH.mp3";
                showRive(
                    riveRes = R.raw.session_end_english_keqianyuxi,
                    imageRes = R.mipmap.icon_session_end_ke_qian_yu_xi
                )
            }

            "90" -> {
                voice = "voice/session/end/GONGGULIANXI_ENGLISH.mp3";
                showRive(
                    riveRes = R.raw.session_end_english_gonggulianxi,
                    imageRes = R.mipmap.icon_session_end_gong_gu_lian_xi
                )
            }

            "92" -> {
                voice = "voice/session/end/IDIOM_GAME.mp3";
                showRive(
                    riveRes = R.raw.session_end_idiom_game,
                    imageRes = R.mipmap.icon_session_end_idiom_game
                )
            }

            "93" -> {
                voice = "voice/session/end/HANZI_CHALLENGE.mp3";
                showRive(
                    riveRes = R.raw.session_end_hanzi_challenge,
                    imageRes = R.mipmap.icon_session_end_hanzi_challenge
                )
            }

            "94" -> {
                voice = "voice/session/end/FUNNYPICBOOK.mp3";
                showRive(
                    riveRes = R.raw.session_end_funny_picbook,
                    imageRes = R.mipmap.icon_session_end_funny_picbook
                )
            }

            "95" -> {
                voice = "voice/session/end/CLASS_RECAP.mp3";
                showRive(
                    riveRes = R.raw.session_end_class_recap,
                    imageRes = R.mipmap.icon_session_end_class_recap
                )
            }

            "96" -> {
                voice = "voice/session/end/PICBOOKFOLLOW.mp3";
                showRive(
                    riveRes = R.raw.session_end_picbook_follow,
                    imageRes = R.mipmap.icon_session_end_picbook_follow
                )
            }
            else -> {
                // Any unlisted id gets the same static image as "83" and no audio.
                mLottieAnimationView.setImageResource(R.drawable.icon_session_result_qwbdk)
                mLottieAnimationView.visibility = View.VISIBLE
            }
        }
        playAudio()
    }

    /**
     * Shows the Rive file as a one-shot autoplaying animation, or the static imageRes in the
     * Lottie view when Rive is not used or cannot load. Either way, exactly one of the two views
     * is made visible.
     */
    private fun showRive(
        @RawRes riveRes: Int, @DrawableRes imageRes: Int = R.drawable.icon_session_result_qwbdk
    ) {
        // 判断cpu
        if (!CpuUtil.is64bit()) {
            XLog.d(TAG, "is 32")
            // On a CPU that is not 64-bit, the Rive file is never loaded and the fallback image is
            // shown instead.
            mLottieAnimationView.setImageResource(imageRes)
            mLottieAnimationView.visibility = View.VISIBLE
        } else {
            XLog.d(TAG, "is 64")
            // 保护
            try {
                // Any Throwable from loading the resource falls through to the catch block, which
                // shows the static image in place of the animation.
                mRiveAnimationView.setRiveResource(
                    resId = riveRes,
                    autoplay = true,
                    loop = Loop.ONESHOT
                )
                mRiveAnimationView.visibility = View.VISIBLE
            } catch (e: Throwable) {
                XLog.d(TAG, "showRive error.message=${e.message}")
                mLottieAnimationView.setImageResource(imageRes)
                mLottieAnimationView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Plays the clip chosen by the last setDescription call; an empty path means there is nothing
     * to play.
     */
    private fun playAudio() {
        if (TextUtils.isEmpty(voice)) {
            return
        }
        MediaUtil.playMp3(voice, 1)
    }

    /**
     * Resumes the countdown after a pause, but only if the screen is still showing.
     */
    fun onActivityResumed() {
        restart()
    }

    /**
     * Stops the entrance animation and the countdown, re-arms the lock and releases the media
     * player. timeRemaining keeps its value, so a later resume continues from where it stopped.
     */
    fun onActivityPause() {
        reset()
        //隐藏时 停止播放
        MediaUtil.releasePlayer()
    }

    /**
     * A view already hidden by doNext is GONE, so resuming after the screen has finished does not
     * restart the countdown.
     */
    private fun restart() {
        if (visibility == View.VISIBLE) {
            createJob()
        }
    }

    /**
     * Replaces any running countdown with a new one. Each tick waits one second on the IO
     * dispatcher, then posts the decrement to the main thread. For example, with timeRemaining =
     * 3, the label reads 2s after one second and 1s after two; at three seconds the value hits 0
     * and doNext runs, which cancels this job before its remaining ticks.
     */
    private fun createJob() {
        XLog.d(TAG, "createJob $jobRepeatCount")
        job?.cancel()
        // The empty exception handler drops any exception thrown in the coroutine instead of
        // letting it crash the app.
        job = CoroutineScope(
            context = Dispatchers.IO + CoroutineExceptionHandler { coroutineContext, throwable ->
            })
            .launch {
                repeat(this@PhaseEndLayout.jobRepeatCount) {
                    delay(1000)
                    // The decrement and the UI work run on the main dispatcher, because they touch
                    // views and listener code.
                    MainScope().launch {
                        timeRemaining--
                        XLog.d(TAG, "timeRemaining $timeRemaining")
                        if (timeRemaining <= 0) {
                            doNext()
                        } else {
                            refreshBtn()
                        }
                    }
                }
            }
    }


    /**
     * Stops any animation or countdown and re-arms the lock, so the next doNext can fire the
     * listener again.
     */
    private fun reset() {
        openAnimation.cancel()
        job?.cancel()
        locked.set(true)
    }

    /**
     * Resets the countdown to the default, refreshes the label before the view appears, stores the
     * callback and plays the entrance animation, whose end starts the countdown. reset runs first,
     * so a repeated start cancels any earlier animation or countdown instead of running two.
     */
    fun start(function: () -> Unit) {
        XLog.d(TAG, "start locked = ${locked.get()} ")
        timeRemaining = DEFAULT_COUNT_DOWN_VALUE
        reset()
        refreshBtn()
        visibility = View.VISIBLE
        listener = function
        openAnimation.start()
    }

    /**
     * Runs on a button tap or when the countdown reaches zero. Both the animation and the
     * countdown are cancelled first, so a tap during the entrance skips it. getAndSet makes sure
     * that only the first of several taps or ticks calls the listener and hides the view.
     */
    private fun doNext() {
        openAnimation.cancel()
        job?.cancel()
        XLog.d(TAG, "doNext locked = ${locked.get()} ")
        if (locked.getAndSet(false)) {
            listener()
            visibility = View.GONE
        }
    }

    /**
     * Writes the label followed by the remaining seconds in full-width parentheses; for example, a
     * label "Go" with 3 seconds left gives "Go（3s）".
     */
    private fun refreshBtn() {
        mNextBth.setText("$mNextBtnText（${timeRemaining}s）")
    }

    companion object {
        private const val TAG: String = "PhaseResultLayout"
        /**
         * Length of the countdown in seconds, applied on each start.
         */
        private const val DEFAULT_COUNT_DOWN_VALUE = 3
    }

}
