package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

/**
 * Plays the card's duang animation with no follow-up action.
 */

internal class NoOpDuangJob2(
    private val proxy: LiveCourseResourceLoadAndJumpProxy,
) {
    /**
     * Callable only from a coroutine; a fresh animator is created each time.
     */
    suspend operator fun invoke() {
        CardDuangAnimator().showDuangAnime(
            proxy.mCardView,
            NoOpDuangAction2
        )
    }
}
