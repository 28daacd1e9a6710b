package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

/**
 * Plays the card's duang animation, then shows the live-ended dialog.
 */

internal class ShowLiveEndDialogDuangJob2(
    private val proxy: LiveCourseResourceLoadAndJumpProxy,
) {
    /**
     * Suspend call; mCardView is taken from the proxy at the moment of invocation.
     */
    suspend operator fun invoke() {
        CardDuangAnimator().showDuangAnime(
            proxy.mCardView,
            ShowLiveEndDialogAction2(proxy)
        )
    }
}
