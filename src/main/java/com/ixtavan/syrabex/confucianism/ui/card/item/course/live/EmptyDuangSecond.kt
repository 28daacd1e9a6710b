/*
 * Plays the card animation on the proxy's card view with a fresh CardDuangAnimator, giving it an
 * empty block.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class EmptyDuangSecond(
    private val proxy: LiveCourseResourceLoadAndJumpProxy
) {
    suspend operator fun invoke(){
        CardDuangAnimator().showDuangAnime(proxy.mCardView) {
        }
    }
}
