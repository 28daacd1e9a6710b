/*
 * Provides a FrameLayout base for choice options shown during playback review, with an overridable
 * changeState hook that subclasses use to restyle themselves for a state code.
 */
package com.ixtavan.syrabex.course.question.view.reviewlive.choice

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 播放回放中的选择题视图基类
 */
open class ReviewLiveChoiceBaseView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    /**
     * This base version ignores all its arguments; subclasses match state against the companion
     * constants, and any other value changes no styling.
     */
    open fun changeState(
        state: Int,
        percent: Int = 0,
        needShowPercent: Boolean = false,
        isLive:Boolean = false
    ) {

    }

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_SELECT = 1
        const val STATE_SELECT_RIGHT = 2
        const val STATE_SELECT_ERROR = 3
        const val STATE_PERCENT_DEFAULT = 4
    }

}
