package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

/**
 * Plays the card's duang animation with no follow-up action.
 */

internal class NoOpDuangJob3(
    private val proxy: LiveCourseResourceLoadAndJumpProxy,
) {
    /**
     * Needs a coroutine caller; the animator is created anew for every call.
     */
    suspend operator fun invoke() {
        CardDuangAnimator().showDuangAnime(
            proxy.mCardView,
            NoOpDuangAction3
        )
    }
}
