/*
 * Invoking this suspending operator plays the card animation on the proxy's card view and hands
 * the animator a block that opens the reserve dialog.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator
import kotlinx.coroutines.CoroutineScope

internal class LoadAndJump2_4(private val proxy: LiveCourseResourceLoadAndJumpProxy) {
    suspend operator fun invoke(scope: CoroutineScope) {
        CardDuangAnimator().showDuangAnime(proxy.mCardView) {
            // Course and course table IDs are read from the proxy's course info when the block
            // runs.
            LiveCourseDialogHelper.showReserveDialog(proxy.mContext, proxy.mCourseInfoDto.courseId, proxy.mCourseInfoDto.courseTableId)
        }
    }
}
