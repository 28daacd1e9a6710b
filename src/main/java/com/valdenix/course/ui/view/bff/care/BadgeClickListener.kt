/*
 * Opens a badge introduction dialog for this card's poster and then reports a badge-click event. A
 * tap is ignored when it comes within intervalMillis of the last accepted tap. The time of the
 * last accepted tap is kept as a Long tag on the tapped view under R.id.fastClickKey, so each view
 * is throttled on its own.
 */
package com.valdenix.course.ui.view.bff.care

import android.os.SystemClock
import android.view.View

import com.valdenix.course.statistic.trackEventBadgeClick
import com.valdenix.course.ui.dialog.SummerEventBadgeIntroductionDialogManager
import com.callaria.superclass.ktx.R

import jalnolor.model.BadgeIntroductionParams

internal class BadgeClickListener(
    private val intervalMillis: Long,
    private val cardView: HomePagePostBaseCardView
) : View.OnClickListener {
    override fun onClick(view: View) {
        // An untagged view reads as 0L, so its first tap is compared against the whole time since
        // boot.
        val last = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
        if (SystemClock.elapsedRealtime() - last > intervalMillis) {
            // 弹出勋章介绍弹窗
            val pendantId = cardView.data?.pendantInfo?.pendantId ?: ""
            // The poster id falls back to posterNumber when userId is missing or empty.
            var userId = cardView.data?.momentDetail?.posterInfo?.userId ?: ""
            if (userId.isEmpty()) {
                userId = cardView.data?.momentDetail?.posterInfo?.posterNumber ?: ""
            }
            val posterType = cardView.data?.momentDetail?.posterInfo?.posterType ?: -1
            // Name and avatar come from moduleInfo.careMoment, not from data like the ids above.
            val posterName = cardView.moduleInfo?.careMoment?.momentDetail?.posterInfo?.name ?: "示例用户1111"
            val avatarUrl = cardView.moduleInfo?.careMoment?.momentDetail?.posterInfo?.avatarUrl ?: ""
            val params = BadgeIntroductionParams(posterType, userId, pendantId, posterName, avatarUrl)
            SummerEventBadgeIntroductionDialogManager.requestDataAndShowDialog(
                cardView.context, params
            )

            // 上报埋点
            trackEventBadgeClick(cardView.eventBadgePageName)
            // Written last, so only accepted taps restart the interval.
            view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
