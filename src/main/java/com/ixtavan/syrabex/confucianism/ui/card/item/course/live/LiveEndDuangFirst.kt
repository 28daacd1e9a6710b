/*
 * Plays the card animation on the proxy's card view and hands CardDuangAnimator a block that shows
 * the live-end dialog.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class LiveEndDuangFirst(
    private val proxy: LiveCourseResourceLoadAndJumpProxy
) {
    suspend operator fun invoke(){
        CardDuangAnimator().showDuangAnime(proxy.mCardView) {
            LiveCourseDialogHelper.showLiveEndDialog(proxy.mContext)
        }
    }
}
