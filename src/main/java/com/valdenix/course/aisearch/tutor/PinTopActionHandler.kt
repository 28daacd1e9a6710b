/*
 * Applies the pin-to-top UI once the pin request returns. A null response or a false actionResult
 * only shows a centered network-error toast and leaves the screen unchanged. On success it shows
 * the timer and the mic and camera controls, and closes the chat dialog if one is still
 * referenced. It then fades in the fake background, hides the lottie, and fills the pin tip with
 * the event's model before animating the tip in.
 */
package com.valdenix.course.aisearch.tutor

import com.valdenix.course.aisearch.api.model.PinActionResponse
import com.valdenix.course.aisearch.event.TutorPinTopEvent
import com.valdenix.course.aisearch.tutor.utils.setConstraintWhenPinTop
import com.valdenix.course.aisearch.tutor.utils.showFakeBgPropertyAnimation
import com.valdenix.course.aisearch.tutor.utils.showPinTipWithPropertyAnimation
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.toast.ToastManager

class PinTopActionHandler(
    private val fragment: TutorModelFragment,
    private val event: TutorPinTopEvent,
) : (PinActionResponse?) -> Unit {

    override fun invoke(response: PinActionResponse?) {
        if (response == null || !response.actionResult) {
            ToastManager.getInstance().showToastCenter(fragment.context, "网络连接异常")
            return
        }
        val binding = fragment.binding
        binding.timerView.visible()
        binding.controlView.showMicAndCamera(true)
        fragment.chatMessageChatDialogFragment?.get()?.dismiss()
        // This check keeps the fade-in from replaying when the fake background is already showing.
        if (!binding.fakeBg.isVisible()) {
            showFakeBgPropertyAnimation(binding.fakeBg)
        }
        binding.ipLottie.gone()
        binding.pinTipView.setPinTopView(event.model)
        showPinTipWithPropertyAnimation(binding.pinTipView)
        // Posting makes the constraint change run on a later main-thread turn, after the
        // visibility changes above.
        binding.tutorChatView.post {
            setConstraintWhenPinTop(binding.container)
        }
    }
}
