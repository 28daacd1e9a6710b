/*
 * Adds a last-page callback to a horizontal page-turning pager: each time a turning animation
 * starts, the adapter state and turn direction are checked and onLast may be called.
 */
package com.ixtavan.syrabex.course.question.view.picture.widget

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.commonview.turning.HorizontalTurningPageViewPager

class QPictureReadViewPager constructor (context: Context, attrs: AttributeSet? = null) : HorizontalTurningPageViewPager(context, attrs) {

    interface OnPageLastListener {
        fun onLast()
    }

    /**
     * When null, the check still runs but nothing is called; each qualifying animation start calls
     * onLast again.
     */
    var pageLastListener: OnPageLastListener? = null

    override fun startTurningPageAnime(toPercent: Float, forTouch: Boolean) {
        super.startTurningPageAnime(toPercent, forTouch)
        // Turning forward past the last page notifies the listener
        if (mAdapter.checkIsLast() && mAdapter.canTurnNext && toPercent < 0f ) {
            pageLastListener?.onLast()
        }
    }

}
