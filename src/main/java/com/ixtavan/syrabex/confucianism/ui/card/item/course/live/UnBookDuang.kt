/*
 * Animates the proxy's card view through CardDuangAnimator with a block that opens the unbook
 * dialog in the proxy's context.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class UnBookDuang(
    private val proxy: LiveCourseResourceLoadAndJumpProxy
) {
    suspend operator fun invoke(){
        CardDuangAnimator().showDuangAnime(proxy.mCardView) {
            LiveCourseDialogHelper.showUnBookDialog(proxy.mContext)
        }
    }
}
