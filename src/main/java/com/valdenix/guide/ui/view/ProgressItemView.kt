/*
 * Draws one segment of a segmented progress bar: a normal track with a selected fill view over it,
 * whose width is set directly or animated. setViewState picks left, middle or right drawables and
 * sets the fill to full or zero width. startAnimation then grows the fill from zero to the track's
 * measured width. Any running animator is cancelled before a new state or animation is applied, so
 * only one animator drives the fill at a time.
 */
package com.valdenix.guide.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.valdenix.guide.R

/**
 * Values for itemStatus in setViewState. Any string other than leftItem or rightItem, middleItem
 * included, gets the middle drawables.
 */
const val leftItem = "leftItem"
const val middleItem = "middleItem"
const val rightItem = "rightItem"

class ProgressItemView : RelativeLayout {

    private lateinit var normalView: View
    private lateinit var selectView: View
    private var animator: ValueAnimator? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_progress_layout, this)
        normalView = findViewById(R.id.view_normal)
        selectView = findViewById(R.id.view_select)
    }

    private fun startProgressAnimation(duration: Long) { //移动
        animator?.cancel()
        // The fill width runs from 0 to the track's measured width. For example, a 300 px track
        // with duration 1000 moves the fill from 0 to 300 px over one second.
        animator = ValueAnimator.ofInt(0, normalView.measuredWidth).apply {
            addUpdateListener {
                updateSelectWidth(it)
            }
            this.duration = duration
            start()
        }
    }

    private fun updateSelectWidth(animation: ValueAnimator) {
        context?.let {
            val params = selectView.layoutParams as LayoutParams
            params.width = animation.animatedValue as Int
            // The params object is changed in place rather than set again, so a layout pass must
            // be requested for the new width to show.
            selectView.requestLayout()
        }
    }

    fun setViewState(isSelect: Boolean, itemStatus: String) {
        // Cancelling first stops a running fill animation from overwriting the width set below.
        animator?.cancel()
        //初始化宽度
        val params = selectView.layoutParams as LayoutParams
        params.width = if (isSelect) ViewGroup.LayoutParams.MATCH_PARENT else 0
        selectView.layoutParams = params

        var normalProgressBar = R.drawable.middle_normal_progress_bar
        var selectProgressBar = R.drawable.middle_select_progress_bar
        when (itemStatus) {
            leftItem -> {
                normalProgressBar = R.drawable.left_normal_progress_bar
                selectProgressBar = R.drawable.left_select_progress_bar
            }
            rightItem -> {
                normalProgressBar = R.drawable.right_normal_progress_bar
                selectProgressBar = R.drawable.right_select_progress_bar
            }
            else -> {
            }
        }
        normalView.background = ContextCompat.getDrawable(context, normalProgressBar)
        selectView.background = ContextCompat.getDrawable(context, selectProgressBar)

    }

    fun startAnimation(duration: Long) {
        //需要在 View 初始化完毕后才能获取到尺寸
        normalView.post {
            startProgressAnimation(duration)
        }
    }
}
