/*
 * Reverses the pin-to-top UI once the cancel request returns. A null response or a false
 * actionResult shows a network-error toast and changes nothing. On success the lottie reappears,
 * the fake background and pin tip animate out, the chat list shows again and the container
 * constraints are set back.
 */
package com.valdenix.course.aisearch.tutor

import com.valdenix.course.aisearch.api.model.PinActionResponse
import com.valdenix.course.aisearch.tutor.utils.hideFakeBgPropertyAnimation
import com.valdenix.course.aisearch.tutor.utils.hidePinTipWithPropertyAnimation
import com.valdenix.course.aisearch.tutor.utils.setConstraintWhenPinTopCanceled
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.toast.ToastManager

class PinTopCancelHandler(private val fragment: TutorModelFragment) : (PinActionResponse?) -> Unit {
    override fun invoke(response: PinActionResponse?) {
        if (response == null || !response.actionResult) {
            ToastManager.getInstance().showToastCenter(fragment.context, "网络连接异常")
            return
        }
        val binding = fragment.binding
        binding.ipLottie.visible()
        hideFakeBgPropertyAnimation(binding.fakeBg)
        hidePinTipWithPropertyAnimation(binding.pinTipView)
        binding.tutorChatView.showChatList()
        setConstraintWhenPinTopCanceled(binding.container)
    }
}
