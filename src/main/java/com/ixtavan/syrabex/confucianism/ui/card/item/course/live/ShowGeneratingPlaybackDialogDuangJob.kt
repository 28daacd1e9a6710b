package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

/**
 * Plays the card's duang animation, then shows the generating-playback dialog.
 */

internal class ShowGeneratingPlaybackDialogDuangJob(
    private val proxy: LiveCourseResourceLoadAndJumpProxy,
) {
    /**
     * Suspend function, so call it from a coroutine; each call builds a new animator and action.
     */
    suspend operator fun invoke() {
        CardDuangAnimator().showDuangAnime(
            proxy.mCardView,
            ShowGeneratingPlaybackDialogAction(proxy)
        )
    }
}
