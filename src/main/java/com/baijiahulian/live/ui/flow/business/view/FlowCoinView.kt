/*
 * Shows a coin amount in a pill-shaped horizontal row; when started, it rises one view height
 * while fading in, holds, then rises another height while fading out. The text comes from the
 * coinContent XML attribute, setCoinContent, or the count given to startAddAppear. The keyframe
 * animator is built on the first start inside a posted runnable, so the measured height is known,
 * and it is reused by later starts. Detaching from the window cancels and drops it, so the next
 * start rebuilds it. If no listener was set before it is built, a default listener hides the view
 * when the animation ends.
 */
package com.baijiahulian.live.ui.flow.business.view

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.utils.ext.dp

class FlowCoinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), LifecycleObserver {

    companion object {
        const val DEFAULT_COIN_CONTENT = "+2"
    }

    private val mFlowCoinTV: TextView

    private var mAnimator: Animator? = null

    /**
     * Height in pixels read when the animator is built; the keyframes keep this value, so later
     * size changes do not affect an existing animator.
     */
    private var heightF = 0f

    private var mAnimListener: Animator.AnimatorListener? = null

    private var mCoinContent = DEFAULT_COIN_CONTENT

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_flow_coin, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(6.dp, 0, 11.dp, 0)
        setBackgroundResource(R.drawable.shape_flow_link_mic_coin_bg)
        val array = context.obtainStyledAttributes(attrs, R.styleable.FlowCoinView)
        val content = array.getString(R.styleable.FlowCoinView_coinContent)
        array.recycle()
        mFlowCoinTV = findViewById(R.id.flow_coin_tv)
        if (!TextUtils.isEmpty(content)) {
            mFlowCoinTV.text = content
        }
    }

    /**
     * Animator.cancel also fires onAnimationEnd, so the default listener hides the view here too.
     */
    fun cancelCoin() {
        mAnimator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the animator makes the next start take the posted path and rebuild it with a
        // fresh height.
        mAnimator?.cancel()
        mAnimator = null
    }

    /**
     * Only takes effect if called before the animator is built, because the listener is attached
     * once at build time.
     */
    fun setAnimListener(listener: Animator.AnimatorListener?) {
        this.mAnimListener = listener
    }

    fun setCoinContent(coinContent: String?) {
        // A null content becomes an empty string, not the default.
        this.mCoinContent = coinContent ?: ""
        mFlowCoinTV.text = mCoinContent
    }

    fun startAddAppear(coinCount: Int?) {
        // Null, zero or negative counts show nothing; for example, 3 shows "+3".
        if ((coinCount ?: 0) > 0) {
            startAppear("+$coinCount")
        }
    }


    fun startAppear() {
        startAppear(mCoinContent, null)
    }

    private fun startAppear(coinContent: String, listener: Animator.AnimatorListener? = null) {
        if (!TextUtils.equals(coinContent, mCoinContent)) {
            setCoinContent(coinContent)
        }
        // Builds the animator lazily, once the view has been measured
        val action = Runnable {
            mAnimator ?: run {
                heightF = height.toFloat()
                // With a height of 40 px over 2000 ms, translationY goes from 0 to -40 by 500 ms,
                // holds until 1500 ms, then reaches -80. Alpha goes from 0 to 1 to 1 to 0 at the
                // same points.
                mAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                        PropertyValuesHolder.ofKeyframe("translationY",
                                Keyframe.ofFloat(0f, 0f),
                                Keyframe.ofFloat(0.25f, -heightF),
                                Keyframe.ofFloat(0.75f, -heightF),
                                Keyframe.ofFloat(1f, -heightF * 2)),
                        PropertyValuesHolder.ofKeyframe("alpha",
                                Keyframe.ofFloat(0f, 0f),
                                Keyframe.ofFloat(0.25f, 1f),
                                Keyframe.ofFloat(0.75f, 1f),
                                Keyframe.ofFloat(1f, 0f))
                )

                mAnimator?.interpolator = LinearInterpolator()
                mAnimator?.duration = FlowConstant.FLOW_COIN_ANIM_DURATION
                if (mAnimListener == null && listener == null) {
                    mAnimListener = object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationStart(animation: Animator) {
                        }
                    }
                }
                mAnimator?.addListener(mAnimListener)
            }
        }
        // Once built and measured, the animator restarts at once without waiting for layout.
        if (heightF != 0f && mAnimator != null) {
            visibility = View.VISIBLE
            // Alpha is reset before starting so the view does not flash fully opaque before the
            // first frame.
            alpha = 0f
            mAnimator?.start()
        } else {
            visibility = View.VISIBLE
            alpha = 0f
            // Posting defers building until after layout, so height is no longer zero.
            post {
                action.run()
                mAnimator?.start()
            }
        }
    }
}
