/*
 * Draws a step indicator as a selected bar over a normal bar, and can grow the selected bar's
 * width from zero. setViewState sets the selected bar to full width or zero and applies both
 * backgrounds. startAnimation waits until normalView has been laid out, then animates the selected
 * bar's width from 0 to normalView's measured width, applying each frame through the bar's layout
 * params.
 */
package com.valdenix.guide.ui.view.learnGuideNew

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.valdenix.guide.R

class LearnGuideNewStepView :RelativeLayout {
    private lateinit var normalView: View
    lateinit var selectView: View
    constructor(context: Context):this(context,null)
    constructor(context: Context,attrs: AttributeSet?): this(context,attrs,0)
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr:Int): super(context,attrs,defStyleAttr){
        initViews()
    }
    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated into this view, so view_normal and view_select must exist in it
        // for the lookups below.
        inflater.inflate(R.layout.view_learn_guide_step_layout,this)
        normalView = findViewById(R.id.view_normal)
        selectView = findViewById(R.id.view_select)
    }

    private fun startWidthAnimation(view: LearnGuideNewStepView,duration: Long){
        // Restarting cancels any running width animation, so two animators never write the same
        // params.
        view.widthAnimator?.cancel()
        view.widthAnimator = ValueAnimator.ofInt(0,view.normalView.measuredWidth)
        view.widthAnimator?.addUpdateListener {
            onWidthAnimationUpdate(view, it)
        }
        view.widthAnimator?.duration = duration
        view.widthAnimator?.start()
    }
    private var widthAnimator: ValueAnimator? = null

    private fun onWidthAnimationUpdate(view: LearnGuideNewStepView, animation: ValueAnimator) {
        if (view.context == null) return
        val valueAnimator = animation
        val params = view.selectView.layoutParams as RelativeLayout.LayoutParams
        // ofInt yields Int values; requestLayout is needed because changing the params width alone
        // does not trigger a new layout.
        params.width = valueAnimator?.animatedValue as Int
        view.selectView.requestLayout()
    }

    fun setViewState(isSelect: Boolean,itemStatus:String){
        val selectParams = selectView.layoutParams as RelativeLayout.LayoutParams
        selectParams.width = if (isSelect) LayoutParams.MATCH_PARENT else 0
        selectView.layoutParams = selectParams
        val normalResId = R.drawable.learn_guide_step_bg_normal
        val selectResId = R.drawable.learn_guide_step_bg_selected
        normalView.background = ContextCompat.getDrawable(context,normalResId)
        selectView.background = ContextCompat.getDrawable(context,selectResId)
    }

    fun startAnimation(duration: Long){
        // Posting defers the work until after layout, so measuredWidth reflects a completed
        // measure pass.
        normalView.post {
            startWidthAnimation(this,duration)
        }
    }
}
