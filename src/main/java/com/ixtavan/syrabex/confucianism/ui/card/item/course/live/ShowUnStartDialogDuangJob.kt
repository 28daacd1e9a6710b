package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

/**
 * Plays the card's duang animation, then shows the not-started dialog.
 */

internal class ShowUnStartDialogDuangJob(
    private val proxy: LiveCourseResourceLoadAndJumpProxy,
) {
    /**
     * Must be called from a coroutine; card view is read at call time.
     */
    suspend operator fun invoke() {
        CardDuangAnimator().showDuangAnime(
            proxy.mCardView,
            ShowUnStartDialogAction(proxy)
        )
    }
}
