/*
 * Opens the card's comments on a throttled tap, then reports a comment-click event with the card's
 * position, moment, poster, source and redis fields. The last accepted tap time lives in the
 * view's R.id.fastClickKey tag.
 */
package com.valdenix.course.ui.view.bff.care

import android.os.SystemClock
import android.view.View

import com.valdenix.course.statistic.eventHomeCommunityCareCommentClick
import com.callaria.superclass.ktx.R

internal class CommentClickListener(
    private val intervalMillis: Long,
    private val cardView: HomePagePostBaseCardView
) : View.OnClickListener {
    override fun onClick(view: View) {
        val last = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - last > intervalMillis) {
            cardView.openComments()
            eventHomeCommunityCareCommentClick(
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
            // Set only after both calls return, so if either call throws, the earlier timestamp
            // stays in place.
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
