/*
 * On a throttled tap, reports a share-click event with the card's tracking fields and then starts
 * sharing. The time of the last accepted tap is kept in the view's R.id.fastClickKey tag.
 */
package com.valdenix.course.ui.view.bff.care

import android.os.SystemClock
import android.view.View

import com.valdenix.course.statistic.eventHomeCommunityCareShareClick
import com.callaria.superclass.ktx.R

internal class ShareClickListener(
    private val intervalMillis: Long,
    private val cardView: HomePagePostBaseCardView
) : View.OnClickListener {
    override fun onClick(view: View) {
        val last = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - last > intervalMillis) {
            eventHomeCommunityCareShareClick(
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
            // Called after the event report, so sharing starts only once the report call has
            // returned.
            cardView.share()
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
