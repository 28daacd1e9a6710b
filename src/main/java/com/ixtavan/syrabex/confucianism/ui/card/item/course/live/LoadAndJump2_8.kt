/*
 * Invoking this suspending operator plays the card animation on the proxy's card view with an
 * empty block, so nothing else is opened.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator
import kotlinx.coroutines.CoroutineScope

internal class LoadAndJump2_8(private val proxy: LiveCourseResourceLoadAndJumpProxy) {
    suspend operator fun invoke(scope: CoroutineScope) {
        CardDuangAnimator().showDuangAnime(proxy.mCardView) {
        }
    }
}
