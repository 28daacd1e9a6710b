/*
 * On a throttled tap, reports a care-click event and then navigates to the moment. The time of the
 * last accepted tap is kept in the view's R.id.fastClickKey tag.
 */
package com.valdenix.course.ui.view.bff.care

import android.os.SystemClock
import android.view.View

import com.valdenix.course.statistic.eventHomeCommunityCareClick
import com.callaria.superclass.ktx.R

internal class MomentClickListener(
    private val intervalMillis: Long,
    private val cardView: HomePagePostBaseCardView
) : View.OnClickListener {
    override fun onClick(view: View) {
        val last = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - last > intervalMillis) {
            eventHomeCommunityCareClick(
                cardView.position + 1,
                cardView.momentId,
                cardView.momentType,
                cardView.posterName,
                cardView.isFirstExpose(),
                cardView.showSource,
                cardView.redis,
                cardView.redisKey,
                cardView.blogPosition
            )
            // Runs after the event call, so the event is built from the card's fields as they were
            // before navigating.
            cardView.jumpToMoment()
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
