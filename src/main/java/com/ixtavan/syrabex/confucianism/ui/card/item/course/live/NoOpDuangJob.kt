package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

/**
 * Plays the card's duang animation with no follow-up action.
 */

internal class NoOpDuangJob(
    private val proxy: LiveCourseResourceLoadAndJumpProxy,
) {
    /**
     * Must run inside a coroutine; a new animator is built on each call.
     */
    suspend operator fun invoke() {
        CardDuangAnimator().showDuangAnime(
            proxy.mCardView,
            NoOpDuangAction
        )
    }
}
