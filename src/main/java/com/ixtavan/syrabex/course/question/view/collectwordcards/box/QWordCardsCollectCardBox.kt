/*
 * Shows the box that cards are collected into by switching between two Lottie views from the
 * inflated layout: a breath animation while idle and a collect animation when a card lands.
 * startCollectAnime hides breath and plays collect. When collect ends, the listener restarts
 * breath and calls onStudyEnd on the bound root view. The flag set in onPause decides whether
 * onResume resumes an interrupted collect or starts breath again.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards.box

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.question.view.collectwordcards.QWordCardsCollectRootView

class QWordCardsCollectCardBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Set only through bindView, and it must be bound before the collect animation ends, because
     * the end listener reads it.
     */
    private lateinit var mRootView: QWordCardsCollectRootView
    private var mCollectPaused = false

    private val mListener = object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            startBreath()
            mRootView.onStudyEnd()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }

    }

    private val mBreathAnimator: LottieAnimationView by lazy {
        findViewById(R.id.breath)
    }
    private val mCollectAnimator: LottieAnimationView by lazy {
        findViewById(R.id.collect)
    }

    init {
        LayoutInflater.from(context)
            .inflate(
                R.layout.layout_question_word_cards_collect_card_box_view,
                this
            )
        // Attached after inflation because the lazy lookups only find the Lottie views once the
        // layout is inside this view.
        mCollectAnimator.addAnimatorListener(mListener)
    }

    fun bindView(rootView: QWordCardsCollectRootView) {
        this.mRootView = rootView
    }

    private fun startBreath() {
        mBreathAnimator.visibility = View.VISIBLE
        mBreathAnimator.playAnimWithoutSystemScaleValue()
    }

    fun startCollectAnime() {
        mCollectAnimator.playAnimWithoutSystemScaleValue()
        mCollectAnimator.visibility = View.VISIBLE
        mBreathAnimator.pauseAnimation()
        mBreathAnimator.visibility = View.GONE
    }

    fun onResume() {
        if (mCollectPaused) {
            mCollectPaused = false
            mCollectAnimator.resumeAnimation()
        } else {
            startBreath()
        }
    }

    fun onPause() {
        // The OR keeps the flag sticky. After a first pause, isAnimating is false, so a second
        // onPause before onResume still leaves the flag true and the collect is resumed, not
        // replaced by breath.
        mCollectPaused = mCollectPaused || mCollectAnimator.isAnimating
        mCollectAnimator.pauseAnimation()
        mBreathAnimator.pauseAnimation()
    }

}
