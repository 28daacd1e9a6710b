/*
 * Runs the duang animation on the proxy's card view through a new animator on every invoke call.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class CardDuangAnimation13(private val proxy: LiveCourseResourceLoadAndJumpProxy){

    fun invoke ()  {
        CardDuangAnimator().showDuangAnime(proxy.mCardView){

        }

    }
}
