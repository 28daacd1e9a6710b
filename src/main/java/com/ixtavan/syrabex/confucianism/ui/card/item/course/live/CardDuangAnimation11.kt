/*
 * Plays the duang animation on the proxy's card view and gives the animator a callback that opens
 * the course reservation dialog.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator

class CardDuangAnimation11(private val proxy: LiveCourseResourceLoadAndJumpProxy){

    fun invoke ()  {
        CardDuangAnimator().showDuangAnime(proxy.mCardView){
            // The course id and course table id are read from the proxy when the callback runs,
            // not when invoke is called.
            LiveCourseDialogHelper.showReserveDialog(proxy.mContext,proxy.mCourseInfoDto.courseId,proxy.mCourseInfoDto.courseTableId)
        }

    }
}
