package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

/**
 * Plays the card's duang animation, then shows the live-ended dialog.
 */

internal class ShowLiveEndDialogDuangJob(
    private val proxy: LiveCourseResourceLoadAndJumpProxy,
) {
    /**
     * Reads mCardView when called; the dialog's context is read later, when the action runs.
     */
    suspend operator fun invoke() {
        CardDuangAnimator().showDuangAnime(
            proxy.mCardView,
            ShowLiveEndDialogAction(proxy)
        )
    }
}
