/*
 * Shows a full-screen gift-box prompt over a question view with Lottie animations, a sound clip, a
 * background fade-in and a per-second countdown on the skip button. show() resets the choice flag,
 * then starts the animations and the countdown. Tapping the surprise or skip button stops the
 * countdown and runs viewSurprise or skipSurprise, and a timeout also runs skipSurprise. Both
 * paths hide the layout, call the hideAction given to attachedTo with the host, then notify the
 * listener. Activity pause and resume stop and restart the countdown without resetting the
 * remaining time.
 */
package com.ixtavan.syrabex.course.question.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.course.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SurpriseNoticeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    interface ActionListener{
        fun onViewSurprise()
        fun onSkipSurprise()
    }

    private val showBackGroundAnim: ValueAnimator by lazy(LazyThreadSafetyMode.NONE) {
        ObjectAnimator.ofFloat(0f, 0.7f).apply {
            duration = 50
            addUpdateListener {
                (it.animatedValue as? Float)?.let {
                    // Maps the animated 0 to 0.7 onto the 0 to 255 alpha range. At 0.7 this gives
                    // 179 - 1 = 178, and at 0 the -1 is clamped to 0.
                    background.alpha = ((it * 256).toInt() - 1).coerceAtLeast(0)
                }
            }
        }
    }
    private val mLightLottieView : LottieAnimationView
    private val mJumpLottieView : LottieAnimationView
    private val mOpenLottieView : LottieAnimationView
    internal val mSkipBth : AppCompatTextView

    private var mActionListener : ActionListener? = null
    private var mCountDownJob : Job? = null
    /**
     * Makes only the first of view, skip or timeout take effect. show() clears it.
     */
    private var mSkipOrViewChosen = false
    @Volatile
    internal var mRemainingTime = DEFAULT_COUNT_DOWN_TIME
    /**
     * While null, takeOverResume accepts any question view.
     */
    private var mHost : BaseQuestionView? = null
    private var hideAction : ((BaseQuestionView?) -> Unit)? = null

    companion object{
        private const val DEFAULT_COUNT_DOWN_TIME = 8
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_surprise_notice, this)
        setBackgroundColor(color(com.ixtavan.common_library.R.color.theme_color_black_a100))
        mLightLottieView = findViewById(R.id.lottie_light_view)
        mJumpLottieView = findViewById(R.id.lottie_jump_view)
        mOpenLottieView = findViewById(R.id.lottie_open_view)
        findViewById<View>(R.id.surprise).setOnClickListenerWithoutEffect {
            pauseCountDown()
            viewSurprise()
        }
        mSkipBth = findViewById<AppCompatTextView>(R.id.skip).also {
            it.setOnClickListenerWithoutEffect {
                pauseCountDown()
                skipSurprise()
            }
        }
        // Consume clicks so they don't reach the views underneath
        setOnClickListener{}
    }

    // Counts down once per second, skipping the surprise when time runs out
    private fun newJob(){
        // Cancels any running countdown so that two jobs never decrement the same counter.
        mCountDownJob?.cancel()
        mCountDownJob = CoroutineScope(Dispatchers.IO).launch {
            // The loop is capped at 100 passes. Starting from 8, the label shows 8 down to 1, and
            // on the ninth pass the counter is 0, which triggers the skip.
            for (index in 0 until 100) {
                if (!isActive || mRemainingTime <= 0) {
                    // Skipping touches views, so it runs on the main thread.
                    withContext(Dispatchers.Main) {
                        skipSurprise()
                    }
                    break
                }
                withContext(Dispatchers.Main) {
                    mSkipBth.text = resources.getString(R.string.skip_surprise_count_down, mRemainingTime)
                }
                delay(1000)
                // Decrementing after the delay keeps each number on screen for a full second.
                mRemainingTime--
            }
        }
    }

    /**
     * True only when this layout is visible and is either unbound or bound to the given question
     * view.
     */
    fun takeOverResume(questionView: BaseQuestionView) = (mHost == null || questionView == mHost) && isShown

    fun onActivityResumed(){
        if (isShown) {
            resumeCountDown()
        }
    }

    fun onActivityPause(){
        if (isShown) {
            pauseCountDown()
            // Stops any sound clip that is still playing while the activity is paused.
            MediaUtil.releasePlayer()
        }
    }

    fun attachedTo(questionView: BaseQuestionView?, hideAction:(BaseQuestionView?) ->Unit) {
        mHost = questionView
        this.hideAction = hideAction
    }
    private fun startCountDown(){
        mRemainingTime = DEFAULT_COUNT_DOWN_TIME
        newJob()
    }

    private fun resumeCountDown(){
        newJob()
    }

    private fun pauseCountDown(){
        mCountDownJob?.cancel()
        mCountDownJob = null
    }

    internal fun skipSurprise(){
        if (!mSkipOrViewChosen) {
            mSkipOrViewChosen = true
            Log.d("surprise", "skipSurprise")
            MediaUtil.releasePlayer()
            mJumpLottieView.cancelAnimation()
            mLightLottieView.cancelAnimation()
            showBackGroundAnim.cancel()
            // The layout is hidden before the host callback and the listener run.
            setVisibility(View.GONE)
            hideAction?.invoke(mHost)
            mActionListener?.onSkipSurprise()
        }
    }

    private fun viewSurprise(){
        if (!mSkipOrViewChosen) {
            mSkipOrViewChosen = true
            mJumpLottieView.visibility = GONE
            mJumpLottieView.cancelAnimation()

            mOpenLottieView.playAnimWithoutSystemScaleValue()
            mOpenLottieView.visibility = VISIBLE
            MediaUtil.playMp3("voice/session/surprise/surprise_gift_box_open.mp3", 1)
            // Waits 1500 ms so the opening animation and sound can play before the layout hides
            // and reports the view choice.
            postDelayed({
                MediaUtil.releasePlayer()
                mOpenLottieView.cancelAnimation()
                mOpenLottieView.visibility = GONE
                mLightLottieView.cancelAnimation()
                showBackGroundAnim.cancel()
                setVisibility(View.GONE)
                hideAction?.invoke(mHost)
                mActionListener?.onViewSurprise()
            }, 1500)
        }
    }

    fun show(actionListener: ActionListener){
        mActionListener = actionListener
        mSkipOrViewChosen = false
        showGiftBox()
        startCountDown()
    }

    private fun showGiftBox(){
        // Starts fully transparent so the fade animator ramps the alpha up from 0.
        background.alpha = 0
        setVisibility(View.VISIBLE)
        showBackGroundAnim.start()

        MediaUtil.playMp3("voice/session/surprise/surprise_gift_box_show.mp3", 1)
        mLightLottieView.playAnimWithoutSystemScaleValue()
        mJumpLottieView.visibility = View.VISIBLE
        mJumpLottieView.playAnimWithoutSystemScaleValue()
    }
}
