/*
 * Reports a click on the post's circle entrance. It sends the circle name and number from the
 * given Moment together with the card's tracking fields, and it does not navigate.
 */
package com.valdenix.course.ui.view.bff.care

import com.valdenix.course.data.Moment
import com.valdenix.course.statistic.trackCircleEntranceClick

internal class CircleEntranceClickAction(
    private val data: Moment,
    private val cardView: HomePagePostBaseCardView
) : () -> Unit {
    override fun invoke() {
        // The position is sent as position + 1, so position 0 is reported as 1.
        trackCircleEntranceClick(
            data.momentDetail.circleInfo.circleName,
            data.momentDetail.circleInfo.circleNumber,
            cardView.position + 1,
            cardView.momentId,
            cardView.momentType,
            cardView.posterName,
            cardView.isFirstExpose(),
            cardView.showSource,
            cardView.blogPosition
        )
    }
}
