/*
 * Shows an end-of-phase result screen with a picture or animation, a voice clip and two buttons
 * that report taps to an IClickListener. Callers pass the id, button texts and listener through
 * setAction first, then call show. show picks the visuals and audio from that id, makes the view
 * visible and runs openAnimation to slide and fade the content in. showRive plays a Rive file on
 * 64-bit CPUs and falls back to a static image in the Lottie view otherwise or on any error.
 * hideView and onActivityPause release the shared MediaUtil player.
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
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.controllers.RiveFileController
import app.rive.runtime.kotlin.core.Loop
import app.rive.runtime.kotlin.core.PlayableInstance
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.CpuUtil
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R

/**
 * 环节结束结果页
 */
class PhaseEndLayoutV2(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object {
        private const val TAG = "PhaseResultLayoutV2"
    }

    /**
     * Used here only as an image holder: it receives a static drawable through setImageResource as
     * the fallback or default picture.
     */
    private lateinit var mLottieAnimationView: LottieAnimationView
    private val mRiveAnimationView: RiveAnimationView

    private lateinit var mLeftBtn: AppCompatTextView
    private lateinit var mRightBtn: AppCompatTextView

    /**
     * Stored by setAction and read only in show; a null or blank value keeps the button text from
     * the layout.
     */
    private var leftText: String? = null
    private var rightText: String? = null
    private var listener: IClickListener? = null

    /**
     * Built once in init and reused by every show; it has no target object, so all property
     * changes happen in its update listener.
     */
    private lateinit var openAnimation: ValueAnimator

    /**
     * Chooses the content in show: only "92" selects the Rive path and a voice clip, and every
     * other value gets the default image and no sound.
     */
    private var id = ""

    /**
     * Asset path of the clip for the current show; show sets it before playAudio reads it, and
     * empty means silence.
     */
    private var voice = ""
    constructor(context: Context) : this(context, null)

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_session_result_v2, this)
        setBackgroundColor(
            resources.getColor(
                com.ixtavan.common_library.R.color.white
            )
        )
        mRiveAnimationView = findViewById(R.id.rive_animation_view)
        // Every callback only logs, except notifyPlay, which makes the Rive view visible once
        // playback starts.
        mRiveAnimationView.registerListener(object : RiveFileController.Listener {
            override fun notifyAdvance(elapsedTime: Float) {
                super.notifyAdvance(elapsedTime)
            }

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

        // Taps go to whatever listener setAction stored last; with none set they are ignored.
        mLeftBtn = findViewById<AppCompatTextView>(R.id.leftBtn).apply {
            setOnClickListenerWithoutEffect {
                listener?.onLeftClick()
            }
        }
        mRightBtn = findViewById<AppCompatTextView>(R.id.rightBtn).apply {
            setOnClickListenerWithoutEffect {
                listener?.onRightClick()
            }
        }
        mLottieAnimationView = findViewById(R.id.lottie_animation_view)
        // Runs from 1 to 0. With measuredHeight 1000, the picture starts 800 px above its place
        // and the buttons 500 px below, all transparent. At value 0.5 they sit at -400 and +250
        // with alpha 0.5, and at 0 everything rests in place, fully opaque. measuredHeight is read
        // on every frame, so the offsets follow the current size.
        openAnimation =
            ObjectAnimator.ofFloat(1.0f,  0.0f).apply {
                interpolator = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1.0f)
                duration = 350
                addUpdateListener {
                    val value = it.animatedValue as? Float ?: return@addUpdateListener
                    mLottieAnimationView.translationY = value * -measuredHeight * 0.8f
                    mLeftBtn.translationY = value * measuredHeight * 0.5f
                    mRightBtn.translationY = value * measuredHeight * 0.5f

                    mLottieAnimationView.alpha = 1 - value
                    mRiveAnimationView.alpha = 1 - value
                    mLeftBtn.alpha = 1 - value
                    mRightBtn.alpha = 1 - value
                }
                addListener(object : Animator.AnimatorListener {
                    // Makes the layout visible and zeroes every alpha at start, so nothing appears
                    // fully opaque before the first update frame.
                    override fun onAnimationStart(animation: Animator) {
                        visibility = View.VISIBLE
                        mLottieAnimationView.alpha = 0f
                        mRiveAnimationView.alpha = 0f
                        mLeftBtn.alpha = 0f
                        mRightBtn.alpha = 0f
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }

    }

    /**
     * Only stores its arguments and changes nothing on screen, so it must be called before show to
     * take effect.
     */
    fun setAction(id: String, leftText: String, rightText: String, listener: IClickListener?) {
        this.leftText = leftText
        this.rightText = rightText
        this.id = id
        this.listener = listener
    }

    /**
     * rivePath is a raw resource and imagePath a drawable. On a CPU that is not 64-bit the Rive
     * runtime is not touched at all, and the static image goes into the Lottie view instead.
     */
    private fun showRive(rivePath: Int, imagePath: Int) {
        val is64Bits = CpuUtil.is64bit()
        if (is64Bits.not()) {
            XLog.d(TAG, "is 32")
            mLottieAnimationView.setImageResource(imagePath)
            mLottieAnimationView.visibility = View.VISIBLE
        } else {
            XLog.d(TAG, "is 64")
            // Any Throwable, including errors from loading the Rive file, leads to the same
            // static-image fallback, so this branch always ends with one view made visible.
            try {
                mRiveAnimationView.setRiveResource(rivePath, autoplay = true, loop = Loop.ONESHOT)
                mRiveAnimationView.visibility = View.VISIBLE
            } catch (e: Throwable) {
                XLog.d(TAG, "showRive error.message=${e.message}")
                mLottieAnimationView.setImageResource(imagePath)
                mLottieAnimationView.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Plays the clip chosen by show through MediaUtil; an empty voice plays nothing.
     */
    private fun playAudio() {
        if (TextUtils.isEmpty(voice)) {
            return
        }
        MediaUtil.playMp3(voice, 1)
    }

    /**
     * Releases the shared player so audio stops while the activity is paused; onActivityResumed
     * does not restart it.
     */
    fun onActivityPause() {
        MediaUtil.releasePlayer()
    }

    fun onActivityResumed() {

    }

    interface IClickListener {
        fun onLeftClick()
        fun onRightClick()
    }

    /**
     * Resets both picture views to hidden and transparent first, so the previous show's choice
     * does not linger before the new one is made.
     */
    fun show() {
        mLottieAnimationView.visibility = View.GONE
        mRiveAnimationView.visibility = View.GONE

        mLottieAnimationView.alpha = 0f
        mRiveAnimationView.alpha = 0f
        if (leftText?.isNotBlank() == true) {
            mLeftBtn.text = leftText
        }
        if (rightText?.isNotBlank() == true) {
            mRightBtn.text = rightText
        }
        // For id "92" the clip path is set and showRive chooses Rive or the image. Any other id
        // shows the same image directly and clears voice, so an earlier clip is not replayed.
        if (id == "92") {
            voice = "voice/session/end/IDIOM_GAME.mp3"
            showRive(
                R.raw.session_end_idiom_game,
                R.mipmap.icon_session_end_idiom_game
            )
        } else {
            voice = ""
            mLottieAnimationView.setImageResource(R.mipmap.icon_session_end_idiom_game)
            mLottieAnimationView.visibility = View.VISIBLE
        }
        // Audio starts before the layout is made visible and before the open animation runs.
        playAudio()
        this.visibility = View.VISIBLE
        openAnimation.start()
    }

    /**
     * Cancelling leaves the views at whatever offset and alpha the animation had reached; the next
     * show restarts it from 1, and onAnimationStart resets the alphas.
     */
    fun hideView() {
        openAnimation.cancel()
        MediaUtil.releasePlayer()
        this.visibility = View.GONE
    }
}
