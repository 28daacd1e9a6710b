/*
 * Animates the proxy's card view through a new CardDuangAnimator, with a block that opens the
 * live-end dialog in the proxy's context.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class LiveEndDuangSecond(
    private val proxy: LiveCourseResourceLoadAndJumpProxy
) {
    suspend operator fun invoke(){
        CardDuangAnimator().showDuangAnime(proxy.mCardView) {
            LiveCourseDialogHelper.showLiveEndDialog(proxy.mContext)
        }
    }
}
