/*
 * A ConstraintLayout that can stop handling touches on itself and can cover its children with a
 * full-size LoadingView. The loading view is built lazily on the first showLoading(true). Each
 * visibility change is paired with a VdsAgent.onSetViewVisibility call carrying the same value.
 */
package com.ixtavan.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.R
import com.ixtavan.common_library.base.loading.LoadingView
import com.growingio.android.sdk.autoburry.VdsAgent

class TouchConstraintLayout : ConstraintLayout {
    /**
     * Stays uninitialised until the first show, so every other use checks isInitialized first.
     */
    private lateinit var loadingView: LoadingView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var isEnableTouch = true

    fun setTouchable(enable: Boolean) {
        isEnableTouch = enable
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // When disabled it returns true, consuming the event without ConstraintLayout's handling.
        // Children still receive events through normal dispatch.
        return if (isEnableTouch) {
            super.onTouchEvent(event)
        } else {
            !isEnableTouch
        }
    }

    /**
     * The loading view is created once and reused. Hiding also removes it, and the next show
     * re-adds it with the given background color.
     */
    fun showLoading(show: Boolean, bgColor: Int = R.color.white) {
        if (show) {
            createLoadingView()
            // bgColor is a colour resource id, resolved here, not a colour value.
            loadingView.setBackgroundColor(resources.getColor(bgColor))
            loadingView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(loadingView, View.VISIBLE)
        } else if (this::loadingView.isInitialized) {
            loadingView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(loadingView, View.GONE)
            removeView(loadingView)
        }
    }

    private fun createLoadingView() {
        if (!this::loadingView.isInitialized) {
            loadingView = LoadingView(context)
            loadingView.setBackgroundColor(resources.getColor(R.color.white))
        }
        // Adding only when there is no parent keeps repeated shows from adding the view twice.
        // Because it is added last and matches the parent, it draws above the other children.
        if (loadingView.parent == null) {
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView(loadingView, layoutParams)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // On detach the view is hidden but stays attached, so the next show only makes it visible
        // again.
        if (this::loadingView.isInitialized) {
            loadingView.visibility = View.GONE
            VdsAgent.onSetViewVisibility(loadingView, View.GONE)
        }
    }
}
