/*
 * Invoking this suspending operator plays the card animation on the proxy's card view and hands
 * the animator a block that opens the generating-playback dialog.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.syrabex.confucianism.view.animator.CardDuangAnimator
import kotlinx.coroutines.CoroutineScope

// 生成回放中
internal class LoadAndJump2_5(private val proxy: LiveCourseResourceLoadAndJumpProxy) {
    suspend operator fun invoke(scope: CoroutineScope) {
        CardDuangAnimator().showDuangAnime(proxy.mCardView) {
            // This dialog needs only the proxy's context.
            LiveCourseDialogHelper.showGeneratingPlaybackDialog(proxy.mContext)
        }
    }
}
